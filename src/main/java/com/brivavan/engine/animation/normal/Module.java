package com.brivavan.engine.animation.normal;

import com.brivavan.engine.util.Rectangle;

/** One painted piece of a frame, relative to the frame's origin. */
public class Module extends Rectangle {
    public float halfW;

    public Module(float x, float y, float width, float height) {
        super(x, y, width, height);
        halfW = width / 2;
    }
}
