package com.brivavan.android;

import com.badlogic.gdx.ApplicationAdapter;

/**
 * The running game. scale is window size / design size; pointer positions are divided by it.
 */
public abstract class StageApplicationAdapter extends ApplicationAdapter {
    public static StageApplicationAdapter instance;
    public float scale = 1;

    public StageApplicationAdapter() {
        instance = this;
    }
}
