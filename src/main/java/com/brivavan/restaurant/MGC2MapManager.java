package com.brivavan.restaurant;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.font.Font;
import com.brivavan.restaurant.lan.Lan;
import com.brivavan.restaurant.net.MGC2Client;
import com.brivavan.restaurant.ui.Tip;
import com.brivavan.restaurant.userdata.User;

/** What the in-game dialogs share. The game sets the fonts. */
public class MGC2MapManager {
    public User user = new User();
    public Font font, whiteFont;
    public Playerr button = new Playerr(Sys.spriteRoot + "UI_Button", true, true);
    public Playerr dialog = new Playerr(Sys.spriteRoot + "UI_Dialog", true, true);
    public Tip tip = new Tip();
    public MGC2Client client = new MGC2Client(user);
    /** A touch was used by the UI. */
    public boolean actionTriggered;

    public void setActionTriggered() {
        actionTriggered = true;
    }

    /** The current language's version of a resource. */
    public static String getLanResStr(String name) {
        return name + "_" + Lan.TYPE;
    }
}
