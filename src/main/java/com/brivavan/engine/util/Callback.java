package com.brivavan.engine.util;

/**
 * A result handler: both forms do nothing until overridden.
 */
public class Callback {
    public void callback(Object obj) {
    }

    public void callback(int code) {
    }
}
