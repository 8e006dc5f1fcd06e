/*
 * Shows a small exchange dialog that lists the entries of exchange definition 2 and lets the
 * player trade an item they own for each entry's reward. The outer dialog paints the panels, the
 * close and help buttons, the owned count of item (38, 16) and a scroll thumb, then paints the
 * list on top. Pointer presses set a flag for the button under the finger, and releases act only
 * when that flag is set and the finger is still on the button. Touches that begin in the list area
 * are forwarded to the inner list, whose items check the material and the start time before
 * calling the client's exchange.
 */
package com.brivavan.restaurant.ui.dialog;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.moegirlcafe.bean.RewardItem;
import com.brivavan.moegirlcafe.bean.StorageItem;
import com.brivavan.moegirlcafe.cache.cfg.loader.ExchangeChildDef;
import com.brivavan.moegirlcafe.cache.cfg.loader.ExchangeMainDef;
import com.brivavan.moegirlcafe.cache.cfg.loader.StaffDef;
import com.brivavan.restaurant.MGC2MapManager;
import com.brivavan.restaurant.lan.Lan;
import com.brivavan.restaurant.ui.Notification;
import com.brivavan.restaurant.ui.list.List;
import com.brivavan.restaurant.ui.list.ListItem;

import java.util.ArrayList;
import java.util.Date;

public class ActivityHalloweenExchangeDialog extends Notification {
    /**
     * Each flag is set on press and cleared on every release, so a drag that leaves a button
     * cancels it.
     */
    private boolean cancelPressed, helpPressed;
    /**
     * Set only when a press starts inside area[7]; only then are drags and releases passed to the
     * list.
     */
    private boolean listPressed;

    public Playerr anim;
    /**
     * Layout rectangles from frame 113 of action 0; indices 1, 6 and 7 are the close button, help
     * button and list bounds used for hit tests.
     */
    public CollisionArea[] area;

    public MGC2MapManager mm;
    public ActivityHalloweenList halloweenList;

    public ActivityHalloweenExchangeDialog(MGC2MapManager manager) {
        this.mm = manager;
        anim = new Playerr(Sys.spriteRoot + "UI_Dialog", true, true);

        area = anim.getAction(0).getFrame(113).getReformedCollisionAreas();

        // The list takes area[7] as its bounds, so it clips and scrolls within the same rectangle
        // the dialog uses for hit tests.
        halloweenList = new ActivityHalloweenList(manager, area[7]);

        this.appear = smallPanel;
    }

    /**
     * Rebuilds the list rows, because the list constructor fills them only once.
     */
    public void initData() {
        halloweenList.initData();
    }

    @Override
    public void paint(Graphics g, float offx, float offy) {
        super.paint(g, offx, offy);

        anim.getAction(1).getFrame(2).paintNinePatch(g, area[0]);
        anim.getAction(1).getFrame(13).paintNinePatch(g, area[2]);
        anim.getAction(1).getFrame(15).paintNinePatch(g, area[3]);
        anim.getAction(1).getFrame(125).paintNinePatch(g, area[9]);

        anim.getAction(1).getFrame(14).paintFrame(g, area[1], cancelPressed ? 0.9f : 1);
        if (helpPressed) {
            g.setColor(0x888888);
            anim.getAction(1).getFrame(126).paintFrame(g, area[6]);
            g.setColor(0xFFFFFF);
        } else {
            anim.getAction(1).getFrame(126).paintFrame(g, area[6]);
        }
        // Painted after the panels and buttons, so this frame sits on top of them.
        anim.getAction(0).getFrame(113).paintFrame(g);

        anim.getAction(1).getFrame(148).paintFrame(g, area[4]);

        // Read on every paint, so the shown count follows the user's inventory without a refresh.
        int candySum = mm.user.getItemSum(38, 16);
        mm.font.setSize(24);
        mm.font.drawString(g, "" + candySum, area[5].centerX(), area[5].centerY(), Graphics.HCENTER | Graphics.VCENTER, 0x444444);

        // 滚动条
        float scrollPercent = halloweenList.scrollPercent;
        float blockOffx = anim.getAction(1).getFrame(124).modules[0].halfW;
        // The thumb centre runs from area[9].x + halfW to the far end minus halfW. For example,
        // width 200, halfW 10 and scrollPercent 0.5 put it at area[9].x + 10 + 180 * 0.5 =
        // area[9].x + 100.
        anim.getAction(1).getFrame(124).paintFrame(g, area[9].x + blockOffx + (area[9].width - 2 * blockOffx) * scrollPercent, area[9].centerY());

        halloweenList.paint(g, 0, 0);

        mm.font.setSize(28);
        mm.font.drawString(g, Lan.activity[9][0], area[3].centerX(), area[3].centerY(), Graphics.HCENTER | Graphics.VCENTER, 0xFFFFFF);
        g.setColor(0xFFFFFF);
        // Restores the colour and transform matrix so later painting is not affected by the state
        // left here.
        g.setTransformMatrix(Graphics.defaultTransformMatrix);
    }

