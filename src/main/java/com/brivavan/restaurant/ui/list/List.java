package com.brivavan.restaurant.ui.list;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.ArrayList;

/**
 * Rows one under another inside an area, clipped to it: each row is uiArea[0] tall plus the gap,
 * with uiArea relative to the row's origin. A drag scrolls the rows; a release tells the pressed
 * row whether it was a tap.
 */
public class List {
    private static final float TAP_SLOP = 10;
    public CollisionArea area;
    public CollisionArea[] uiArea;
    /** 0 at the top, 1 at the bottom. */
    public float scrollPercent;
    public ArrayList<? extends ListItem> items = new ArrayList<>();
    private float rowHeight, scroll, pressX, pressY, lastY;
    private boolean moved;
    private ListItem pressed;

    public List(CollisionArea area) {
        this.area = area;
    }

    public void initData() {
    }

    /** Only the vertical layout is made. */
    public void setListItems(ArrayList<? extends ListItem> items, int itemWidth, int gap, boolean vertical) {
        this.items = items;
        rowHeight = uiArea[0].height + gap;
        scroll = 0;
        layout();
    }

    private void layout() {
        float max = Math.max(0, items.size() * rowHeight - area.height);
        scroll = Math.max(0, Math.min(max, scroll));
        scrollPercent = max > 0 ? scroll / max : 0;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).centerX = area.centerX() - uiArea[0].centerX();
            items.get(i).centerY = area.y + i * rowHeight - uiArea[0].y - scroll;
        }
    }

    public void clear() {
        for (ListItem item : items) {
            item.clear();
        }
        items = new ArrayList<>();
        pressed = null;
    }

    public void paint(Graphics g, float offx, float offy) {
        g.clipRectF(area.x + offx, area.y + offy, area.width, area.height);
        for (ListItem item : items) {
            item.drawItem(g, item.centerX + offx, item.centerY + offy);
        }
        g.clipBack();
    }

    public void pointerPressed(float x, float y) {
        pressX = x;
        pressY = lastY = y;
        moved = false;
        pressed = null;
        for (ListItem item : items) {
            if (uiArea[0].contains(x - item.centerX, y - item.centerY)) {
                pressed = item;
                item.pointerPressed(x, y);
            }
        }
    }

    public void pointerDragged(float x, float y) {
        moved |= Math.abs(x - pressX) > TAP_SLOP || Math.abs(y - pressY) > TAP_SLOP;
        scroll -= y - lastY;
        lastY = y;
        layout();
    }

    public void pointerReleased(float x, float y) {
        if (pressed != null) {
            pressed.pointerReleased(x, y, !moved);
            pressed = null;
        }
    }
}
