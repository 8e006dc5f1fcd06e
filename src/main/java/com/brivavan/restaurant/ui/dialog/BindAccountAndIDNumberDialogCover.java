/*
 * Shows a modal panel that collects an account, a password, a name and an identity number, checks
 * each value as it is entered, and sends all four to the network client in one bind request. The
 * layout comes from the collision areas of frame 137 of action 0 in the UI_Dialog sprite. Paint
 * draws into these areas and the pointer handlers hit-test the same indices, so an index must mean
 * the same box in both places. A press only marks a button; the release does the work. When the
 * server returns code 0, the dialog hides and fires its public callback with 0.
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
import com.brivavan.restaurant.MGC2Game;
import com.brivavan.restaurant.MGC2Main;
import com.brivavan.restaurant.lan.Lan;
import com.brivavan.restaurant.net.MGC2Client;
import com.brivavan.restaurant.ui.Notification;

public class BindAccountAndIDNumberDialogCover extends Notification {

	/**
	 * Host screen; only its button sprite is used here, for the bind button art.
	 */
	public MGC2Cover mm;

	public Playerr anim;
	/**
	 * Indices in use: 0 and 1 panel backgrounds, 2 close button, 3, 4, 9 and 10 field labels, 5,
	 * 6, 11 and 12 input boxes, 7 bind button, 8 title.
	 */
	public CollisionArea[] area;

	/**
	 * An empty string means the field is not filled yet: paint shows it differently, and submit
	 * refuses while any of the four is empty.
	 */
	private String account = "";
	private String password = "";
	private String name = "";
	private String idNumber = "";
	private boolean bindPressed;
	private boolean closePressed;
	/**
	 * Invoked with 0 after a successful bind, so the owner can react once the dialog closes.
	 */
	public Callback callback = new Callback();

	public BindAccountAndIDNumberDialogCover(MGC2Cover mm) {
		this.mm = mm;
		anim = new Playerr(Sys.spriteRoot + "UI_Dialog", true, true);
		area = anim.getAction(0).getFrame(137).getReformedCollisionAreas();
		appear = smallPanel;
	}

	public void paint(Graphics g, float offx, float offy) {
		super.paint(g, offx, offy);
		anim.getAction(1).getFrame(2).paintNinePatch(g, area[0]);
		anim.getAction(1).getFrame(13).paintNinePatch(g, area[1]);
		// The close button is drawn with 0.9 instead of 1 while held, which gives visible press
		// feedback.
		anim.getAction(1).getFrame(14).paintFrame(g, area[2], closePressed ? 0.9f : 1);
		// Only the title adds offx and offy, so it follows the panel offset; it is skipped while
		// the dialog is hiding.
		if (!isHiding()) {
			MGC2Game.font.setSize(32);
			MGC2Game.font.drawBorderedStringWidthGradual(g, Lan.cover[0][3], area[8].x + offx, area[8].centerY() + offy, Graphics.VCENTER | Graphics.LEFT, 0x5A0808, 0xFFFD00, 0xFF7900, 3, true);
		}
		anim.getAction(1).getFrame(43).paintNinePatch(g, area[5]);
		anim.getAction(1).getFrame(43).paintNinePatch(g, area[6]);
        anim.getAction(1).getFrame(43).paintNinePatch(g, area[11]);
        anim.getAction(1).getFrame(43).paintNinePatch(g, area[12]);
		MGC2Game.font.setSize(28);
		MGC2Game.font.drawBorderedStringWidth(g, Lan.cover[2][0], 30 + area[3].x, area[3].centerY(), Graphics.VCENTER | Graphics.LEFT, 0x9B562B, 0xFFFFFF, 2);
		MGC2Game.font.drawBorderedStringWidth(g, Lan.cover[2][1], 30 + area[4].x, area[4].centerY(), Graphics.VCENTER | Graphics.LEFT, 0x9B562B, 0xFFFFFF, 2);
        MGC2Game.font.drawBorderedStringWidth(g, Lan.cover[2][8], 30 + area[9].x, area[9].centerY(), Graphics.VCENTER | Graphics.LEFT, 0x9B562B, 0xFFFFFF, 2);
        MGC2Game.font.drawBorderedStringWidth(g, Lan.cover[2][9], 30 + area[10].x, area[10].centerY(), Graphics.VCENTER | Graphics.LEFT, 0x9B562B, 0xFFFFFF, 2);

		MGC2Game.font.setSize(28);
		// An empty account shows placeholder text in grey 0xAAAAAA. A typed value shows in dark
		// grey 0x444444.
		MGC2Game.font.drawString(g, account.equals("") ? Lan.cover[2][3] : account, 30 + area[5].x, area[5].centerY(), Graphics.VCENTER | Graphics.LEFT, account.equals("") ? 0xAAAAAA : 0x444444);
		MGC2Game.font.drawString(g, password.equals("") ? Lan.cover[2][4] : password, 30 + area[6].x, area[6].centerY(), Graphics.VCENTER | Graphics.LEFT, password.equals("") ? 0xAAAAAA : 0x444444);
        // Name and identity number have no placeholder, so an empty field draws an empty string.
        MGC2Game.font.drawString(g, name, 30 + area[11].x, area[11].centerY(), Graphics.VCENTER | Graphics.LEFT, name.equals("") ? 0xAAAAAA : 0x444444);
        MGC2Game.font.drawString(g, idNumber, 30 + area[12].x, area[12].centerY(), Graphics.VCENTER | Graphics.LEFT, idNumber.equals("") ? 0xAAAAAA : 0x444444);

		mm.button.getAction(32).getFrame(bindPressed ? 1 : 0).paintFrame(g, area[7]);
		// The label offset goes from -8 to -3 when pressed, so it drops 5 pixels with the pressed
		// button frame.
		MGC2Game.font.drawBorderedStringWidth(g, Lan.cover[0][5], area[7].centerX(), area[7].centerY() + (bindPressed ? -3 : -8), Graphics.HCENTER | Graphics.VCENTER, 0x138200, 0xFFFFFF, 2);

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
	 * Only records which button went down and plays its sound; the action waits for
	 * pointerReleased.
	 */
	public boolean pointerPressed(float x, float y) {
		if (area[2].contains(x, y)) {
			closePressed = true;
			SoundPlayer.play("btn_close");
		} else if (area[7].contains(x, y)) {
			bindPressed = true;
			SoundPlayer.play("btn_bubble2");
		}

		return super.pointerPressed(x, y);
	}

	public boolean pointerReleased(float x, float y) {
		// Closing needs both the press and the release on the close button.
		if (area[2].contains(x, y) && closePressed) {
			hide(true);
		} else if (area[5].contains(x, y)) {
			input(Lan.cover[2][0], account, new Callback() {
				public void callback(Object obj) {
					String _content = obj.toString();
					// A value is stored only if it passes the check; a rejected entry keeps the
					// earlier value and shows a toast.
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
        } else if (area[11].contains(x, y)) {
            input(Lan.cover[2][8], name, new Callback() {
                public void callback(Object obj) {
                    // The name is stored without any check.
                    name = obj.toString();
                }
            });
        } else if (area[12].contains(x, y)) {
            input(Lan.cover[2][9], idNumber, new Callback() {
                public void callback(Object obj) {
                    String _content = obj.toString();
					if (IDNumberVerify.isValidIDNumber(_content)) {
						idNumber = obj.toString();
					} else {
						// The toast text is the message that IDCardValidate returns for the
						// rejected input.
						ToastMessage.showToast(IDNumberVerify.IDCardValidate(_content));
					}
                }
            });
		} else if (area[7].contains(x, y) && bindPressed) {
			if (account.equals("")) {
				ToastMessage.showToast(Lan.cover[2][3]);
			} else if (password.equals("")) {
				ToastMessage.showToast(Lan.cover[2][4]);
            } else if (name.equals("")) {
                ToastMessage.showToast("请输入您的名字");
            } else if (idNumber.equals("")) {
                ToastMessage.showToast("请输入身份证号码");
            } else {
                MGC2Client.instance.bindAccountAndIDNumber(account, password, name, idNumber, new Callback() {
                    public void callback(int code) {
                        // Any nonzero code leaves the dialog open with its fields intact.
                        if (code == 0) {
                            hide(true);
							// The qualified name reaches the dialog's callback field, not a member
							// of the anonymous Callback.
							BindAccountAndIDNumberDialogCover.this.callback.callback(0);
                        }
                    }
                });
            }
		}
		// Both flags reset on every release, even off the buttons, so dragging away cancels a
		// press.
		bindPressed = false;
		closePressed = false;
		return super.pointerReleased(x, y);
	}

	/**
	 * Opens the platform text prompt with the current value as its starting text; the callback
	 * gets the edited text.
	 */
	public void input(String title, String orgTxt, Callback callback) {
		MGC2Main.instance.handler.showInput(title, orgTxt, callback);
	}
}