    /**
     * Nulls anim, so paint must not be called after clear.
     */
    @Override
    public void clear() {
        if (anim != null) {
            anim.clear();
            anim = null;
            halloweenList.clear();
        }
    }

    @Override
    public boolean pointerPressed(float x, float y) {
        if (area[1].contains(x, y)) {
            cancelPressed = true;
            SoundPlayer.play("btn_close");
        } else if (area[6].contains(x, y)) {
            helpPressed = true;
            SoundPlayer.play("btn_bubble2");
        } else if (area[7].contains(x, y)) {
            listPressed = true;
            halloweenList.pointerPressed(x, y);
        }
        // The base class still receives every press, whichever button was hit.
        return super.pointerPressed(x, y);
    }

    @Override
    public boolean pointerDragged(float x, float y) {
        if (listPressed) {
            halloweenList.pointerDragged(x, y);
        }
        return super.pointerDragged(x, y);
    }

    @Override
    public boolean pointerReleased(float x, float y) {
        if (area[1].contains(x, y) && cancelPressed) {
            hide(false);
        } else if (area[6].contains(x, y) && helpPressed) {
            // The help text with "|" turned into "#" is split on "#", and the fourth part is
            // shown. For example, "a|b#c|d" becomes a, b, c, d and gives "d".
            TextDialogSmall.showTextDialog(null, ExchangeMainDef.datas.get(2).Help[Lan.TYPE].replace("|", "#").split("#")[3], Lan.common[1][0]);
        }

        if (listPressed) {
            halloweenList.pointerReleased(x, y);
        }

        // Resetting after the actions means a release outside every button does nothing except end
        // the gesture.
        cancelPressed = helpPressed = false;
        listPressed = false;
        return super.pointerReleased(x, y);
    }

    public class ActivityHalloweenList extends List {
        public Playerr ui;
        public MGC2MapManager mm;
        public ExchangeMainDef.ExchangeMainDefBean mainDef;

        public ActivityHalloweenList(MGC2MapManager manager, CollisionArea area) {
            super(area);
            this.mm = manager;
            ui = new Playerr(Sys.spriteRoot + MGC2MapManager.getLanResStr("UI_Shop"), true, true);
            // uiArea comes from frame 8 of action 24 of the shop sprite; every row uses these
            // rectangles relative to its own centre.
            uiArea = ui.getAction(24).getFrame(8).getCollisionAreas();

            initData();
        }

        @Override
        public void initData() {
            // Clears the old rows first, so calling this again replaces the rows instead of
            // appending to them.
            super.clear();
            ArrayList<ActivityHalloweenList.ActivityHalloweenItem> items = new ArrayList<>();

            mainDef = ExchangeMainDef.datas.get(2);
            // Each row's id is its position in ChildID, not the child definition's Id; the
            // definition is looked up by the ChildID value.
            for (int i = 0; i < ExchangeMainDef.datas.get(2).ChildID.size(); i++) {
                ExchangeChildDef.ExchangeChildDefBean def = ExchangeChildDef.datas.get(ExchangeMainDef.datas.get(2).ChildID.get(i).intValue());

                ActivityHalloweenList.ActivityHalloweenItem item = new ActivityHalloweenList.ActivityHalloweenItem();
                item.id = i;
                item.def = def;
                items.add(item);
            }
            // Each row is as wide as uiArea[0].
            setListItems(items, uiArea[0].getIntWidth(), 0, true);
        }

