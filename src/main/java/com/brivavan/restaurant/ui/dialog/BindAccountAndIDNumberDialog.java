/*
 * Collects an account, password, real name and ID number through the platform text-input dialog,
 * then sends them to the client in one bind request. Each field is checked as it is entered:
 * rejected input shows a toast and keeps the previous value, and the name is taken without any
 * check. Pressing bind checks that all four fields are non-empty, in a fixed order. On result code
 * 0 the dialog hides, marks the account as bound in gameData and calls callMonitor.
 */
package com.brivavan.restaurant.ui.dialog;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Callback;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.restaurant.IDNumberVerify;
import com.brivavan.restaurant.MGC2Cover;
import com.brivavan.restaurant.MGC2Main;
import com.brivavan.restaurant.MGC2MapManager;
import com.brivavan.restaurant.lan.Lan;
import com.brivavan.restaurant.ui.Notification;

public class BindAccountAndIDNumberDialog extends Notification {
   public Playerr anim;
   public CollisionArea[] area;
   public MGC2MapManager mm;
   private boolean bindPressed;
   /**
    * The text fields start as "" because both paint and the bind check treat the empty string as
    * "not filled in".
    */
   private String account = "";
   private boolean closePressed;
   private String idNumber = "";
   private String name = "";
   private String password = "";

   public BindAccountAndIDNumberDialog(MGC2MapManager mm) {
      this.mm = mm;
      this.anim = new Playerr(Sys.spriteRoot + "UI_Dialog", true, true);
      int panelID = 137;
      // The layout comes from UI_Dialog action 0, frame 137. Indices 5, 6, 11 and 12 are the input
      // boxes, 7 is bind and 2 is close.
      this.area = this.anim.getAction(0).getFrame(panelID).getReformedCollisionAreas();
      this.appear = smallPanel;
   }

   @Override
   public void paint(Graphics g, float offx, float offy) {
      super.paint(g, offx, offy);
      this.anim.getAction(1).getFrame(2).paintNinePatch(g, this.area[0]);
      this.anim.getAction(1).getFrame(13).paintNinePatch(g, this.area[1]);
      this.anim.getAction(1).getFrame(14).paintFrame(g, this.area[2], this.closePressed ? 0.9F : 1.0F);
      // The title is skipped while the dialog is hiding, and it is the only element drawn with
      // offx/offy added.
      if (!this.isHiding()) {
         this.mm.font.setSize(32);
         this.mm.font.drawBorderedStringWidthGradual(g, Lan.cover[0][3], this.area[8].x + offx, this.area[8].centerY() + offy, Graphics.VCENTER | Graphics.LEFT, 0x5A0808, 0xFFFD00, 0xFF7900, 3, true);
      }

      this.anim.getAction(1).getFrame(43).paintNinePatch(g, this.area[5]);
      this.anim.getAction(1).getFrame(43).paintNinePatch(g, this.area[6]);
      this.anim.getAction(1).getFrame(43).paintNinePatch(g, this.area[11]);
      this.anim.getAction(1).getFrame(43).paintNinePatch(g, this.area[12]);
      this.mm.font.setSize(28);
      this.mm.font.drawBorderedStringWidth(g, Lan.cover[2][0], 30.0F + this.area[3].x, this.area[3].centerY(), Graphics.VCENTER | Graphics.LEFT, 0x9B562B, 0xFFFFFF, 2);
      this.mm.font.drawBorderedStringWidth(g, Lan.cover[2][1], 30.0F + this.area[4].x, this.area[4].centerY(), Graphics.VCENTER | Graphics.LEFT, 0x9B562B, 0xFFFFFF, 2);
      this.mm.font.drawBorderedStringWidth(g, Lan.cover[2][8], 30.0F + this.area[9].x, this.area[9].centerY(), Graphics.VCENTER | Graphics.LEFT, 0x9B562B, 0xFFFFFF, 2);
      this.mm.font.drawBorderedStringWidth(g, Lan.cover[2][9], 30.0F + this.area[10].x, this.area[10].centerY(), Graphics.VCENTER | Graphics.LEFT, 0x9B562B, 0xFFFFFF, 2);
      this.mm.font.setSize(28);
      // An empty account or password shows a Lan.cover hint in place of the value. An empty name
      // or ID number draws an empty string, so those boxes show nothing.
      this.mm.font
         .drawString(
            g,
            this.account.equals("") ? Lan.cover[2][3] : this.account,
            30.0F + this.area[5].x,
            this.area[5].centerY(),
            Graphics.VCENTER | Graphics.LEFT,
            this.account.equals("") ? 0xAAAAAA : 0x444444
         );
      this.mm.font
         .drawString(
            g,
            this.password.equals("") ? Lan.cover[2][4] : this.password,
            30.0F + this.area[6].x,
            this.area[6].centerY(),
            Graphics.VCENTER | Graphics.LEFT,
            this.password.equals("") ? 0xAAAAAA : 0x444444
         );
      this.mm.font.drawString(g, this.name, 30.0F + this.area[11].x, this.area[11].centerY(), Graphics.VCENTER | Graphics.LEFT, this.name.equals("") ? 0xAAAAAA : 0x444444);
      this.mm.font.drawString(g, this.idNumber, 30.0F + this.area[12].x, this.area[12].centerY(), Graphics.VCENTER | Graphics.LEFT, this.idNumber.equals("") ? 0xAAAAAA : 0x444444);
      // The bind button uses frame 1 while held. Its caption is lifted 3 units instead of 8 so
      // that it moves down with the pressed art.
      this.mm.button.getAction(32).getFrame(this.bindPressed ? 1 : 0).paintFrame(g, this.area[7]);
      this.mm.font
         .drawBorderedStringWidth(g, Lan.cover[0][5], this.area[7].centerX(), this.area[7].centerY() + (this.bindPressed ? -3 : -8), Graphics.HCENTER | Graphics.VCENTER, 0x138200, 0xFFFFFF, 2);
      g.setColor(0xFFFFFF);
      g.setTransformMatrix(Graphics.defaultTransformMatrix);
   }

