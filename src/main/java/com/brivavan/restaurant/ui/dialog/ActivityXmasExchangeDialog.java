/*
 * Shows an exchange dialog that lists the rewards of exchange entry 3 and lets the player trade a
 * held material for each one. The outer dialog draws the frame, the material total, a scroll
 * indicator and the help button, and passes list touches to the nested ActivityXmasList. Each
 * ActivityXmasItem row draws one reward and checks on release whether the exchange may go
 * ahead before calling the client. Touch handling always runs press, then drag, then release:
 * press sets the flags and release reads and clears them.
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

/**
 * Every layout rectangle comes from the collision areas of UI_Dialog action 0, frame 113. The area
 * indices used in paint and in the pointer methods must match that frame's layout.
 */
public class ActivityXmasExchangeDialog extends Notification {
   public Playerr anim;
   public CollisionArea[] area;
   /**
    * Built once in the constructor and positioned over area[7]. initData rebuilds its rows rather
    * than replacing the list.
    */
   public ActivityXmasList xmasList;
   public MGC2MapManager mm;
   /**
    * Each press flag is set by pointerPressed and cleared at the end of every pointerReleased. A
    * button therefore fires only when the press and the release both land inside it.
    */
   private boolean cancelPressed;
   private boolean helpPressed;
   private boolean listPressed;

   public ActivityXmasExchangeDialog(MGC2MapManager mm) {
      this.mm = mm;
      this.anim = new Playerr(Sys.spriteRoot + "UI_Dialog", true, true);
      this.area = this.anim.getAction(0).getFrame(113).getReformedCollisionAreas();
      // The list gets area[7] as its bounds, and pointerPressed uses that same rectangle to decide
      // whether a touch belongs to the list.
      this.xmasList = new ActivityXmasExchangeDialog.ActivityXmasList(mm, this.area[7]);
      this.appear = smallPanel;
   }

   /**
    * Repopulates the list from the current config tables. The list constructor already does this
    * once, so calling it again refreshes the rows.
    */
   public void initData() {
      this.xmasList.initData();
   }

   public void paint(Graphics g, float offx, float offy) {
      super.paint(g, offx, offy);
      this.anim.getAction(1).getFrame(2).paintNinePatch(g, this.area[0]);
      this.anim.getAction(1).getFrame(13).paintNinePatch(g, this.area[2]);
      this.anim.getAction(1).getFrame(15).paintNinePatch(g, this.area[3]);
      this.anim.getAction(1).getFrame(125).paintNinePatch(g, this.area[9]);
      // The close button is drawn at 90% scale while it is held, which gives press feedback
      // without a separate pressed frame.
      this.anim.getAction(1).getFrame(14).paintFrame(g, this.area[1], this.cancelPressed ? 0.9F : 1.0F);
      // While help is held, the help icon is drawn with a different graphics colour set, and the
      // colour is restored right after.
      if (this.helpPressed) {
         g.setColor(0x888888);
         this.anim.getAction(1).getFrame(126).paintFrame(g, this.area[6]);
         g.setColor(0xFFFFFF);
      } else {
         this.anim.getAction(1).getFrame(126).paintFrame(g, this.area[6]);
      }

      this.anim.getAction(0).getFrame(113).paintFrame(g);
      this.anim.getAction(1).getFrame(154).paintFrame(g, this.area[4]);
      // This is the same getItemSum(38, 19) total that the item release handler compares against
      // MaterialNumber, so the number shown matches the check.
      int candySum = this.mm.user.getItemSum(38, 19);
      this.mm.font.setSize(24);
      this.mm.font.drawString(g, candySum + "", this.area[5].centerX(), this.area[5].centerY(), 3, 0x444444);
      float scrollPercent = this.xmasList.scrollPercent;
      // The indicator is kept blockOffx in from each end of area[9]. For example, if area[9].x is
      // 100, its width is 400, blockOffx is 20 and scrollPercent is 0.5, then x = 100 + 20 + (400
      // - 40) * 0.5 = 300.
      float blockOffx = this.anim.getAction(1).getFrame(124).modules[0].halfW;
      this.anim
         .getAction(1)
         .getFrame(124)
         .paintFrame(g, this.area[9].x + blockOffx + (this.area[9].width - 2.0F * blockOffx) * scrollPercent, this.area[9].centerY());
      // The list is painted after the frame pieces and before the title, so rows appear over the
      // panel background.
      this.xmasList.paint(g, 0.0F, 0.0F);
      this.mm.font.setSize(28);
      this.mm.font.drawString(g, Lan.activity[10][0], this.area[3].centerX(), this.area[3].centerY(), 3, 0xFFFFFF);
      g.setColor(0xFFFFFF);
      // Resets the colour and transform so that drawing after this dialog does not inherit state
      // from the font or frame calls.
      g.setTransformMatrix(Graphics.defaultTransformMatrix);
   }

