/*
 * Starts a desktop window at the design size and runs MGC2Game with the dialog named by args[0],
 * or BindAccountAndIDNumberDialogCover when no argument is given; instance keeps the launcher,
 * whose InputHandler serves text input.
 */
package com.brivavan.restaurant;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.brivavan.engine.Sys;

/** The desktop launcher: args[0] is the simple class name of the dialog to open. */
public class MGC2Main {
    public static MGC2Main instance;
    public InputHandler handler = new InputHandler();

    public static void main(String[] args) {
        instance = new MGC2Main();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("MGC2");
        config.setWindowedMode(Sys.DESIGN_WIDTH, Sys.DESIGN_HEIGHT);
        new Lwjgl3Application(new MGC2Game(args.length > 0 ? args[0] : "BindAccountAndIDNumberDialogCover"), config);
    }
}
