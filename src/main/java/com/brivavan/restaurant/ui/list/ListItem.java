package com.brivavan.restaurant.ui.list;

import com.brivavan.j2me.lcdui.Graphics;

/** A row of a List; the list keeps centerX/centerY at the row's centre on screen. */
public class ListItem {
    public int id;
    public float centerX, centerY;

    public void clear() {
    }

    public void drawItem(Graphics g, float x, float y) {
    }

    public void pointerPressed(float x, float y) {
    }

    /** tap is false once the finger moved. */
    public void pointerReleased(float x, float y, boolean tap) {
    }
}
