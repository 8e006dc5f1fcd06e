/*
 * Plays short sounds by name, loading each sound/NAME.wav once on first use and keeping it in a
 * static cache for later plays.
 */
package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

public class SoundPlayer {
    private static final HashMap<String, Sound> sounds = new HashMap<>();

    /** Plays sound/NAME.wav. */
    public static void play(String name) {
        sounds.computeIfAbsent(name, n -> Gdx.audio.newSound(Gdx.files.internal("sound/" + n + ".wav"))).play();
    }
}