   public void clear() {
      if (this.anim != null) {
         this.anim.clear();
         this.anim = null;
         this.xmasList.clear();
      }
   }

   /**
    * Only the first matching area is recorded, in the order close, help, list. Touches inside
    * area[7] are also forwarded to the list so that it can start a scroll or a row press.
    */
   public boolean pointerPressed(float x, float y) {
      if (this.area[1].contains(x, y)) {
         this.cancelPressed = true;
         SoundPlayer.play("btn_close");
      } else if (this.area[6].contains(x, y)) {
         this.helpPressed = true;
         SoundPlayer.play("btn_bubble2");
      } else if (this.area[7].contains(x, y)) {
         this.listPressed = true;
         this.xmasList.pointerPressed(x, y);
      }

      // The superclass is always called, so Notification's own press handling runs whether or not
      // a button was hit.
      return super.pointerPressed(x, y);
   }

   public boolean pointerDragged(float x, float y) {
      // Drags reach the list only when the press started inside it. A drag that begins outside the
      // list cannot scroll it.
      if (this.listPressed) {
         this.xmasList.pointerDragged(x, y);
      }

      return super.pointerDragged(x, y);
   }

   public boolean pointerReleased(float x, float y) {
      // Close hides the dialog only when the finger is released inside area[1] and the press also
      // began there.
      if (this.area[1].contains(x, y) && this.cancelPressed) {
         this.hide(false);
      } else if (this.area[6].contains(x, y) && this.helpPressed) {
         // Help text segments may be separated by either '|' or '#'. Replacing '|' first lets one
         // split handle both. For example, "a|b#c|d" becomes ["a","b","c","d"] and the dialog
         // shows "d". The text needs at least four segments, or the index throws.
         TextDialogSmall.showTextDialog(
            null,
            ExchangeMainDef.datas
               .get(3)
               .Help[Lan.TYPE]
               .replace("|", "#")
               .split("#")[3],
            Lan.common[1][0]
         );
      }

      // The list always gets the release when it got the press, even if the finger left area[7],
      // so it can finish a scroll or a row action.
      if (this.listPressed) {
         this.xmasList.pointerReleased(x, y);
      }

      this.cancelPressed = false;
      this.helpPressed = false;
      this.listPressed = false;
      return super.pointerReleased(x, y);
   }

   /**
    * A scrollable list of exchange rows for ExchangeMainDef entry 3. It also holds the UI_Shop
    * sprite and row layout that every row draws with.
    */
   public class ActivityXmasList extends List {
      public ExchangeMainDef.ExchangeMainDefBean mainDef;
      public MGC2MapManager mm;
      public Playerr ui;

      public ActivityXmasList(MGC2MapManager mm, CollisionArea listArea) {
         super(listArea);
         this.mm = mm;
         this.ui = new Playerr(Sys.spriteRoot + MGC2MapManager.getLanResStr("UI_Shop"), true, true);
         // The uiArea rectangles from UI_Shop action 24, frame 8 are in row-local coordinates.
         // Rows add their own x/y when drawing, and subtract their centre when hit-testing.
         this.uiArea = this.ui.getAction(24).getFrame(8).getCollisionAreas();
         this.initData();
      }

