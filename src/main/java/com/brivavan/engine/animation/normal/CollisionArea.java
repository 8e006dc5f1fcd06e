package com.brivavan.engine.animation.normal;

import com.brivavan.engine.util.Rectangle;

/** A rectangle of a sprite frame. */
public class CollisionArea extends Rectangle {
    public CollisionArea(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
}
