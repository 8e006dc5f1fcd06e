/*
 * Loads the item table into the static datas list and looks items up by type and id.
 */
package com.brivavan.moegirlcafe.cache.cfg.loader;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/** Item names and descriptions by type and id, from def/Item.bin. */
public class ItemDef {
    public static ArrayList<ItemDefBean> datas = new ArrayList<>();

    public static ArrayList<ItemDefBean> load() {
        return load(DefFile.open("Item"));
    }

    public static ArrayList<ItemDefBean> load(DataInputStream din) {
        return datas = DefFile.read(din, datas, ItemDefBean::new);
    }

    /**
     * A linear scan that returns the first row matching both type and id, or null when none does,
     * so with duplicate pairs the earlier row wins.
     */
    public static ItemDefBean get(int type, int id) {
        for (ItemDefBean item : datas) {
            if (item.Type == type && item.Id == id) {
                return item;
            }
        }
        return null;
    }

    public static class ItemDefBean {
        public int Type;
        public int Id;
        public String[] Name;
        public String[] Desc;

        /**
         * Row order: type, id, four names, four descriptions.
         */
        ItemDefBean(DataInputStream din) throws IOException {
            Type = din.readInt();
            Id = din.readInt();
            Name = DefFile.texts(din);
            Desc = DefFile.texts(din);
        }
    }
}
