/*
 * Holds at most one reward item and a point. setData builds the item and setPosition moves the
 * point. paint does nothing once hide has cleared the item; otherwise it draws a 340 by 110 blank
 * panel whose bottom edge sits 50 px above the point, with the name centred near its top.
 */
package com.brivavan.restaurant.ui;

import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.moegirlcafe.bean.RewardItem;
import com.brivavan.restaurant.MGC2Game;

/** An item's name and description at a point, until the next release. */
public class Tip {
    private RewardItem item;
    private float x, y;

    public Tip setData(int type, int id, int sum) {
        item = new RewardItem(type, id, sum);
        return this;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void hide() {
        item = null;
    }

    public void paint(Graphics g) {
        if (item == null) {
            return;
        }
        Frame.paintBlank(g, x - 170, y - 160, 340, 110);
        MGC2Game.font.setSize(24);
        MGC2Game.font.drawString(g, item.getItemName(), x, y - 140, Graphics.HCENTER | Graphics.VCENTER, 0xFFFFFF);
        MGC2Game.font.setSize(18);
        // The description is drawn white, wraps at 320 px with 20 px lines, and stops after three
        // lines.
        MGC2Game.font.drawStringMultiWithColorMaxLine(g, "#FFFFFF" + item.getItemDesc(), x - 160, y - 120, 20, 320, 3);
    }
}
