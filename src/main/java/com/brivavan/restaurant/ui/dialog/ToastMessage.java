/*
 * Keeps one static message: showToast replaces any earlier one and restarts its two seconds.
 * paint, called each frame, draws a dark band at y 600 that is 50 px tall and 40 px wider than the
 * text at size 26. The band is centred across the design width, with the text centred on it.
 */
package com.brivavan.restaurant.ui.dialog;

import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.restaurant.MGC2Game;

/** A short message painted over everything for two seconds. */
public class ToastMessage {
    private static final long SHOW_MILLIS = 2000;
    public static String message;
    private static long shownAt;

    public static void showToast(String text) {
        message = text;
        shownAt = System.currentTimeMillis();
    }

    public static void paint(Graphics g) {
        // message is null until the first showToast, so nothing is painted before then.
        if (message == null || System.currentTimeMillis() - shownAt > SHOW_MILLIS) {
            return;
        }
        MGC2Game.font.setSize(26);
        float width = MGC2Game.font.getWidth(message) + 40;
        g.batch.setColor(0, 0, 0, 0.75f);
        g.fillRectF((Sys.DESIGN_WIDTH - width) / 2, 600, width, 50);
        g.setColor(0xFFFFFF);
        MGC2Game.font.drawString(g, message, Sys.DESIGN_WIDTH / 2f, 625, Graphics.HCENTER | Graphics.VCENTER, 0xFFFFFF);
    }
}