      @Override
      public void initData() {
         // Clears the old rows first so that repeated calls do not add duplicates.
         super.clear();
         ArrayList<ActivityXmasItem> items = new ArrayList<>();
         this.mainDef = ExchangeMainDef.datas.get(3);

         // Creates one row per ChildID, in the order the main definition lists them. Each ChildID
         // is looked up in ExchangeChildDef.datas.
         for (int i = 0; i < ExchangeMainDef.datas.get(3).ChildID.size(); i++) {
            ExchangeChildDef.ExchangeChildDefBean def = ExchangeChildDef.datas.get(ExchangeMainDef.datas.get(3).ChildID.get(i).intValue());
            ActivityXmasItem item = new ActivityXmasItem();
            // item.id is the position in the list, not the child definition's Id. The exchange
            // request uses def.Id.
            item.id = i;
            item.def = def;
            items.add(item);
         }

         // Every row uses the width of uiArea[0].
         this.setListItems(items, this.uiArea[0].getIntWidth(), 0, true);
      }

      @Override
      public void clear() {
         // Releases the rows first, then the UI_Shop sprite. The null check lets clear be called
         // more than once.
         super.clear();
         if (this.ui != null) {
            this.ui.clear();
            this.ui = null;
         }
      }

      /**
       * One reward row. It keeps its own press state, so a press on one row cannot trigger
       * another.
       */
      class ActivityXmasItem extends ListItem {
         public ExchangeChildDef.ExchangeChildDefBean def;
         private boolean buttonPressed;
         private float pressX;
         private float pressY;
         private boolean tipPressed;

         @Override
         public void clear() {
            super.clear();
            this.def = null;
         }

         /**
          * Returns true only when the material type is 38 and the user holds at least
          * MaterialNumber of that item. Any other material type always gives false, so such rows
          * can never be exchanged.
          */
         public boolean couldExchange() {
            boolean couldExchange = false;
            boolean exceedExchangeMaxTimes = false;
            if (this.def.MaterialType == 38) {
               StorageItem item = ActivityXmasList.this.mm.user.getItem(this.def.MaterialType, this.def.MaterialID);
               if (item != null && item.sum >= this.def.MaterialNumber) {
                  couldExchange = true;
                  exceedExchangeMaxTimes = ActivityXmasList.this.mm.user.gameData.getExchangeRecord(this.def.Id) >= this.def.MaxTimes;
               }
            }

            return couldExchange && !exceedExchangeMaxTimes;
         }

