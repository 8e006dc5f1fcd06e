/*
 * Shows a modal panel that binds an account and password to the current user through the map
 * manager's network client. The layout comes from frame 108 of the UI_Dialog sprite, and its area
 * indices are shared by paint and the pointer handlers. A button is marked on press and acts on
 * release, and both flags clear after every release. When the server returns code 0, the dialog
 * hides, marks the user's game data as bound, and notifies the user's monitor.
 */
package com.brivavan.restaurant.ui.dialog;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Callback;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.restaurant.MGC2Cover;
import com.brivavan.restaurant.MGC2Main;
import com.brivavan.restaurant.MGC2MapManager;
import com.brivavan.restaurant.lan.Lan;
import com.brivavan.restaurant.ui.Notification;

public class BindAccountDialog extends Notification {

	/**
	 * Source of the font, the button sprite, the network client and the user used by this dialog.
	 */
	public MGC2MapManager mm;

	public Playerr anim;
	/**
	 * Indices in use: 0 and 1 backgrounds, 2 close, 3 and 4 labels, 5 and 6 input boxes, 7 bind
	 * button, 8 title.
	 */
	public CollisionArea[] area;

	/**
	 * An empty string means not entered: paint shows placeholder text in grey, and the bind step
	 * refuses to send.
	 */
	private String account = "";
	private String password = "";
	private boolean regPressed;
	private boolean closePressed;

	public BindAccountDialog(MGC2MapManager mm) {
		this.mm = mm;
		anim = new Playerr(Sys.spriteRoot + "UI_Dialog", true, true);
		area = anim.getAction(0).getFrame(108).getReformedCollisionAreas();
		appear = smallPanel;
	}

	public void paint(Graphics g, float offx, float offy) {
		super.paint(g, offx, offy);
		anim.getAction(1).getFrame(2).paintNinePatch(g, area[0]);
		anim.getAction(1).getFrame(13).paintNinePatch(g, area[1]);
		// Drawn with 0.9 instead of 1 while the close button is held.
		anim.getAction(1).getFrame(14).paintFrame(g, area[2], closePressed ? 0.9f : 1);
		if (!isHiding()) {
			mm.font.setSize(32);
			mm.font.drawBorderedStringWidthGradual(g, Lan.cover[0][1], area[8].x + offx, area[8].centerY() + offy, Graphics.VCENTER | Graphics.LEFT, 0x5A0808, 0xFFFD00, 0xFF7900, 3, true);
		}
		anim.getAction(1).getFrame(43).paintNinePatch(g, area[5]);
		anim.getAction(1).getFrame(43).paintNinePatch(g, area[6]);
		mm.font.setSize(28);
		mm.font.drawBorderedStringWidth(g, Lan.cover[2][0], 30 + area[3].x, area[3].centerY(), Graphics.VCENTER | Graphics.LEFT, 0x9B562B, 0xFFFFFF, 2);
		mm.font.drawBorderedStringWidth(g, Lan.cover[2][1], 30 + area[4].x, area[4].centerY(), Graphics.VCENTER | Graphics.LEFT, 0x9B562B, 0xFFFFFF, 2);

		mm.font.setSize(28);
		mm.font.drawString(g, account.equals("") ? Lan.cover[2][3] : account, 30 + area[5].x, area[5].centerY(), Graphics.VCENTER | Graphics.LEFT, account.equals("") ? 0xAAAAAA : 0x444444);
		mm.font.drawString(g, password.equals("") ? Lan.cover[2][4] : password, 30 + area[6].x, area[6].centerY(), Graphics.VCENTER | Graphics.LEFT, password.equals("") ? 0xAAAAAA : 0x444444);

		mm.button.getAction(32).getFrame(regPressed ? 1 : 0).paintFrame(g, area[7]);
		// The pressed state moves the label from -8 to -3 so it follows the pressed button art.
		mm.font.drawBorderedStringWidth(g, Lan.cover[2][7], area[7].centerX(), area[7].centerY() + (regPressed ? -3 : -8), Graphics.HCENTER | Graphics.VCENTER, 0x138200, 0xFFFFFF, 2);

		g.setColor(0xFFFFFF);
		g.setTransformMatrix(Graphics.defaultTransformMatrix);
	}

	public void clear() {
		if (anim != null) {
			anim.clear();
			anim = null;
		}
	}

	/**
	 * Records the pressed button and plays its sound; nothing else happens until release.
	 */
	public boolean pointerPressed(float x, float y) {
		if (area[2].contains(x, y)) {
			closePressed = true;
			SoundPlayer.play("btn_close");
		} else if (area[7].contains(x, y)) {
			regPressed = true;
			SoundPlayer.play("btn_bubble2");
		}

		return super.pointerPressed(x, y);
	}

	public boolean pointerReleased(float x, float y) {
		// Closes only if the press also began on the close button.
		if (area[2].contains(x, y) && closePressed) {
			hide(true);
		} else if (area[5].contains(x, y)) {
			input(Lan.cover[2][0], account, new Callback() {
				public void callback(Object obj) {
					String _content = obj.toString();
					// An entry that fails the check is dropped with a toast, and the previous
					// value stays.
					if (MGC2Cover.accLegal(_content)) {
						account = obj.toString();
					} else {
						ToastMessage.showToast(Lan.cover[3][0]);
					}
				}
			});
		} else if (area[6].contains(x, y)) {
			input(Lan.cover[2][1], password, new Callback() {
				public void callback(Object obj) {
					String _content = obj.toString();
					if (MGC2Cover.pwdLegal(_content)) {
						password = obj.toString();
					} else {
						ToastMessage.showToast(Lan.cover[3][1]);
					}
				}
			});
		} else if (area[7].contains(x, y) && regPressed) {
			// Account is checked before password; the first empty one gets its placeholder text as
			// a toast.
			if (account.equals("")) {
				ToastMessage.showToast(Lan.cover[2][3]);
			} else if (password.equals("")) {
				ToastMessage.showToast(Lan.cover[2][4]);
			} else {
				mm.client.bindAccount(account, password, new Callback() {
					public void callback(int code) {
						// On any nonzero code the dialog stays open.
						if (code == 0) {
							hide(true);
							// The bound flag is set before the monitor call, so code run by
							// callMonitor sees the account as bound.
							mm.user.gameData.account_bind = true;
							mm.user.callMonitor(252, -1, 1);
						}
					}
				});
			}
		}
		// Resetting on every release cancels a press that ends outside its button.
		regPressed = false;
		closePressed = false;
		return super.pointerReleased(x, y);
	}

	/**
	 * Opens the platform text prompt, filled with the current value.
	 */
	public void input(String title, String orgTxt, Callback callback) {
		MGC2Main.instance.handler.showInput(title, orgTxt, callback);
	}
}
