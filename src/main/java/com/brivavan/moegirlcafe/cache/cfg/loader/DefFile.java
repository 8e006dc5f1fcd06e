package com.brivavan.moegirlcafe.cache.cfg.loader;

import com.brivavan.restaurant.Statics;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Reads the def tables as MenuDef does: def/NAME.bin from the classpath (from Statics.resPath on
 * Windows), a type count and type bytes, a row count, then the rows in a fixed field order.
 */
class DefFile {
    interface Row<T> {
        T read(DataInputStream din) throws IOException;
    }

    static DataInputStream open(String name) {
        String path = "def/" + name + ".bin";
        try {
            if (System.getProperty("os.name").toLowerCase().startsWith("win")) {
                return new DataInputStream(new FileInputStream(Statics.resPath + path));
            }
            return new DataInputStream(Explore_AreaLv.class.getResourceAsStream("/" + path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The rows, or old when the stream cannot be read whole. */
    static <T> ArrayList<T> read(DataInputStream din, ArrayList<T> old, Row<T> row) {
        try (din) {
            din.skipBytes(din.readInt());
            ArrayList<T> rows = new ArrayList<>();
            for (int n = din.readInt(); n > 0; n--) {
                rows.add(row.read(din));
            }
            return rows;
        } catch (Exception e) {
            e.printStackTrace();
            return old;
        }
    }

    /** One text in each of the four languages. */
    static String[] texts(DataInputStream din) throws IOException {
        String[] texts = new String[4];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = din.readUTF();
        }
        return texts;
    }

    /** A time as MenuDef reads it: yyyyMMddHHmm. */
    static Date time(DataInputStream din) throws IOException {
        try {
            return new SimpleDateFormat("yyyyMMddHHmm").parse(din.readUTF().substring(0, 12));
        } catch (ParseException e) {
            throw new IOException(e);
        }
    }
}
