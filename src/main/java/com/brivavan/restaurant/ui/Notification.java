package com.brivavan.restaurant.ui;

import com.badlogic.gdx.math.Matrix4;
import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.ArrayList;

/**
 * A modal panel. show() puts it on top of the open ones; paint dims the screen and sets the
 * transform of the appear (or hide) animation; once hidden it is taken off and cleared.
 */
public class Notification {
    public static final int smallPanel = 1;
    private static final long ANIMATION_MILLIS = 200;
    /** The open panels, the top one last. */
    public static final ArrayList<Notification> shown = new ArrayList<>();

    public int appear;
    private boolean hiding;
    private long shownAt, hiddenAt;
    private final Matrix4 transform = new Matrix4();

    public static Notification top() {
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** Paints the open panels; those whose hiding is over are taken off. */
    public static void paintAll(Graphics g) {
        for (Notification n : new ArrayList<>(shown)) {
            if (n.hiding && System.currentTimeMillis() - n.hiddenAt > ANIMATION_MILLIS) {
                n.hide(false);
            } else {
                n.paint(g, 0, 0);
            }
        }
    }

    public void show() {
        shownAt = System.currentTimeMillis();
        shown.add(this);
    }

    public void paint(Graphics g, float offx, float offy) {
        g.batch.setColor(0, 0, 0, 0.5f);
        g.fillRectF(0, 0, Sys.DESIGN_WIDTH, Sys.DESIGN_HEIGHT);
        g.setColor(0xFFFFFF);
        float t = Math.min(1, (System.currentTimeMillis() - (hiding ? hiddenAt : shownAt)) / (float) ANIMATION_MILLIS);
        float s = appear != smallPanel ? 1 : hiding ? 1 - 0.2f * t : 0.8f + 0.2f * t;
        g.setTransformMatrix(transform.setToTranslation(Sys.DESIGN_WIDTH / 2f, Sys.DESIGN_HEIGHT / 2f, 0)
                .scale(s, s, 1).translate(-Sys.DESIGN_WIDTH / 2f, -Sys.DESIGN_HEIGHT / 2f, 0));
    }

    /** With animate the panel goes when its hide animation is over, else at once. */
    public void hide(boolean animate) {
        if (animate) {
            hiding = true;
            hiddenAt = System.currentTimeMillis();
        } else {
            shown.remove(this);
            clear();
        }
    }

    public boolean isHiding() {
        return hiding;
    }

    public void clear() {
    }

    public boolean pointerPressed(float x, float y) {
        return true;
    }

    public boolean pointerDragged(float x, float y) {
        return true;
    }

    public boolean pointerReleased(float x, float y) {
        return true;
    }
}
