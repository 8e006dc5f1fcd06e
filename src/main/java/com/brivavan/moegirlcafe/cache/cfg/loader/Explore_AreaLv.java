/*
 * An empty class; DefFile uses it only to reach classpath resources.
 */
package com.brivavan.moegirlcafe.cache.cfg.loader;

public class Explore_AreaLv {
}
