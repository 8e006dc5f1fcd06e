/*
 * Drives the bind dialogs with simulated typing and taps against a logged-in fixture. Each test
 * then checks whether the dialog hid, the user's bind flag and monitor count, the cover dialog's
 * callback code, or the toast shown. enter and fill fill the form field by field and tap confirm,
 * and ToastMessage.message reveals which check refused the form.
 */
package com.brivavan.restaurant.ui.dialog;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.util.Callback;
import com.brivavan.restaurant.Fixture;
import com.brivavan.restaurant.IDNumberVerify;
import com.brivavan.restaurant.MGC2Cover;
import com.brivavan.restaurant.MGC2MapManager;
import com.brivavan.restaurant.lan.Lan;
import com.brivavan.restaurant.ui.Notification;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BindDialogTest {
    /**
     * An ID number the tests expect to be accepted, unlike the one used in
     * anInvalidIDNumberIsRefusedWithItsFault.
     */
    private static final String ID = "11010519491231002X";
    private MGC2MapManager mm;

    @Before
    public void setUp() throws Exception {
        mm = Fixture.loggedIn();
        // ToastMessage.message is static, so it is cleared before each test; a toast left by an
        // earlier test could otherwise satisfy an assertion.
        ToastMessage.message = null;
    }

    /**
     * The text is set up before the tap on the field's center, so the input started by that tap
     * receives it.
     */
    private static void enter(Notification dialog, CollisionArea field, String text) {
        Fixture.typing(text);
        Fixture.tap(dialog, field.centerX(), field.centerY());
    }

    private static void fill(Notification dialog, CollisionArea[] area) {
        enter(dialog, area[5], "player01");
        enter(dialog, area[6], "secret99");
        // Only dialogs with more than 11 areas have the name (11) and ID-number (12) fields; the
        // account-only dialog uses just account (5) and password (6) before the confirm button
        // (7).
        if (area.length > 11) {
            enter(dialog, area[11], "Li Lei");
            enter(dialog, area[12], ID);
        }
        Fixture.tap(dialog, area[7].centerX(), area[7].centerY());
    }

    private void assertBoundInGame(Notification dialog) {
        assertTrue(dialog.isHiding());
        assertTrue(mm.user.gameData.account_bind);
        // Exactly one count must be recorded under this monitor key.
        assertEquals(1, (int) mm.user.monitors.get("252,-1"));
    }

    @Test
    public void bindAccountBindsInGame() {
        BindAccountDialog d = new BindAccountDialog(mm);
        fill(d, d.area);
        assertBoundInGame(d);
    }

    @Test
    public void bindAccountAndIDNumberBindsInGame() {
        BindAccountAndIDNumberDialog d = new BindAccountAndIDNumberDialog(mm);
        fill(d, d.area);
        assertBoundInGame(d);
    }

    @Test
    public void coverBindHandsZeroToItsCallback() {
        BindAccountAndIDNumberDialogCover d = new BindAccountAndIDNumberDialogCover(new MGC2Cover());
        // Starts at -1 so equality with 0 proves the callback ran; the array lets the anonymous
        // class write it.
        int[] code = { -1 };
        d.callback = new Callback() {
            @Override
            public void callback(int c) {
                code[0] = c;
            }
        };
        fill(d, d.area);
        assertEquals(0, code[0]);
        assertTrue(d.isHiding());
    }

    @Test
    public void emptyFieldsAreReportedInOrder() {
        BindAccountAndIDNumberDialog d = new BindAccountAndIDNumberDialog(mm);
        String[] expected = { Lan.cover[2][3], Lan.cover[2][4], "请输入您的名字", "请输入身份证号码" };
        String[] values = { "player01", "secret99", "Li Lei" };
        int[] fields = { 5, 6, 11 };
        // Each pass taps confirm, expects the message for the first empty field, then fills it:
        // account, password, name. At i = 3 there is no value, so the ID stays empty and the
        // dialog never hides.
        for (int i = 0; i < expected.length; i++) {
            Fixture.tap(d, d.area[7].centerX(), d.area[7].centerY());
            assertEquals(expected[i], ToastMessage.message);
            if (i < values.length) {
                enter(d, d.area[fields[i]], values[i]);
            }
        }
        assertFalse(d.isHiding());
    }

    @Test
    public void rejectedInputKeepsTheOldValue() {
        BindAccountAndIDNumberDialog d = new BindAccountAndIDNumberDialog(mm);
        // A too-short account is refused with its own toast and not stored, so confirm still
        // reports the empty account; a password with a space is likewise dropped.
        enter(d, d.area[5], "ab");
        assertEquals(Lan.cover[3][0], ToastMessage.message);
        Fixture.tap(d, d.area[7].centerX(), d.area[7].centerY());
        assertEquals(Lan.cover[2][3], ToastMessage.message);
        enter(d, d.area[5], "player01");
        enter(d, d.area[6], "pass word");
        assertEquals(Lan.cover[3][1], ToastMessage.message);
        Fixture.tap(d, d.area[7].centerX(), d.area[7].centerY());
        assertEquals(Lan.cover[2][4], ToastMessage.message);
    }

    @Test
    public void anInvalidIDNumberIsRefusedWithItsFault() {
        BindAccountAndIDNumberDialog d = new BindAccountAndIDNumberDialog(mm);
        enter(d, d.area[5], "player01");
        enter(d, d.area[6], "secret99");
        enter(d, d.area[11], "Li Lei");
        enter(d, d.area[12], "110105194912310021");
        // The toast must be whatever IDCardValidate returns for this number; because the number is
        // not stored, confirm asks for the ID again.
        assertEquals(IDNumberVerify.IDCardValidate("110105194912310021"), ToastMessage.message);
        Fixture.tap(d, d.area[7].centerX(), d.area[7].centerY());
        assertEquals("请输入身份证号码", ToastMessage.message);
    }
}
