/*
 * Shows a popup for the sakura exchange event. It draws a panel from the UI_Dialog sprite, laid
 * out by the collision areas of frame 95, with the player's count of item (38, 9), a scroll thumb
 * and a scrolling list of exchange entries built from the first ExchangeMainDef record. A press
 * over the close button, the help button or the list sets a flag. Drags and releases reach the
 * list only when the press began inside it, and every release clears all flags. Each entry draws
 * its reward and cost. A released tap on its button checks the material count, whether the entry
 * can be exchanged and the event start time before asking the client to perform the exchange.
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

public class ActivitySakuraExchangeDialog extends Notification {
	public MGC2MapManager mm;
	public Playerr anim;
	public CollisionArea[] area;
	private boolean cancelPressed;
	private boolean helpPressed;
	public ActivitySakuraList sakuraList;

	public ActivitySakuraExchangeDialog(MGC2MapManager mm) {
		this.mm = mm;
		anim = new Playerr(Sys.spriteRoot + "UI_Dialog", true, true);
		area = anim.getAction(0).getFrame(95).getReformedCollisionAreas();
		// The list is built after area is loaded because it takes area[7] as its bounds.
		sakuraList = new ActivitySakuraList(mm, area[7]);

		appear = smallPanel;
	}

	/**
	 * Set only when a press lands in area[7], so a drag that starts on a button never scrolls the
	 * list.
	 */
	private boolean listPressed;

	/**
	 * Rebuilds the entries from the current config; the list constructor has already done this
	 * once.
	 */
	public void initData() {
		sakuraList.initData();
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		super.paint(g, offx, offy);

		anim.getAction(1).getFrame(2).paintNinePatch(g, area[0]);
		anim.getAction(1).getFrame(13).paintNinePatch(g, area[2]);
		anim.getAction(1).getFrame(15).paintNinePatch(g, area[3]);
		anim.getAction(1).getFrame(125).paintNinePatch(g, area[9]);
		// The close button is drawn at 0.9 scale while held, as press feedback.
		anim.getAction(1).getFrame(14).paintFrame(g, area[1], cancelPressed ? 0.9f : 1f);
		// The help button is tinted grey while held, and the colour is set back to white so later
		// drawing is not tinted.
		if (helpPressed) {
			g.setColor(0x888888);
			anim.getAction(1).getFrame(126).paintFrame(g, area[6]);
			g.setColor(0xffffff);
		} else {
			anim.getAction(1).getFrame(126).paintFrame(g, area[6]);
		}

		anim.getAction(0).getFrame(95).paintFrame(g);

		// item type 38, id 9: sakura exchange material
		int sakuraSum = mm.user.getItemSum(38, 9);
		mm.font.setSize(24);
		mm.font.drawString(g, sakuraSum + "", area[5].centerX(), area[5].centerY(), 3,
				0x444444);

		float scrollPercent = sakuraList.scrollPercent;
		float blockOffx = anim.getAction(1).getFrame(124).modules[0].halfW;
		// The thumb centre is the track's left edge plus half a module width, plus the remaining
		// width times the percent; with x 100, width 300 and halfW 10, percent 0 gives 110, 0.5
		// gives 250 and 1 gives 390, so the thumb stays inside the track.
		anim.getAction(1).getFrame(124).paintFrame(g, area[9].x + blockOffx + (area[9].width - 2 * blockOffx) * scrollPercent,
				area[9].centerY());

		sakuraList.paint(g, 0, 0);

		mm.font.setSize(28);
		mm.font.drawString(g, Lan.activity[7][0], area[3].centerX(), area[3].centerY(), 3, 0xffffff);

		// Colour and transform are reset so whatever paints next starts from the defaults.
		g.setColor(0xffffff);
		g.setTransformMatrix(Graphics.defaultTransformMatrix);
	}

	@Override
	public void clear() {
		// The null check lets clear run more than once without touching a sprite that was already
		// released.
		if (anim != null) {
			anim.clear();
			anim = null;
			sakuraList.clear();
		}
	}

	@Override
	public boolean pointerPressed(float cx, float cy) {
		// Only one area is recognised per press, tested in the order close, help, list.
		if (area[1].contains(cx, cy)) {
			cancelPressed = true;
			SoundPlayer.play("btn_close");
		} else if (area[6].contains(cx, cy)) {
			helpPressed = true;
			SoundPlayer.play("btn_bubble2");
		} else if (area[7].contains(cx, cy)) {
			listPressed = true;
			sakuraList.pointerPressed(cx, cy);
		}

		return super.pointerPressed(cx, cy);
	}

	@Override
	public boolean pointerDragged(float cx, float cy) {
		if (listPressed) {
			sakuraList.pointerDragged(cx, cy);
		}

		return super.pointerDragged(cx, cy);
	}

	@Override
	public boolean pointerReleased(float cx, float cy) {
		// A button acts only if the press and the release both fall inside it; sliding off it
		// cancels.
		if (area[1].contains(cx, cy) && cancelPressed) {
			hide(false);
		} else if (area[6].contains(cx, cy) && helpPressed) {
			// The Help text for the current language has "|" turned into "#", is split on "#", and
			// its fourth piece is shown.
			TextDialogSmall.showTextDialog(null, ExchangeMainDef.datas.get(0).Help[Lan.TYPE].replace("|", "#").split("#")[3],
					Lan.common[1][0]);
		}

		if (listPressed) {
			sakuraList.pointerReleased(cx, cy);
		}

		// Every release clears all three flags, whatever was hit.
		cancelPressed = helpPressed = listPressed = false;

		return super.pointerReleased(cx, cy);
	}

	public class ActivitySakuraList extends List {
		public MGC2MapManager mm;
		public Playerr ui;

		public ActivitySakuraList(MGC2MapManager mm, CollisionArea listArea) {
			super(listArea);
			this.mm = mm;
			ui = new Playerr(Sys.spriteRoot + MGC2MapManager.getLanResStr("UI_Shop"), true, true);
			// Per-item layout from UI_Shop: 0 is the item bounds, 1 the name, 3 the description, 4
			// the count, 6 the icon and 7 the exchange button.
			uiArea = ui.getAction(24).getFrame(8).getCollisionAreas();

			initData();
		}

		public ExchangeMainDef.ExchangeMainDefBean mainDef;

		@Override
		public void initData() {
			// Clearing first means a rebuild replaces the entries instead of appending to them.
			super.clear();
			ArrayList<ActivitySakuraItem> items = new ArrayList<ActivitySakuraItem>();
			mainDef = ExchangeMainDef.datas.get(0);
			int id = 0;
			// Each ChildID is used as a position in ExchangeChildDef.datas, and item ids simply
			// count 0, 1, 2 in list order.
			for (int i = 0; i < ExchangeMainDef.datas.get(0).ChildID.size(); i++) {
				ExchangeChildDef.ExchangeChildDefBean def = ExchangeChildDef.datas
						.get(ExchangeMainDef.datas.get(0).ChildID.get(i).intValue());

				ActivitySakuraItem item = new ActivitySakuraItem();
				item.id = id++;
				item.def = def;

				items.add(item);
			}

			setListItems(items, uiArea[0].getIntWidth(), 0, true);
		}

		@Override
		public void clear() {
			super.clear();
			if (ui != null) {
				ui.clear();
				ui = null;
			}
		}

		class ActivitySakuraItem extends ListItem {
			public ExchangeChildDef.ExchangeChildDefBean def;

			@Override
			public void clear() {
				super.clear();
				def = null;
			}

			/**
			 * True only for material type 38 when the player's stack of MaterialID holds at least
			 * MaterialNumber and the entry was exchanged fewer than MaxTimes times; with a cost of
			 * 5, a sum of 5 gives true and 4 gives false, and a missing stack gives false.
			 */
			public boolean couldExchange() {
				boolean couldExchange = false;
				boolean exceedExchangeMaxTimes = false;
				if (def.MaterialType == 38) {
					StorageItem si = mm.user.getItem(def.MaterialType, def.MaterialID);

					if (si != null && si.sum >= def.MaterialNumber) {
						couldExchange = true;

						exceedExchangeMaxTimes = mm.user.gameData.getExchangeRecord(def.Id) >= def.MaxTimes;
					}
				}

				return (couldExchange && !exceedExchangeMaxTimes);
			}

			private boolean buttonPressed;
			private boolean tipPressed;
			private float pressX;
			private float pressY;

			@Override
			public void drawItem(Graphics g, float offx, float offy) {
				super.drawItem(g, offx, offy);

				ui.getAction(25).getFrame(3).paintNinePatch(g, offx + uiArea[0].centerX(), offy + uiArea[0].centerY(),
						uiArea[0].width, uiArea[0].height, 110, 110);

				mm.font.setSize(32);
				String name = def.Reward.getItemName();
				// reward type 36: staff, digits of finalSum encode flag/star/stage/special
				if (def.Reward.type == RewardItem.TYPE_STAFF) {
					boolean special = ((def.Reward.finalSum / 1000) % 10 == 1);
					name = StaffDef.datas.get(def.Reward.id).getName(special);
				}
				// Long names are scaled to fit; a 200-wide slot and a 250-wide name give a scale
				// of 0.8.
				if (uiArea[1].width < mm.font.getWidth(name)) {
					mm.font.setScale(uiArea[1].width / (mm.font.getWidth(name)));
				}
				mm.font.drawString(g, name, offx + uiArea[1].centerX(), offy + uiArea[1].centerY(), 3,
						0xffffff);
				ui.getAction(24).getFrame(8).paintFrame(g, offx + uiArea[0].centerX(), offy + uiArea[0].centerY());

				// The icon is clipped to uiArea[6] until clipBack below.
				g.clipRectF(offx + uiArea[6].x, offy + uiArea[6].y, uiArea[6].width, uiArea[6].height);
				if (def.Reward.type == RewardItem.TYPE_STAFF) {
					// Decimal digits of finalSum: 1321 gives flag 1, star 2, stage 3 and special
					// true.
					int flag = def.Reward.finalSum % 10;
					int star = (def.Reward.finalSum / 10) % 10;
					int stage = (def.Reward.finalSum / 100) % 10;
					boolean special = ((def.Reward.finalSum / 1000) % 10 == 1);
					// The flag is set on the shared user just before drawIcon, so it matches this
					// reward when the icon is drawn.
					mm.user.staffIconSpecial = special;
					mm.user.drawIcon(g, def.Reward.type, def.Reward.id, offx + uiArea[6].centerX(), offy + uiArea[6].centerY(), 1f);
					// The star badge frame is 69 plus star, so stars 0 to 9 pick frames 69 to 78.
					mm.dialog.getAction(1).getFrame(69 + star).paintFrame(g, offx + uiArea[6].centerX(),
							offy + uiArea[6].centerY() - 60, 0, true, 0.9f, 0.9f);
				} else {
					mm.user.drawIcon(g, def.Reward.type, def.Reward.id, offx + uiArea[6].centerX(), offy + uiArea[6].centerY(), 1f,
							1f);
				}

				g.clipBack();

				ui.getAction(22).getFrame(14).paintFrame(g, offx + uiArea[4].centerX(), offy + uiArea[4].centerY());
				mm.whiteFont.drawString(g, "" + def.Reward.getItemSum(), offx + uiArea[4].centerX(), offy + uiArea[4].centerY(),
						3);

				mm.font.setSize(20);
				mm.font.drawStringMultiWithColorMaxLine(g, "#444444" + def.Reward.getItemDesc(), offx + 10 + uiArea[3].x,
						offy - 10 + uiArea[3].y, 20, uiArea[3].width - 20, 4);

				// Frame 1 is the pressed button, and the text below moves from -8 to -2 to follow
				// it.
				mm.button.getAction(119).frames[buttonPressed ? 1 : 0].paintFrame(g, offx + uiArea[7].centerX(),
						offy + uiArea[7].centerY());

				mm.font.setSize(24);

				// The cost is drawn in black when the exchange is possible and in red otherwise.
				if (couldExchange()) {
					mm.font.drawString(g, def.MaterialNumber + "", offx + uiArea[7].centerX() - 30, offy + uiArea[7].centerY()
							+ (buttonPressed ? -2 : -8), 3, 0x000000);
				} else {
					mm.font.drawString(g, def.MaterialNumber + "", offx + uiArea[7].centerX() - 30, offy + uiArea[7].centerY()
							+ (buttonPressed ? -2 : -8), 3, 0xff0000);
				}

				mm.font.drawBorderedStringWidth(g, Lan.activity[6][4], offx + uiArea[7].centerX() + 77,
						offy + uiArea[7].centerY() + (buttonPressed ? -2 : -10), 3, 0x138200, 0xFFFFFF, 2);

			}

			@Override
			public void pointerPressed(float cx, float cy) {
				pressX = cx;
				pressY = cy;
				// Touch points are made item-local by subtracting the item's centre before testing
				// uiArea.
				if (uiArea[7].contains(cx - centerX, cy - centerY)) {
					buttonPressed = true;
					if (couldExchange()) {
						SoundPlayer.play("btn_bubble2");
					} else {
						SoundPlayer.play("dont_allow");
					}
				} else if (uiArea[6].contains(cx - centerX, cy - centerY)) {
					tipPressed = true;
					// The tip is placed at the icon's centre in screen coordinates.
					mm.tip.setData(def.Reward.type, def.Reward.id, 1).setPosition(uiArea[6].centerX() + centerX,
							uiArea[6].centerY() + centerY);
				}
			}

			@Override
			public void pointerReleased(float cx, float cy, boolean actionPerformed) {
				if (actionPerformed) {
					if (uiArea[7].contains(cx - centerX, cy - centerY) && buttonPressed) {
						mm.setActionTriggered();
						// send data to server
						int sakuraSum = mm.user.getItemSum(38, 9);
						if (sakuraSum < def.MaterialNumber) {
							ToastMessage.showToast(Lan.activity[7][1]);
						} else if (!couldExchange()) {
							ToastMessage.showToast(Lan.activity[7][2]);
						} else if (mainDef.StartTime.after(new Date())) {
							ToastMessage.showToast(Lan.activity[3][2]);
						} else {
							mm.client.exchangeItems(def.Id, null);
						}
					} else if (uiArea[6].contains(cx - centerX, cy - centerY)) {

					}
				}
				// The button's pressed look clears on every release, whether the action fired or
				// not.
				buttonPressed = false;
			}
		}
	}
}
