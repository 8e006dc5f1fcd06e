/*
 * Checks MenuDef loading. The no-argument load reads the bundled table, stores it in MenuDef.datas
 * and returns that same list. A null stream gives null, and a stream that ends partway leaves the
 * earlier list in place.
 */
package com.brivavan.moegirlcafe.cache.cfg.loader;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class MenuDefTest {
    @Test
    public void loadReadsTheRowsAndTheirTimes() {
        ArrayList<MenuDef.MenuDefBean> rows = MenuDef.load();
        assertSame(rows, MenuDef.datas);
        assertEquals(2, rows.size());
        MenuDef.MenuDefBean row = rows.get(1);
        assertEquals(2, row.Id);
        assertEquals("Strawberry Parfait", row.Name[1]);
        assertEquals(800, row.StarEXP[8]);
        // StarEXP has at least ten entries, and the last ones can be 0.
        assertEquals(0, row.StarEXP[9]);
        assertEquals(2, row.Sequence);
        // Date's getYear counts from 1900 and getMonth from 0, so these are the raw fields of
        // StartTime.
        assertEquals(116, row.StartTime.getYear());
        assertEquals(6, row.StartTime.getMonth());
        assertEquals(15, row.StartTime.getDate());
        assertEquals(9, row.StartTime.getHours());
        assertEquals(30, row.StartTime.getMinutes());
        assertEquals(7, row.EndTime.getMonth());
    }

    @Test
    public void aNullStreamGivesNull() {
        assertNull(MenuDef.load(null));
    }

    @Test
    public void aFailureMidwayKeepsTheOldList() throws Exception {
        ArrayList<MenuDef.MenuDefBean> old = MenuDef.load();
        byte[] file = MenuDef.class.getResourceAsStream("/def/Menu2.bin").readAllBytes();
        // Half the bytes of the bundled Menu2.bin make the read fail partway; load then returns
        // the list it already had, not a partial one.
        byte[] half = Arrays.copyOf(file, file.length / 2);
        assertSame(old, MenuDef.load(new DataInputStream(new ByteArrayInputStream(half))));
        assertSame(old, MenuDef.datas);
    }
}
