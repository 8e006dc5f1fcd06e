/*
 * Checks the six activity exchange dialogs against a logged-in fixture. Tapping a row's button
 * records one exchange, while refusals show row-specific toasts and leave every record at zero.
 * Drags and presses that start outside the list must not count as taps. Buttons are located from
 * list item centers, and counts are read back from the user's game data through each event's child
 * definitions.
 */
package com.brivavan.restaurant.ui.dialog;

import com.brivavan.moegirlcafe.cache.cfg.loader.ExchangeChildDef;
import com.brivavan.moegirlcafe.cache.cfg.loader.ExchangeMainDef;
import com.brivavan.restaurant.Fixture;
import com.brivavan.restaurant.MGC2MapManager;
import com.brivavan.restaurant.lan.Lan;
import com.brivavan.restaurant.ui.Notification;
import com.brivavan.restaurant.ui.list.List;
import com.brivavan.restaurant.ui.list.ListItem;
import org.junit.Before;
import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ExchangeDialogTest {
    private MGC2MapManager mm;

    @Before
    public void setUp() throws Exception {
        mm = Fixture.loggedIn();
        ToastMessage.message = null;
    }

    /**
     * Item centers are relative to the list area, so adding area 7's center gives the screen
     * point; since items are read at call time, the point follows any scrolling.
     */
    private static float buttonX(List list, int row) {
        return list.items.get(row).centerX + list.uiArea[7].centerX();
    }

    private static float buttonY(List list, int row) {
        return list.items.get(row).centerY + list.uiArea[7].centerY();
    }

    private static void tapRow(Notification dialog, List list, int row) {
        Fixture.tap(dialog, buttonX(list, row), buttonY(list, row));
    }

    /**
     * Maps an event index and row to a child definition id through ExchangeMainDef's ChildID list,
     * then reads the user's exchange count for it; exchanged(2, 0) reads event 2's first child.
     */
    private int exchanged(int event, int row) {
        return mm.user.gameData.getExchangeRecord(ExchangeChildDef.datas.get(ExchangeMainDef.datas.get(event).ChildID.get(row)).Id);
    }

    private void assertFirstRowExchanges(Notification dialog, List list, int event) {
        tapRow(dialog, list, 0);
        assertEquals(1, exchanged(event, 0));
    }

    @Test
    public void sakuraExchanges() {
        ActivitySakuraExchangeDialog d = new ActivitySakuraExchangeDialog(mm);
        assertFirstRowExchanges(d, d.sakuraList, 0);
    }

    @Test
    public void summerExchanges() {
        ActivitySummerExchangeDialog d = new ActivitySummerExchangeDialog(mm);
        assertFirstRowExchanges(d, d.summerList, 1);
    }

    @Test
    public void halloweenCountsTheStoredMaterialAndExchanges() {
        ActivityHalloweenExchangeDialog d = new ActivityHalloweenExchangeDialog(mm);
        // The fixture's stored material for this key pair must total 12 while the dialog is open.
        assertEquals(12, mm.user.getItemSum(38, 16));
        assertFirstRowExchanges(d, d.halloweenList, 2);
    }

    @Test
    public void xmasExchanges() {
        ActivityXmasExchangeDialog d = new ActivityXmasExchangeDialog(mm);
        assertFirstRowExchanges(d, d.xmasList, 3);
    }

    @Test
    public void springExchanges() {
        ActivitySpringExchangeDialog d = new ActivitySpringExchangeDialog(mm);
        assertFirstRowExchanges(d, d.springList, 4);
    }

    @Test
    public void summer2017Exchanges() {
        ActivitySummerExchange2017Dialog d = new ActivitySummerExchange2017Dialog(mm);
        assertFirstRowExchanges(d, d.summerList, 5);
    }

    @Test
    public void refusalsComeShortMaterialFirstThenNotExchangeableThenNotStarted() {
        ActivityHalloweenExchangeDialog d = new ActivityHalloweenExchangeDialog(mm);
        Date start = ExchangeMainDef.datas.get(2).StartTime;
        long old = start.getTime();
        // Moves the event start one day (86,400,000 ms) ahead; StartTime belongs to a shared
        // static definition, so the finally block restores it for later tests.
        start.setTime(System.currentTimeMillis() + 86_400_000L);
        try {
            // Rows 1 and 0 are refused with different messages. A 300-pixel upward drag then
            // scrolls the list before row 2 is tapped and refused with a third.
            tapRow(d, d.halloweenList, 1);
            assertEquals(Lan.activity[9][1], ToastMessage.message);
            tapRow(d, d.halloweenList, 0);
            assertEquals(Lan.activity[3][2], ToastMessage.message);
            float x = buttonX(d.halloweenList, 1), y = buttonY(d.halloweenList, 1);
            d.pointerPressed(x, y);
            d.pointerDragged(x, y - 300);
            d.pointerReleased(x, y - 300);
            tapRow(d, d.halloweenList, 2);
            assertEquals(Lan.activity[9][2], ToastMessage.message);
        } finally {
            start.setTime(old);
        }
        // No refused tap may have recorded an exchange on rows 0 to 2.
        for (int row = 0; row < 3; row++) {
            assertEquals(0, exchanged(2, row));
        }
    }

    @Test
    public void aDragOnTheListScrollsAndIsNotATap() {
        ActivityHalloweenExchangeDialog d = new ActivityHalloweenExchangeDialog(mm);
        ListItem row = d.halloweenList.items.get(0);
        float x = buttonX(d.halloweenList, 0), y = buttonY(d.halloweenList, 0);
        d.pointerPressed(x, y);
        // A 40-pixel upward drag must move row 0 exactly 40 on screen (within 0.01) and raise
        // scrollPercent, yet record no exchange.
        d.pointerDragged(x, y - 40);
        d.pointerReleased(x, y - 40);
        assertEquals(y - 40, row.centerY + d.halloweenList.uiArea[7].centerY(), 0.01);
        assertTrue(d.halloweenList.scrollPercent > 0);
        assertEquals(0, exchanged(2, 0));
    }

    @Test
    public void aPressOutsideTheListIsNotPassedToIt() {
        ActivityHalloweenExchangeDialog d = new ActivityHalloweenExchangeDialog(mm);
        // The press starts on area 5, outside the list, so releasing over row 0's button must not
        // trigger it.
        d.pointerPressed(d.area[5].centerX(), d.area[5].centerY());
        d.pointerReleased(buttonX(d.halloweenList, 0), buttonY(d.halloweenList, 0));
        assertEquals(0, exchanged(2, 0));
    }
}
