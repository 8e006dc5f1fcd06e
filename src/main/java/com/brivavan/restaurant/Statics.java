/*
 * Implements the shared Statics interface here, adding no members of its own.
 */
package com.brivavan.restaurant;

public class Statics implements com.brivavan.moegirlcafe.statics.Statics {
}