         @Override
         public void drawItem(Graphics g, float x, float y) {
            // The background is drawn first, then the name, frame, icon, amount, description and
            // button, in that order, so each layer covers the one before it.
            super.drawItem(g, x, y);
            ActivityXmasList.this.ui
               .getAction(25)
               .getFrame(3)
               .paintNinePatch(
                  g,
                  x + ActivityXmasList.this.uiArea[0].centerX(),
                  y + ActivityXmasList.this.uiArea[0].centerY(),
                  ActivityXmasList.this.uiArea[0].width,
                  ActivityXmasList.this.uiArea[0].height,
                  110,
                  110
               );
            ActivityXmasList.this.mm.font.setSize(32);
            String name = this.def.Reward.getItemName();
            // For reward type 36, the name comes from StaffDef and is chosen by the thousands
            // digit of finalSum. For example, finalSum 1203 has thousands digit 1, which selects
            // the special name.
            if (this.def.Reward.type == RewardItem.TYPE_STAFF) {
               boolean special = this.def.Reward.finalSum / 1000 % 10 == 1;
               name = StaffDef.datas.get(this.def.Reward.id).getName(special);
            }

            // Long names are shrunk to fit uiArea[1]. For example, a box 200 wide and a name 250
            // wide gives a scale of 0.8.
            if (ActivityXmasList.this.uiArea[1].width < ActivityXmasList.this.mm.font.getWidth(name)) {
               ActivityXmasList.this.mm.font.setScale(ActivityXmasList.this.uiArea[1].width / ActivityXmasList.this.mm.font.getWidth(name));
            }

            ActivityXmasList.this.mm.font
               .drawString(g, name, ActivityXmasList.this.uiArea[1].centerX() + x, ActivityXmasList.this.uiArea[1].centerY() + y, 3, 0xFFFFFF);
            ActivityXmasList.this.ui.getAction(24).getFrame(8).paintFrame(g, ActivityXmasList.this.uiArea[0].centerX() + x, ActivityXmasList.this.uiArea[0].centerY() + y);
            // The icon is clipped to uiArea[6] so that large icons cannot spill over the row. The
            // clip is undone by clipBack after either branch.
            g.clipRectF(ActivityXmasList.this.uiArea[6].x + x, ActivityXmasList.this.uiArea[6].y + y, ActivityXmasList.this.uiArea[6].width, ActivityXmasList.this.uiArea[6].height);
            if (this.def.Reward.type == RewardItem.TYPE_STAFF) {
               // staff rewards pack their details into the decimal digits of finalSum
               int flag = this.def.Reward.finalSum % 10;
               int star = this.def.Reward.finalSum / 10 % 10;
               int stage = this.def.Reward.finalSum / 100 % 10;
               boolean special = this.def.Reward.finalSum / 1000 % 10 == 1;
               // For example, finalSum 1203 gives star 0 and special true. staffIconSpecial is set on
               // the shared user object before drawIcon, so drawIcon draws the special variant.
               ActivityXmasList.this.mm.user.staffIconSpecial = special;
               ActivityXmasList.this.mm.user
                  .drawIcon(g, this.def.Reward.type, this.def.Reward.id, ActivityXmasList.this.uiArea[6].centerX() + x, ActivityXmasList.this.uiArea[6].centerY() + y, 1.0F);
               // The badge above the staff icon is frame 69 + star, using the tens digit. With
               // star from 0 to 9 this reaches frames 69 to 78.
               ActivityXmasList.this.mm.dialog
                  .getAction(1)
                  .getFrame(69 + star)
                  .paintFrame(g, ActivityXmasList.this.uiArea[6].centerX() + x, ActivityXmasList.this.uiArea[6].centerY() + y - 60.0F, 0.0F, true, 0.9F, 0.9F);
            } else {
               ActivityXmasList.this.mm.user.drawIcon(g, this.def.Reward.type, this.def.Reward.id, ActivityXmasList.this.uiArea[6].centerX() + x, ActivityXmasList.this.uiArea[6].centerY() + y, 1.0F, 1.0F);
            }

            g.clipBack();
            ActivityXmasList.this.ui.getAction(22).getFrame(14).paintFrame(g, ActivityXmasList.this.uiArea[4].centerX() + x, ActivityXmasList.this.uiArea[4].centerY() + y);
            // Draws the reward quantity over the badge at uiArea[4].
            ActivityXmasList.this.mm.whiteFont.drawString(g, "" + this.def.Reward.getItemSum(), ActivityXmasList.this.uiArea[4].centerX() + x, ActivityXmasList.this.uiArea[4].centerY() + y, 3);
            ActivityXmasList.this.mm.font.setSize(20);
            // The "#444444" prefix is read by drawStringMultiWithColorMaxLine as a colour tag. The
            // description wraps to 20 units less than the area width and stops after 4 lines.
            ActivityXmasList.this.mm.font
               .drawStringMultiWithColorMaxLine(
                  g,
                  "#444444" + this.def.Reward.getItemDesc(),
                  ActivityXmasList.this.uiArea[3].x + 10.0F + x,
                  ActivityXmasList.this.uiArea[3].y - 10.0F + y,
                  20,
                  ActivityXmasList.this.uiArea[3].width - 20.0F,
                  4
               );
            // Frame 1 of button action 133 is the pressed look and frame 0 the normal one. The
            // text below moves with the button by changing its y offset.
            ActivityXmasList.this.mm.button
               .getAction(133)
               .frames[this.buttonPressed ? 1 : 0].paintFrame(g, ActivityXmasList.this.uiArea[7].centerX() + x, ActivityXmasList.this.uiArea[7].centerY() + y);
            ActivityXmasList.this.mm.font.setSize(24);
            // The cost is always shown. Only its colour changes depending on whether couldExchange
            // passes.
            if (this.couldExchange()) {
               ActivityXmasList.this.mm.font
                  .drawString(
                     g,
                     this.def.MaterialNumber + "",
                     ActivityXmasList.this.uiArea[7].centerX() + x - 20.0F,
                     ActivityXmasList.this.uiArea[7].centerY() + y + (this.buttonPressed ? -2 : -8),
                     3,
                     0
                  );
            } else {
               ActivityXmasList.this.mm.font
                  .drawString(
                     g,
                     this.def.MaterialNumber + "",
                     ActivityXmasList.this.uiArea[7].centerX() + x - 20.0F,
                     ActivityXmasList.this.uiArea[7].centerY() + y + (this.buttonPressed ? -2 : -8),
                     3,
                     0xFF0000
                  );
            }

            // Draws the button caption 77 units to the right of the cost.
            ActivityXmasList.this.mm.font
               .drawBorderedStringWidth(
                  g,
                  Lan.activity[6][4],
                  ActivityXmasList.this.uiArea[7].centerX() + x + 77.0F,
                  ActivityXmasList.this.uiArea[7].centerY() + y + (this.buttonPressed ? -2 : -10),
                  3,
                  0x138200,
                  0xFFFFFF,
                  2
               );
         }

