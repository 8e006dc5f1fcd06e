/*
 * Loads the exchange event table into the static datas list; a failed read keeps the previous
 * list.
 */
package com.brivavan.moegirlcafe.cache.cfg.loader;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

/** One row per exchange event, from def/ExchangeMain.bin; ChildID values are positions in ExchangeChildDef.datas. */
public class ExchangeMainDef {
    public static ArrayList<ExchangeMainDefBean> datas = new ArrayList<>();

    public static ArrayList<ExchangeMainDefBean> load() {
        return load(DefFile.open("ExchangeMain"));
    }

    public static ArrayList<ExchangeMainDefBean> load(DataInputStream din) {
        return datas = DefFile.read(din, datas, ExchangeMainDefBean::new);
    }

    public static class ExchangeMainDefBean {
        public ArrayList<Integer> ChildID = new ArrayList<>();
        public String[] Help;
        public Date StartTime;

        ExchangeMainDefBean(DataInputStream din) throws IOException {
            // A count, then that many child ids; a count of zero or less gives an empty list.
            for (int n = din.readInt(); n > 0; n--) {
                ChildID.add(din.readInt());
            }
            // Help texts in the four languages, then the start time as yyyyMMddHHmm text.
            Help = DefFile.texts(din);
            StartTime = DefFile.time(din);
        }
    }
}
