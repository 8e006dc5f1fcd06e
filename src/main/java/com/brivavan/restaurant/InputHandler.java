package com.brivavan.restaurant;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.util.Callback;

import javax.swing.JOptionPane;

/** Text input for the dialogs. */
public class InputHandler {
    /** A Swing input box with orgTxt filled in; the entered text goes to callback on the game's thread, cancel calls nothing. */
    public void showInput(String title, String orgTxt, Callback callback) {
        new Thread(() -> {
            String text = JOptionPane.showInputDialog(null, title, orgTxt);
            if (text != null) {
                Gdx.app.postRunnable(() -> callback.callback(text));
            }
        }).start();
    }
}