        @Override
        public void clear() {
            // Nulls ui after clearing it, so rows must not be drawn afterwards.
            super.clear();
            if (ui != null) {
                ui.clear();
                ui = null;
            }
        }

        class ActivityHalloweenItem extends ListItem {
            private boolean buttonPressed;
            /**
             * Recorded on press, but nothing here reads them.
             */
            private float pressX, pressY;
            public ExchangeChildDef.ExchangeChildDefBean def;
            private boolean tipPressed;

            @Override
            public void clear() {
                super.clear();
                def = null;
            }

            /**
             * Only a material of type 38 can pass; any other MaterialType returns false. The check
             * needs the stored item to exist and its sum to reach MaterialNumber.
             */
            public boolean couldExchange() {
                boolean couldExchange = false;
                boolean exceedExchangeMaxTimes = false;
                if (def.MaterialType == 38) {
                    StorageItem item = mm.user.getItem(def.MaterialType, def.MaterialID);
                    if (item != null && item.sum >= def.MaterialNumber) {
                        couldExchange = true;
                        exceedExchangeMaxTimes = mm.user.gameData.getExchangeRecord(def.Id) >= def.MaxTimes;
                    }
                }
                return couldExchange && !exceedExchangeMaxTimes;
            }

            @Override
            public void drawItem(Graphics g, float ox, float oy) {
                super.drawItem(g, ox, oy);

                // Row rectangles are relative to the row, so every draw adds the row offset ox and
                // oy.
                ui.getAction(25).getFrame(3).paintNinePatch(g, ox + uiArea[0].centerX(), oy + uiArea[0].centerY(), uiArea[0].width, uiArea[0].height, 110, 110);

                mm.font.setSize(32);

                String name = def.Reward.getItemName();
                if (def.Reward.type == RewardItem.TYPE_STAFF) {
                    // the thousands digit of finalSum marks a special staff
                    boolean special = def.Reward.finalSum / 1000 % 10 == 1;
                    name = StaffDef.datas.get(def.Reward.id).getName(special);
                }
                // Shrinks over-long names to fit. For example, a 200-pixel name in a 150-pixel
                // slot gets scale 0.75.
                if (uiArea[1].width < mm.font.getWidth(name)) {
                    mm.font.setScale(uiArea[1].width / mm.font.getWidth(name));
                }
                mm.font.drawString(g, name, uiArea[1].centerX() + ox, uiArea[1].centerY() + oy, Graphics.HCENTER | Graphics.VCENTER, 0xFFFFFF);

                ui.getAction(24).getFrame(8).paintFrame(g, uiArea[0].centerX() + ox, uiArea[0].centerY() + oy);

                // Clips the reward icon to uiArea[6] until clipBack below.
                g.clipRectF(uiArea[6].x + ox, uiArea[6].y + oy, uiArea[6].width, uiArea[6].height);
                if (def.Reward.type == RewardItem.TYPE_STAFF) {
                    int flag = def.Reward.finalSum % 10;
                    // Staff rewards pack flags into finalSum's decimal digits. For example, 1032
                    // gives star 3, so frame 72 is drawn, and the thousands digit 1 marks it
                    // special.
                    int star = def.Reward.finalSum / 10 % 10;
                    int stage = (def.Reward.finalSum / 100) % 10;
                    boolean special = def.Reward.finalSum / 1000 % 10 == 1;
                    // The shared staffIconSpecial field is set before drawIcon so the icon is
                    // drawn as the special variant or not.
                    mm.user.staffIconSpecial = special;
                    mm.user.drawIcon(g, def.Reward.type, def.Reward.id, uiArea[6].centerX() + ox, uiArea[6].centerY() + oy, 1f);

                    mm.dialog.getAction(1).getFrame(69 + star).paintFrame(g, uiArea[6].centerX() + ox, uiArea[6].centerY() + oy - 60, 0, true, 0.9f, 0.9f);
                } else {
                    mm.user.drawIcon(g, def.Reward.type, def.Reward.id, uiArea[6].centerX() + ox, uiArea[6].centerY() + oy, 1f, 1f);
                }
                g.clipBack();

                ui.getAction(22).getFrame(14).paintFrame(g, uiArea[4].centerX() + ox, uiArea[4].centerY() + oy);

                mm.whiteFont.drawString(g, "" + def.Reward.getItemSum(), uiArea[4].centerX() + ox, uiArea[4].centerY() + oy, Graphics.HCENTER | Graphics.VCENTER);

                mm.font.setSize(20);
                mm.font.drawStringMultiWithColorMaxLine(g, "#444444" + def.Reward.getItemDesc(), uiArea[3].x + 10 + ox, uiArea[3].y - 10 + oy, 20,
                        uiArea[3].width - 20, 4);

                // The button shows frame 1 while pressed and frame 0 otherwise; the labels move
                // down by the same press offset.
                mm.button.getAction(130).frames[buttonPressed ? 1 : 0].paintFrame(g, uiArea[7].centerX() + ox, uiArea[7].centerY() + oy);
                mm.font.setSize(24);

                // The material cost is drawn black when the exchange is possible and red when it
                // is not.
                if (couldExchange()) {
                    mm.font.drawString(g, "" + def.MaterialNumber, uiArea[7].centerX() + ox - 20, uiArea[7].centerY() + oy + (buttonPressed ? -2 : -8),
                            Graphics.HCENTER | Graphics.VCENTER, 0x000000);
                } else {
                    mm.font.drawString(g, "" + def.MaterialNumber, uiArea[7].centerX() + ox - 20, uiArea[7].centerY() + oy + (buttonPressed ? -2 : -8),
                            Graphics.HCENTER | Graphics.VCENTER, 0xFF0000);
                }

                mm.font.drawBorderedStringWidth(g, Lan.activity[6][4], uiArea[7].centerX() + ox + 77, uiArea[7].centerY() + oy + (buttonPressed ? -2 : -10),
                        Graphics.HCENTER | Graphics.VCENTER, 0x138200, 0xFFFFFF, 2);
            }

