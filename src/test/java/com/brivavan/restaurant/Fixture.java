/*
 * The static block runs once, when a test first touches the class, so every test shares one app,
 * one def load and one server thread.
 */
package com.brivavan.restaurant;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.brivavan.engine.util.Callback;
import com.brivavan.moegirlcafe.cache.cfg.loader.ServerDefBean;
import com.brivavan.restaurant.ui.Notification;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * What the tests share: a headless libGDX app, the def tables, the server stand-in of stubs/ on a
 * free loopback port, and managers logged in to it as the game's are.
 */
public class Fixture {
    private static final int port;

    static {
        new HeadlessApplication(new ApplicationAdapter() {
        });
        MGC2Game.loadDefs();
        // Port 0 lets the system choose a free port; the socket is closed again so the server can
        // bind that number.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Thread server = new Thread(() -> {
            try {
                // LogicServer is looked up by name in the default package, and its main gets the
                // port and the user file. The daemon thread lets the JVM exit while that server
                // still runs.
                Class.forName("LogicServer").getMethod("main", String[].class)
                        .invoke(null, (Object) new String[] { "" + port, "stubs/user.txt" });
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        server.setDaemon(true);
        server.start();
    }

    public static MGC2MapManager loggedIn() throws IOException, InterruptedException {
        // The server may not be listening yet, so this makes up to 50 probes 100 ms apart, about
        // five seconds; if none connects, connect below fails with an IOException.
        for (int i = 0; i < 50; i++) {
            try (Socket probe = new Socket(InetAddress.getLoopbackAddress(), port)) {
                break;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        MGC2MapManager mm = new MGC2MapManager();
        // Only logic_port is set; the host is whatever a new ServerDefBean holds.
        ServerDefBean server = new ServerDefBean();
        server.logic_port = port;
        // Logs in through the manager's client, which reads the server's storage items into its
        // user.
        mm.client.connect(server);
        return mm;
    }

    /** The next input boxes hand text to the handler's callback. */
    public static void typing(String text) {
        MGC2Main.instance = new MGC2Main();
        MGC2Main.instance.handler = new InputHandler() {
            @Override
            public void showInput(String title, String orgTxt, Callback callback) {
                // The callback gets the text at once, whatever title and starting text were
                // passed.
                callback.callback(text);
            }
        };
    }

    /**
     * Presses and releases at the same point, which is what TextDialogSmall needs to close.
     */
    public static void tap(Notification dialog, float x, float y) {
        dialog.pointerPressed(x, y);
        dialog.pointerReleased(x, y);
    }
}
