/*
 * Shows a text message as a modal Notification. showTextDialog builds the dialog and puts it on
 * top of the open panels. paint draws the panel, title bar, close button, title and up to eight
 * text lines over the dimmed and scaled screen that the superclass sets up. A press and then a
 * release on the close button start the hide animation and call back with 0 at once, not when the
 * panel finally goes. clear releases the sprite and runs when Notification takes the panel off.
 */
package com.brivavan.restaurant.ui.dialog;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Callback;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.restaurant.MGC2Game;
import com.brivavan.restaurant.ui.Notification;

/**
 * A small panel with a title, the wrapped text and a close button; on close, the callback (if
 * any) is called. Layout: UI_Dialog action 0 frame 20, 0 panel, 1 close, 2 title bar, 3 text.
 */
public class TextDialogSmall extends Notification {
    public Playerr anim = new Playerr(Sys.spriteRoot + "UI_Dialog", true, true);
    public CollisionArea[] area = anim.getAction(0).getFrame(20).getReformedCollisionAreas();
    private final String text, title;
    private final Callback callback;
    private boolean closePressed;

    public TextDialogSmall(Callback callback, String text, String title) {
        this.callback = callback;
        this.text = text;
        this.title = title;
        // smallPanel makes Notification's paint scale the panel from 0.8 up to 1 over 200 ms on
        // show, and back down on hide.
        appear = smallPanel;
    }

    public static void showTextDialog(Callback callback, String text, String title) {
        new TextDialogSmall(callback, text, title).show();
    }

    @Override
    public void paint(Graphics g, float offx, float offy) {
        super.paint(g, offx, offy);
        anim.getAction(1).getFrame(2).paintNinePatch(g, area[0]);
        anim.getAction(1).getFrame(15).paintNinePatch(g, area[2]);
        // The close button is painted at 0.9 of its size while it is held.
        anim.getAction(1).getFrame(14).paintFrame(g, area[1], closePressed ? 0.9f : 1);
        MGC2Game.font.setSize(28);
        MGC2Game.font.drawString(g, title, area[2].centerX(), area[2].centerY(), Graphics.HCENTER | Graphics.VCENTER, 0xFFFFFF);
        MGC2Game.font.setSize(24);
        MGC2Game.font.drawStringMultiWithColorMaxLine(g, "#444444" + text, area[3].x, area[3].y, 30, area[3].width, 8);
        g.setColor(0xFFFFFF);
        // Puts back the default transform so whatever is painted after this panel is not scaled
        // with it.
        g.setTransformMatrix(Graphics.defaultTransformMatrix);
    }

    @Override
    public void clear() {
        anim.clear();
    }

    @Override
    public boolean pointerPressed(float x, float y) {
        if (area[1].contains(x, y)) {
            closePressed = true;
            SoundPlayer.play("btn_close");
        }
        return super.pointerPressed(x, y);
    }

    @Override
    public boolean pointerReleased(float x, float y) {
        // Both the press and the release must land on the button. closePressed is cleared on every
        // release, so a press that starts elsewhere and is dragged onto the button never closes
        // the dialog.
        if (area[1].contains(x, y) && closePressed) {
            hide(true);
            if (callback != null) {
                callback.callback(0);
            }
        }
        closePressed = false;
        return super.pointerReleased(x, y);
    }
}