            @Override
            public void pointerPressed(float x, float y) {
                pressX = x;
                pressY = y;

                // Touch points are moved into row space by subtracting the row centre before the
                // uiArea hit test.
                if (uiArea[7].contains(x - centerX, y - centerY)) {
                    buttonPressed = true;
                    if (couldExchange()) {
                        SoundPlayer.play("btn_bubble2");
                    } else {
                        SoundPlayer.play("dont_allow");
                    }
                } else if (uiArea[6].contains(x - centerX, y - centerY)) {
                    tipPressed = true;
                    // The tip is placed at the icon centre in screen space, so the row centre is
                    // added back.
                    mm.tip.setData(def.Reward.type, def.Reward.id, 1).setPosition(uiArea[6].centerX() + centerX, uiArea[6].centerY() + centerY);
                }
            }

            @Override
            public void pointerReleased(float x, float y, boolean pressed) {
                // The exchange runs only if the list reports the gesture as a press, the finger is
                // still on the button, and buttonPressed was set by this row.
                if (pressed) {
                    if (uiArea[7].contains(x - centerX, y - centerY) && buttonPressed) {
                        mm.setActionTriggered();
                        int candySum = mm.user.getItemSum(38, 16);
                        // Checks run in order: enough of item (38, 16), then couldExchange, then
                        // whether StartTime is still in the future; each failure shows its own
                        // toast.
                        if (candySum < def.MaterialNumber) {
                            ToastMessage.showToast(Lan.activity[9][1]);
                        } else {
                            if (!couldExchange()) {
                                ToastMessage.showToast(Lan.activity[9][2]);
                            } else {
                                if (mainDef.StartTime.after(new Date())) {
                                    ToastMessage.showToast(Lan.activity[3][2]);
                                } else {
                                    // Only this path sends the exchange request, with the child
                                    // definition's Id.
                                    mm.client.exchangeItems(def.Id, null);
                                }
                            }
                        }
                    } else if (uiArea[6].contains(x - centerX, y - centerY)) {

                    }
                }
                // Cleared on every release, even when pressed is false, so the button never stays
                // held down.
                buttonPressed = false;
            }
        }
    }
}
