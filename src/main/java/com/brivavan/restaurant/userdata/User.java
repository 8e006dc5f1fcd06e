package com.brivavan.restaurant.userdata;

import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.moegirlcafe.bean.StorageItem;

import java.util.ArrayList;
import java.util.HashMap;

/** The player: storage items (filled by the client at login), game data and monitored progress. */
public class User {
    public final ArrayList<StorageItem> items = new ArrayList<>();
    public final GameData gameData = new GameData();
    /** Progress kept by callMonitor, keyed "type,id". */
    public final HashMap<String, Integer> monitors = new HashMap<>();
    public boolean staffIconSpecial;

    public StorageItem getItem(int type, int id) {
        for (StorageItem item : items) {
            if (item.type == type && item.id == id) {
                return item;
            }
        }
        return null;
    }

    public int getItemSum(int type, int id) {
        StorageItem item = getItem(type, id);
        return item == null ? 0 : item.sum;
    }

    public void drawIcon(Graphics g, int type, int id, float x, float y, float scale) {
        drawIcon(g, type, id, x, y, scale, scale);
    }

    /** The icon art is missing: a blank placeholder. */
    public void drawIcon(Graphics g, int type, int id, float x, float y, float scaleX, float scaleY) {
        Frame.paintBlank(g, x - 45 * scaleX, y - 45 * scaleY, 90 * scaleX, 90 * scaleY);
    }

    public void callMonitor(int type, int id, int sum) {
        monitors.merge(type + "," + id, sum, Integer::sum);
    }
}