   @Override
   public void clear() {
      if (this.anim != null) {
         this.anim.clear();
         this.anim = null;
      }
   }

   @Override
   public boolean pointerPressed(float x, float y) {
      // Only close and bind record a press. The input boxes act on release alone.
      if (this.area[2].contains(x, y)) {
         this.closePressed = true;
         SoundPlayer.play("btn_close");
      } else if (this.area[7].contains(x, y)) {
         this.bindPressed = true;
         SoundPlayer.play("btn_bubble2");
      }

      return super.pointerPressed(x, y);
   }

   @Override
   public boolean pointerReleased(float x, float y) {
      // Close needs both a press and a release inside area[2]. The input boxes, checked next, open
      // on any release inside them, even if the press started elsewhere.
      if (this.area[2].contains(x, y) && this.closePressed) {
         this.hide(true);
      } else if (this.area[5].contains(x, y)) {
         // The current value is passed as the starting text. accLegal decides whether the new text
         // replaces it, and otherwise a toast is shown and the old value stays.
         this.input(Lan.cover[2][0], this.account, new Callback() {
            @Override
            public void callback(Object obj) {
               String _content = obj.toString();
               if (MGC2Cover.accLegal(_content)) {
                  BindAccountAndIDNumberDialog.this.account = obj.toString();
               } else {
                  ToastMessage.showToast(Lan.cover[3][0]);
               }
            }
         });
      } else if (this.area[6].contains(x, y)) {
         this.input(Lan.cover[2][1], this.password, new Callback() {
            @Override
            public void callback(Object obj) {
               String _content = obj.toString();
               if (MGC2Cover.pwdLegal(_content)) {
                  BindAccountAndIDNumberDialog.this.password = obj.toString();
               } else {
                  ToastMessage.showToast(Lan.cover[3][1]);
               }
            }
         });
      } else if (this.area[11].contains(x, y)) {
         // The name has no validation, so any entered text, including an empty one, replaces the
         // stored name.
         this.input(Lan.cover[2][8], this.name, new Callback() {
            @Override
            public void callback(Object obj) {
               BindAccountAndIDNumberDialog.this.name = obj.toString();
            }
         });
      } else if (this.area[12].contains(x, y)) {
         // A value that fails isValidIDNumber is not stored, and the toast shows the message
         // returned by IDCardValidate for that value.
         this.input(Lan.cover[2][9], this.idNumber, new Callback() {
            @Override
            public void callback(Object obj) {
               String _content = obj.toString();
               if (IDNumberVerify.isValidIDNumber(_content)) {
                  BindAccountAndIDNumberDialog.this.idNumber = obj.toString();
               } else {
                  ToastMessage.showToast(IDNumberVerify.IDCardValidate(_content));
               }
            }
         });
      } else if (this.area[7].contains(x, y) && this.bindPressed) {
         // Only the first empty field is reported, checked in the order account, password, name,
         // ID number.
         if (this.account.equals("")) {
            ToastMessage.showToast(Lan.cover[2][3]);
         } else if (this.password.equals("")) {
            ToastMessage.showToast(Lan.cover[2][4]);
         } else if (this.name.equals("")) {
            ToastMessage.showToast("\u8bf7\u8f93\u5165\u60a8\u7684\u540d\u5b57");
         } else if (this.idNumber.equals("")) {
            ToastMessage.showToast("\u8bf7\u8f93\u5165\u8eab\u4efd\u8bc1\u53f7\u7801");
         } else {
            // All four values go out in a single request. The dialog state changes only inside the
            // callback.
            this.mm.client.bindAccountAndIDNumber(this.account, this.password, this.name, this.idNumber, new Callback() {
               @Override
               public void callback(int code) {
                  // Any code other than 0 leaves the dialog open and the entered values in place,
                  // so the user can try again.
                  if (code == 0) {
                     BindAccountAndIDNumberDialog.this.hide(true);
                     BindAccountAndIDNumberDialog.this.mm.user.gameData.account_bind = true;
                     BindAccountAndIDNumberDialog.this.mm.user.callMonitor(252, -1, 1);
                  }
               }
            });
         }
      }

      // Both flags are cleared on every release, so a held button never stays armed after the
      // finger lifts.
      this.bindPressed = false;
      this.closePressed = false;
      return super.pointerReleased(x, y);
   }

   /**
    * Delegates to MGC2Main.instance.handler.showInput. The callback receives the entered value as
    * an Object, which the callers convert with toString.
    */
   public void input(String title, String orgTxt, Callback callback) {
      MGC2Main.instance.handler.showInput(title, orgTxt, callback);
   }
}
