/*
 * Checks the bean rules. UserInfo picks the restaurant level from the loaded Restaurant table and
 * keeps experience beyond int range through getExp. UserStatus.init fills defaults, while set
 * copies another status but keeps the target's own notify and shares its parking arrays.
 */
package com.brivavan.moegirlcafe.bean;

import com.brivavan.moegirlcafe.cache.cfg.loader.Restaurant;
import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

public class BeansTest {
    private static int levelAt(long exp) {
        UserInfo info = new UserInfo();
        info.setExp(exp);
        return info.getRestaurantLevel();
    }

    @Test
    public void restaurantLevelFollowsTheThresholds() {
        // Fills Restaurant.datas from the def file; levelAt reads its thresholds from that table.
        Restaurant.load();
        assertEquals(2, levelAt(150));
        // With the loaded table, exactly 100 already counts as level 2, 150 stays there, and 1000
        // gives 5.
        assertEquals(2, levelAt(100));
        assertEquals(5, levelAt(1000));
    }

    @Test
    public void anEmptyTableGivesLevelZero() {
        ArrayList<Restaurant.RestaurantBean> old = Restaurant.datas;
        Restaurant.datas = new ArrayList<>();
        try {
            assertEquals(0, levelAt(150));
        } finally {
            // The finally puts the loaded table back so later tests in the run still see it.
            Restaurant.datas = old;
        }
    }

    @Test
    public void experiencePastIntegerMaxStaysExact() {
        UserInfo info = new UserInfo();
        info.setExp(3_000_000_000L);
        assertEquals(3_000_000_000L, info.getExp());
        // The public int field holds the value cast down, which wraps past Integer.MAX_VALUE,
        // while getExp still returns the full long.
        assertEquals((int) 3_000_000_000L, info.exp);
    }

    @Test
    public void initFillsEveryField() {
        UserStatus s = new UserStatus().init(7, 3, 4, 5);
        assertEquals(7, s.userId);
        assertEquals(3, s.send_free_flower_available_sum);
        // handle_staff_available_sum 50 and daily_water_sum 30 are not among init's arguments;
        // init sets them itself.
        assertEquals(50, s.handle_staff_available_sum);
        assertEquals(4, s.borrow_staff_available_sum);
        assertEquals(5, s.request_work_available_sum);
        assertEquals(30, s.daily_water_sum);
        assertEquals(UserStatus.OFFLINE, s.online_status);
        assertFalse(s.auto_water);
        // Each of the five parking slots starts empty: place and time at -1, password empty.
        assertArrayEquals(new int[] { -1, -1, -1, -1, -1 }, s.parking_place);
        assertArrayEquals(new long[] { -1, -1, -1, -1, -1 }, s.parking_time);
        assertArrayEquals(new String[] { "", "", "", "", "" }, s.parking_pwd2);
    }

    @Test
    public void setSharesTheParkingArraysAndKeepsNotify() {
        UserStatus from = new UserStatus().init(1, 2, 3, 4);
        from.notify = UserStatus.NOTIFY_MAIL;
        from.festival_item = 9;
        UserStatus to = new UserStatus(8);
        to.notify = UserStatus.NOTIFY_MESSAGE;
        to.set(from);
        assertEquals(1, to.userId);
        // set copies userId but keeps the target's own notify, and festival_item ends 0 although
        // the source holds 9.
        assertEquals(UserStatus.NOTIFY_MESSAGE, to.notify);
        assertEquals(0, to.festival_item);
        // The parking arrays are shared, not copied: a later write to the source's parking_time
        // shows through the target.
        assertSame(from.parking_place, to.parking_place);
        from.parking_time[2] = 42;
        assertEquals(42, to.parking_time[2]);
        assertSame(from.parking_pwd2, to.parking_pwd2);
    }
}
