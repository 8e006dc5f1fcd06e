package com.brivavan.engine;

public class Sys {
    /** Classpath folder of the sprite layouts. */
    public static String spriteRoot = "sprite/";
    public static final int DESIGN_WIDTH = 1280;
    public static final int DESIGN_HEIGHT = 720;
}
