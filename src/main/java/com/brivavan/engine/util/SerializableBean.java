/*
 * Marks subclasses as Java-serializable; it adds no fields or methods.
 */
package com.brivavan.engine.util;

import java.io.Serializable;

public class SerializableBean implements Serializable {
}
