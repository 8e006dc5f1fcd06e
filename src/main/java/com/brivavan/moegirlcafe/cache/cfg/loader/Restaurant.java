/*
 * Loads the restaurant table, one experience value per row, into the static datas list; a failed
 * read keeps the previous list.
 */
package com.brivavan.moegirlcafe.cache.cfg.loader;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/** Restaurant level thresholds, ascending, from def/Restaurant.bin. */
public class Restaurant {
    public static ArrayList<RestaurantBean> datas = new ArrayList<>();

    public static ArrayList<RestaurantBean> load() {
        return load(DefFile.open("Restaurant"));
    }

    public static ArrayList<RestaurantBean> load(DataInputStream din) {
        return datas = DefFile.read(din, datas, RestaurantBean::new);
    }

    public static class RestaurantBean {
        public int Exp;

        RestaurantBean(DataInputStream din) throws IOException {
            // Each row is a single int.
            Exp = din.readInt();
        }
    }
}
