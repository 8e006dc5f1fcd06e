/*
 * Random helpers backed by one Random shared by all callers.
 */
package com.brivavan.engine.util;

import java.util.Random;

public class Tool {
    private static final Random random = new Random();

    /** Uniform in [0, 1). */
    public static float getRandomFloat() {
        return random.nextFloat();
    }
}
