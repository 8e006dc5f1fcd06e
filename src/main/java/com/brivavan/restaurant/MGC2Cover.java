package com.brivavan.restaurant;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;

/** What the cover screen's dialogs share. */
public class MGC2Cover {
    public Playerr button = new Playerr(Sys.spriteRoot + "UI_Button", true, true);

    /** Account: 6 to 16 letters or digits. */
    public static boolean accLegal(String account) {
        return account.matches("[A-Za-z0-9]{6,16}");
    }

    /** Password: 6 to 16 letters or digits. */
    public static boolean pwdLegal(String password) {
        return password.matches("[A-Za-z0-9]{6,16}");
    }
}