         @Override
         public void pointerPressed(float x, float y) {
            // The press point is stored, and then the touch is converted to row-local coordinates
            // by subtracting the row centre before testing uiArea.
            this.pressX = x;
            this.pressY = y;
            // A press on the exchange button plays a sound that says whether the exchange is
            // currently allowed, before any request is made.
            if (ActivityXmasList.this.uiArea[7].contains(x - this.centerX, y - this.centerY)) {
               this.buttonPressed = true;
               if (this.couldExchange()) {
                  SoundPlayer.play("btn_bubble2");
               } else {
                  SoundPlayer.play("dont_allow");
               }
            } else if (ActivityXmasList.this.uiArea[6].contains(x - this.centerX, y - this.centerY)) {
               this.tipPressed = true;
               // Pressing the reward icon opens the shared tip for that reward, placed at the icon
               // centre in list coordinates.
               ActivityXmasList.this.mm.tip
                  .setData(this.def.Reward.type, this.def.Reward.id, 1)
                  .setPosition(ActivityXmasList.this.uiArea[6].centerX() + this.centerX, ActivityXmasList.this.uiArea[6].centerY() + this.centerY);
            }
         }

         @Override
         public void pointerReleased(float x, float y, boolean actionPerformed) {
            // This do { } while (false) block exists only so that each failed check can break out,
            // while buttonPressed is still reset below.
            do {
               if (actionPerformed) {
                  if (ActivityXmasList.this.uiArea[7].contains(x - this.centerX, y - this.centerY) && this.buttonPressed) {
                     // setActionTriggered is called before the checks, so it runs even when the
                     // exchange is then refused.
                     ActivityXmasList.this.mm.setActionTriggered();
                     int candySum = ActivityXmasList.this.mm.user.getItemSum(38, 19);
                     // The checks run in order: material total first, then couldExchange, then the
                     // start time. Each failure shows its own toast and stops, so only the first
                     // problem is reported.
                     if (candySum < this.def.MaterialNumber) {
                        ToastMessage.showToast(Lan.activity[10][1]);
                        break;
                     }

                     if (!this.couldExchange()) {
                        ToastMessage.showToast(Lan.activity[10][2]);
                        break;
                     }

                     // The request is blocked while the activity's StartTime is still in the
                     // future.
                     if (ActivityXmasList.this.mainDef.StartTime.after(new Date())) {
                        ToastMessage.showToast(Lan.activity[3][2]);
                        break;
                     }

                     // Only the definition Id is sent, with a null callback, so this method does
                     // not update anything locally after the exchange.
                     ActivityXmasList.this.mm.client.exchangeItems(this.def.Id, null);
                     break;
                  }

                  if (ActivityXmasList.this.uiArea[6].contains(x - this.centerX, y - this.centerY)) {
                  }
               }
            } while (false);

            // Reset on every release, including refused exchanges, so the button never stays drawn
            // as pressed.
            this.buttonPressed = false;
         }
      }
   }
}
