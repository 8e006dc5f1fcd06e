package com.brivavan.restaurant.userdata;

public class Avatar {
    /** Nothing to release yet. */
    public void clear() {
    }
}
