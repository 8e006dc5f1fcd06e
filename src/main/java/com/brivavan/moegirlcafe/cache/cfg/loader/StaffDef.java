/*
 * Loads staff names into the static datas list, each row holding a normal and a special name in
 * four languages.
 */
package com.brivavan.moegirlcafe.cache.cfg.loader;

import com.brivavan.restaurant.lan.Lan;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/** Staff members, from def/Staff.bin. */
public class StaffDef {
    public static ArrayList<StaffDefBean> datas = new ArrayList<>();

    public static ArrayList<StaffDefBean> load() {
        return load(DefFile.open("Staff"));
    }

    public static ArrayList<StaffDefBean> load(DataInputStream din) {
        return datas = DefFile.read(din, datas, StaffDefBean::new);
    }

    public static class StaffDefBean {
        public String[] Name;
        public String[] SpecialName;

        StaffDefBean(DataInputStream din) throws IOException {
            Name = DefFile.texts(din);
            SpecialName = DefFile.texts(din);
        }

        /**
         * special picks SpecialName over Name, then Lan.TYPE picks the language from that array.
         */
        public String getName(boolean special) {
            return (special ? SpecialName : Name)[Lan.TYPE];
        }
    }
}
