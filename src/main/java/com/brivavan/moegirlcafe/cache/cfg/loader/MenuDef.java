/*
 * Loads the menu definition table from a binary file into the static datas list, one MenuDefBean
 * per row. load() opens the file from a path under Statics.resPath on Windows and from the
 * classpath elsewhere, then passes the stream to load(DataInputStream). That method reads a type
 * header and then the rows in a fixed field order. The parsed list replaces datas only once every
 * row has been read, and the stream is closed at the end.
 */
package com.brivavan.moegirlcafe.cache.cfg.loader;

import com.brivavan.restaurant.Statics;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;

public class MenuDef {

    public static final int BYTE = 0;
    public static final int SHORT = 1;
    public static final int INT = 2;
    public static final int STRING = 3;

    public static final int UNLOCK_TYPE_LEVEL = -1;
    public static final int UNLOCK_TYPE_SP_CUSTOMER_MISSION = 0;
    public static final int UNLOCK_TYPE_MYSTIC_SHOP = 2;
    public static final int UNLOCK_TYPE_ACHIEVEMENT = 3;
    public static final int UNLOCK_TYPE_BLESS = 5;
    public static final int UNLOCK_TYPE_ACTIVITY = 4;

    /**
     * Type codes read from the file header, one byte per column; the row reader below does not
     * consult them and follows a fixed layout.
     */
    public static int[] types;

    public static ArrayList<MenuDef.MenuDefBean> datas = new ArrayList<MenuDef.MenuDefBean>();

    public static ArrayList<MenuDef.MenuDefBean> load() {
        try {
            DataInputStream din = null;

            // The OS name picks the source: names starting with "win" read the file from disk, and
            // any other name reads it as a classpath resource.
            String osName = System.getProperties().getProperty("os.name");
            if (osName.toLowerCase().startsWith("win")) {
                din = new DataInputStream(new FileInputStream(new File(Statics.resPath + "def/Menu2.bin")));
            } else {
                din = new DataInputStream(Explore_AreaLv.class.getResourceAsStream("/def/Menu2.bin"));
            }
            return load(din);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after an exception; it returns whatever datas held before, which is the initial
        // empty list if nothing has loaded yet.
        return datas;
    }

    public static ArrayList<MenuDef.MenuDefBean> load(DataInputStream din) {
        // A null stream, which getResourceAsStream gives for a missing resource, returns null
        // rather than the current list.
        if (din == null) return null;
        try {
            // Rows go into a local list first, so a failure part way through leaves the static
            // datas untouched.
            ArrayList<MenuDef.MenuDefBean> datas = new ArrayList<MenuDef.MenuDefBean>();
            int len = din.readInt();
            types = new int[len];
            for (int i = 0; i < types.length; i++) {
                types[i] = din.readByte();
            }
            int rowCount = din.readInt();
            for (int i = 0; i < rowCount; i++) {
                MenuDef.MenuDefBean row = new MenuDef.MenuDefBean();
                row.Id = din.readInt();
                // Each array loop reads as many values as the bean's array has slots, so the file
                // must hold exactly that many, in this order: 4 names, then 10 EXP, then 10 Number
                // and so on.
                for (int k = 0; k < row.Name.length; k++) {
                    row.Name[k] = din.readUTF();
                }
                for (int k = 0; k < row.EXP.length; k++) {
                    row.EXP[k] = din.readInt();
                }
                for (int k = 0; k < row.Number.length; k++) {
                    row.Number[k] = din.readInt();
                }
                row.APCost = din.readInt();
                row.Time = din.readFloat();
                row.Price = din.readInt();
                for (int k = 0; k < row.ResearchTime.length; k++) {
                    row.ResearchTime[k] = din.readInt();
                }
                for (int k = 0; k < row.ResearchAP.length; k++) {
                    row.ResearchAP[k] = din.readInt();
                }
                row.UnlockLv = din.readInt();

                // Only nine star values are read; the tenth StarEXP slot keeps its default of 0.
                for (int j = 0; j < 9; j++) {
                    row.StarEXP[j] = din.readInt();
                }
                row.FoodType = din.readInt();
                row.UnlockType = din.readInt();
                row.UnlockId = din.readInt();
                for (int k = 0; k < row.Desc.length; k++) {
                    row.Desc[k] = din.readUTF();
                }

                row.UpgradeMainMaterial0 = din.readInt();
                row.UpgradeMainMaterial1 = din.readInt();
                // The two need-sum arrays are read interleaved, one value of each per step, not
                // one whole array followed by the other.
                for (int j = 0; j < 10; j++) {
                    row.UpgradeNeedSum0[j] = din.readInt();
                    row.UpgradeNeedSum1[j] = din.readInt();
                }
                row.Sequence = din.readInt();
                // The time string is split by position: characters 0-3 are the year, 4-5 the
                // month, 6-7 the day, 8-9 the hour and 10-11 the minute. Date counts years from
                // 1900 and months from 0, hence the subtractions. A string shorter than twelve
                // characters throws and aborts the whole load.
                String tmpTime = din.readUTF();
                row.StartTime.setYear(Integer.parseInt(tmpTime.substring(0, 4)) - 1900);
                row.StartTime.setMonth(Integer.parseInt(tmpTime.substring(4, 6)) - 1);
                row.StartTime.setDate(Integer.parseInt(tmpTime.substring(6, 8)));
                row.StartTime.setHours(Integer.parseInt(tmpTime.substring(8, 10)));
                row.StartTime.setMinutes(Integer.parseInt(tmpTime.substring(10, 12)));
                tmpTime = din.readUTF();
                row.EndTime.setYear(Integer.parseInt(tmpTime.substring(0, 4)) - 1900);
                row.EndTime.setMonth(Integer.parseInt(tmpTime.substring(4, 6)) - 1);
                row.EndTime.setDate(Integer.parseInt(tmpTime.substring(6, 8)));
                row.EndTime.setHours(Integer.parseInt(tmpTime.substring(8, 10)));
                row.EndTime.setMinutes(Integer.parseInt(tmpTime.substring(10, 12)));

                datas.add(row);
            }
            // Not reached when an exception is thrown above.
            din.close();

            MenuDef.datas = datas;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The local list is out of scope here, so this returns the static datas: the new list on
        // success, or the previous one after an exception.
        return datas;
    }

    /**
     * One menu row; the fixed array sizes set how many values load reads for each field.
     */
    public static class MenuDefBean {

        public int Id;
        public String[] Name = new String[4];
        public int[] EXP = new int[10];
        public int[] Number = new int[10];
        public int APCost = 0;
        public float Time = 0f;
        public int Price = 0;
        public int[] ResearchTime = new int[10];
        public int[] ResearchAP = new int[10];
        public int UnlockLv = 0;

        public int[] StarEXP = new int[10];
        public int FoodType;
        public int UnlockType;
        public int UnlockId;
        public String[] Desc = new String[4];
        public int UpgradeMainMaterial0;
        public int UpgradeMainMaterial1;
        public int[] UpgradeNeedSum0 = new int[10];
        public int[] UpgradeNeedSum1 = new int[10];
        public int Sequence;
        public Date StartTime = new Date();
        public Date EndTime = new Date();

    }
}
