package com.brivavan.engine.animation.normal;

import java.util.Arrays;

/** The frames of one action; a frame the layout does not list is blank. */
public class Action {
    public Frame[] frames = new Frame[0];

    public Frame getFrame(int index) {
        if (index >= frames.length) {
            int n = frames.length;
            frames = Arrays.copyOf(frames, index + 1);
            for (; n <= index; n++) {
                frames[n] = new Frame();
            }
        }
        return frames[index];
    }
}
