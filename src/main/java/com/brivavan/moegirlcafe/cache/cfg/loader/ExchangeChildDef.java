/*
 * Loads the exchange entries table into the static datas list, one bean per row, each read field
 * by field in the constructor's order. A failed read keeps the previous list, and load returns
 * whichever list datas then holds.
 */
package com.brivavan.moegirlcafe.cache.cfg.loader;

import com.brivavan.moegirlcafe.bean.RewardItem;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/** One row per exchange entry, from def/ExchangeChild.bin; Id is what is sent to the server. */
public class ExchangeChildDef {
    public static ArrayList<ExchangeChildDefBean> datas = new ArrayList<>();

    public static ArrayList<ExchangeChildDefBean> load() {
        return load(DefFile.open("ExchangeChild"));
    }

    public static ArrayList<ExchangeChildDefBean> load(DataInputStream din) {
        return datas = DefFile.read(din, datas, ExchangeChildDefBean::new);
    }

    public static class ExchangeChildDefBean {
        public int Id;
        public int MaterialType;
        public int MaterialID;
        public int MaterialNumber;
        public RewardItem Reward;
        /** The most times the entry can be exchanged. */
        public int MaxTimes;

        ExchangeChildDefBean(DataInputStream din) throws IOException {
            Id = din.readInt();
            MaterialType = din.readInt();
            MaterialID = din.readInt();
            MaterialNumber = din.readInt();
            // The reward is three ints, read in order: type, id, then finalSum.
            Reward = new RewardItem(din.readInt(), din.readInt(), din.readInt());
            MaxTimes = din.readInt();
        }
    }
}
