/*
 * Checks ServerDefBean. available accepts -1 on any bean but other ids only once they are in
 * source. getServerUrl picks server_url for true and Host for false. getClone copies logic_port
 * and source while resetting Info to empty.
 */
package com.brivavan.moegirlcafe.cache.cfg.loader;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ServerDefBeanTest {
    @Test
    public void availableTakesMinusOneOrAListedId() {
        ServerDefBean def = new ServerDefBean();
        assertTrue(def.available(-1));
        assertFalse(def.available(3));
        def.source.add(3);
        assertTrue(def.available(3));
        assertFalse(def.available(4));
    }

    @Test
    public void serverUrlByPlatform() {
        ServerDefBean def = new ServerDefBean();
        def.server_url = "ios.example";
        def.Host = "android.example";
        assertEquals("ios.example", def.getServerUrl(true));
        assertEquals("android.example", def.getServerUrl(false));
    }

    @Test
    public void cloneCopiesSourceAndResetsInfoAndOutlivesClear() {
        ServerDefBean def = new ServerDefBean();
        def.Info = "busy";
        def.logic_port = 1234;
        def.source.add(5);
        ServerDefBean clone = def.getClone();
        assertEquals("", clone.Info);
        assertEquals(1234, clone.logic_port);
        // clear nulls Host and empties source on the original only; the clone keeps its own source
        // list and the Host a new bean starts with.
        def.clear();
        assertNull(def.Host);
        assertFalse(def.available(5));
        assertEquals("127.0.0.1", clone.Host);
        assertTrue(clone.available(5));
    }
}
