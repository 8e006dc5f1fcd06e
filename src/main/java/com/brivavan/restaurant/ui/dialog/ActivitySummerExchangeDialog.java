/*
 * Shows an event exchange panel: a scrollable list of rewards, each bought with a stock of item
 * type 38, ID 10 from the user's storage. The outer dialog paints its frame, the stock counter and
 * a scroll knob from UI_Dialog sprite frames placed on the collision areas of frame 95. It routes
 * touches itself: the close and help buttons act here, and presses inside area[7] go to the inner
 * list. The list makes one row per child ID of exchange main definition 1. Each row paints its
 * reward and an exchange button, and sends an exchange request through mm.client only after its
 * local checks pass.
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

public class ActivitySummerExchangeDialog extends Notification {

	public Playerr anim;

	public CollisionArea area[];

	public ActivitySummerList summerList;
	
	public MGC2MapManager mm;

	public ActivitySummerExchangeDialog(MGC2MapManager mm) {
		this.mm = mm;
		anim = new Playerr(Sys.spriteRoot + "UI_Dialog", true, true);
		// Slots in this array are fixed by use: 0 background, 1 close button, 2 and 3 title
		// panels, 5 counter, 6 help button, 7 list viewport, 9 scroll track.
		area = anim.getAction(0).getFrame(95).getReformedCollisionAreas();
		// The list constructor already loads its rows, so initData below only reloads them.
		summerList = new ActivitySummerList(mm, area[7]);
		appear = smallPanel;
	}

	public void initData() {
		summerList.initData();
	}

	public void paint(Graphics g, float offx, float offy) {
		super.paint(g, offx, offy);
		// Background is painted first, then the list, then the title, so each layer overlays the
		// one before it.
		anim.getAction(1).getFrame(2).paintNinePatch(g, area[0]);

		anim.getAction(1).getFrame(13).paintNinePatch(g, area[2]);
		anim.getAction(1).getFrame(15).paintNinePatch(g, area[3]);
		anim.getAction(1).getFrame(125).paintNinePatch(g, area[9]);

		// The close button is drawn at 0.9 scale while it is held.
		anim.getAction(1).getFrame(14).paintFrame(g, area[1], cancelPressed ? 0.9f : 1);

		// The help icon is tinted grey while held, and the colour is reset to white so later
		// drawing is not tinted.
		if (helpPressed) {
			g.setColor(0x888888);
			anim.getAction(1).getFrame(126).paintFrame(g, area[6]);
			g.setColor(0xffffff);
		} else {
			anim.getAction(1).getFrame(126).paintFrame(g, area[6]);
		}

		anim.getAction(0).getFrame(102).paintFrame(g);
		
		// The stock is read again every frame, so the counter follows any exchange without a
		// refresh call.
		int materialSum = mm.user.getItemSum(38, 10);
		mm.font.setSize(24);
		mm.font.drawString(g, "" + materialSum, area[5].centerX(), area[5].centerY(), 3, 0x444444);
		float scrollPercent = summerList.scrollPercent;
		float blockOffx = anim.getAction(1).getFrame(124).modules[0].halfW;
		// The knob's travel is inset by halfW at both ends. For example, with track x 100, width
		// 400, halfW 20 and scrollPercent 0.5, the knob sits at 100 + 20 + 360 * 0.5 = 300.
		anim.getAction(1).getFrame(124).paintFrame(g, area[9].x + blockOffx+ (area[9].width-2*blockOffx)*scrollPercent, area[9].centerY());

		summerList.paint(g, 0f, 0f);

		mm.font.setSize(28);
		mm.font.drawString(g, Lan.activity[8][0], area[3].centerX(), area[3].centerY(), 3, 0xffffff);

		g.setColor(0xffffff);
		// Colour and transform are restored so the next painter starts from the defaults.
		g.setTransformMatrix(Graphics.defaultTransformMatrix);
	}

	public void clear() {
		// Nulling anim makes a repeated clear a no-op. The list and its own sprite go with it.
		if (anim != null) {
			anim.clear();
			anim = null;
			summerList.clear();
		}
	}

	/**
	 * Only one target is taken per press, tested in this order, and every press still reaches the
	 * superclass.
	 */
	public boolean pointerPressed(float x, float y) {
		if (area[1].contains(x, y)) {
			cancelPressed = true;
			SoundPlayer.play("btn_close");
		} else if (area[6].contains(x, y)) {
			helpPressed = true;
			SoundPlayer.play("btn_bubble2");
		}  else if(area[7].contains(x, y)){
			listPressed = true;
			summerList.pointerPressed(x, y);
		}
		return super.pointerPressed(x, y);
	}

	public boolean pointerDragged(float x, float y) {
		// Drags go on to the list only when the press began in the viewport, so scrolling
		// continues after the finger leaves it.
		if(listPressed){
			summerList.pointerDragged(x, y);
		}
		return super.pointerDragged(x, y);
	}

	public boolean pointerReleased(float x, float y) {

		// Close fires only when both the press and the release land on the button.
		if (area[1].contains(x, y) && cancelPressed) {
			hide(false);
		}

		else if (area[6].contains(x, y) && helpPressed) {
			// The help text is split on both '|' and '#', and the fourth piece is shown. For
			// example, "a|b#c|d" gives "d".
			TextDialogSmall.showTextDialog(null, ExchangeMainDef.datas.get(1).Help[Lan.TYPE].replace("|", "#").split("#")[3], Lan.common[1][0]);
		}
		
		// The list gets every release that follows a press inside it, even one outside its area,
		// so its rows can reset their button state.
		if (listPressed) {
			summerList.pointerReleased(x, y);
		}

		// All flags are cleared on each release, so one press never carries over to the next.
		cancelPressed = false;
		helpPressed = false;
		listPressed = false;

		return super.pointerReleased(x, y);
	}

	private boolean listPressed;
	private boolean cancelPressed;
	private boolean helpPressed;

	public class ActivitySummerList extends List {

		public MGC2MapManager mm;

		public Playerr ui;

		public ExchangeMainDef.ExchangeMainDefBean mainDef;

		public ActivitySummerList(MGC2MapManager mm, CollisionArea area) {
			super(area);
			this.mm = mm;
			ui = new Playerr(Sys.spriteRoot + MGC2MapManager.getLanResStr("UI_Shop"), true, true);
			// Row layout slots: 0 row bounds, 1 name, 3 description, 4 count badge, 6 icon, 7
			// exchange button.
			uiArea = ui.getAction(24).getFrame(8).getCollisionAreas();
			initData();
		}

		public void initData() {
			// Old rows are dropped before the rows are rebuilt.
			super.clear();

			ArrayList<ActivitySummerItem> items = new ArrayList<ActivitySummerItem>();
			mainDef = ExchangeMainDef.datas.get(1);
			for (int i = 0; i < ExchangeMainDef.datas.get(1).ChildID.size(); i++) {

				ExchangeChildDef.ExchangeChildDefBean def = ExchangeChildDef.datas.get(ExchangeMainDef.datas.get(1).ChildID.get(i));
				ActivitySummerItem item = new ActivitySummerItem();
				// The row id is its position in ChildID, not the child definition's Id.
				item.id = i;
				item.def = def;
				items.add(item);
			}

			setListItems(items, uiArea[0].getIntWidth(), 0, true);
		}

		/**
		 * Releases the shared row sprite as well as the list items.
		 */
		public void clear() {
			super.clear();

			if (ui != null) {
				ui.clear();
				ui = null;
			}
		}

		class ActivitySummerItem extends ListItem {
			public ExchangeChildDef.ExchangeChildDefBean def;
			private float pressX;
			private float pressY;
			private boolean tipPressed;
			private boolean buttonPressed;

			public void clear() {
				super.clear();
				def = null;
			}

			/**
			 * Returns true only when MaterialType is 38 and the stored sum of MaterialID reaches
			 * MaterialNumber. For example, a cost of 50 with 49 in stock gives false. Any other
			 * material type always gives false.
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

			public void drawItem(Graphics g, float x, float y) {
				super.drawItem(g, x, y);

				ui.getAction(25).getFrame(3).paintNinePatch(g,
						x + uiArea[0].centerX(), y + uiArea[0].centerY(), uiArea[0].width, uiArea[0].height, 110, 110);

				mm.font.setSize(32);
				String name = def.Reward.getItemName();
				if (def.Reward.type == RewardItem.TYPE_STAFF) {
					// For staff rewards, finalSum packs decimal digits. For example, 1213 gives
					// flag 3, star 1, stage 2, and special true from the thousands digit.
					boolean special = (def.Reward.finalSum / 1000) % 10 == 1;
					name = StaffDef.datas.get(def.Reward.id).getName(special);
				}

				// A name wider than its slot is scaled down. For example, 300 px in a 240 px slot
				// gives scale 0.8.
				if (uiArea[1].width < mm.font.getWidth(name)) {
					mm.font.setScale(uiArea[1].width / mm.font.getWidth(name));
				}

				mm.font.drawString(g, name, uiArea[1].centerX() + x, uiArea[1].centerY() + y, 3, 0xffffff);

				ui.getAction(24).getFrame(8).paintFrame(g, uiArea[0].centerX() + x, uiArea[0].centerY() + y);

				// Clipping keeps the icon and its level marker inside the icon slot until
				// clipBack.
				g.clipRectF(uiArea[6].x + x, uiArea[6].y + y, uiArea[6].width, uiArea[6].height);
				if (def.Reward.type == RewardItem.TYPE_STAFF) {
					int flag = def.Reward.finalSum % 10;
					int star = (def.Reward.finalSum / 10) % 10;
					int stage = (def.Reward.finalSum / 100) % 10;
					boolean special = (def.Reward.finalSum / 1000) % 10 == 1;
					mm.user.staffIconSpecial = special;
					mm.user.drawIcon(g, def.Reward.type, def.Reward.id, uiArea[6].centerX() + x, uiArea[6].centerY() + y,
							1f);
					// The marker frame is offset by the tens digit. For example, star 3 paints
					// frame 72.
					mm.dialog.getAction(1).getFrame(69 + star).paintFrame(g, uiArea[6].centerX() + x,
							uiArea[6].centerY() + y - 60, 0, true, 0.9f, 0.9f);
				} else {
					mm.user.drawIcon(g, def.Reward.type, def.Reward.id, uiArea[6].centerX() + x, uiArea[6].centerY() + y, 1,
							1);
				}
				g.clipBack();

				ui.getAction(22).getFrame(14).paintFrame(g, uiArea[4].centerX() + x, uiArea[4].centerY() + y);
				mm.whiteFont.drawString(g, "" + def.Reward.getItemSum(), uiArea[4].centerX() + x, uiArea[4].centerY() + y, 3);
				mm.font.setSize(20);
				mm.font.drawStringMultiWithColorMaxLine(g, "#444444" + def.Reward.getItemDesc(),
						uiArea[3].x + 10 + x, uiArea[3].y - 10 + y, 20, uiArea[3].width - 20f, 4);

				// Frame 1 is the pressed face. The text offsets below shrink from -8 to -2 so the
				// labels sink with the face.
				mm.button.getAction(123).frames[buttonPressed ? 1 : 0].paintFrame(g, uiArea[7].centerX() + x,
						uiArea[7].centerY() + y);

				mm.font.setSize(24);
				// The cost is drawn red when couldExchange is false and black otherwise.
				if (couldExchange()) {
					mm.font.drawString(g, def.MaterialNumber + "", uiArea[7].centerX() + x - 20,
							uiArea[7].centerY() + y + (buttonPressed ? -2 : -8), 3, 0);
				} else {
					mm.font.drawString(g, def.MaterialNumber + "", uiArea[7].centerX() + x - 20,
							uiArea[7].centerY() + y + (buttonPressed ? -2 : -8), 3, 0xff0000);
				}
				mm.font.drawBorderedStringWidth(g, Lan.activity[6][4],
						uiArea[7].centerX() + x + 77, uiArea[7].centerY() + y + (buttonPressed ? -2 : -10), 3, 0x138200,
						0xffffff, 2);

			}

			public void pointerPressed(float x, float y) {
				pressX = x;
				pressY = y;

				// Pointer coordinates are made row-local by subtracting the row centre.
				if (uiArea[7].contains(x - centerX, y - centerY)) {
					buttonPressed = true;
					if (couldExchange()) {
						SoundPlayer.play("btn_bubble2");
					} else {
						SoundPlayer.play("dont_allow");
					}
				} else if (uiArea[6].contains(x - centerX, y - centerY)) {
					tipPressed = true;
					// The tip is placed at the icon centre in list coordinates.
					mm.tip.setData(def.Reward.type, def.Reward.id, 1).setPosition(uiArea[6].centerX() + centerX, uiArea[6].centerY() + centerY);
				}
			}

			public void pointerReleased(float x, float y, boolean intercept) {
				// Acts only when intercept is true, but buttonPressed is cleared in every case.
				if (intercept) {
					if (uiArea[7].contains(x - centerX, y - centerY) && buttonPressed) {
						mm.setActionTriggered();
						int materialSum = mm.user.getItemSum(38, 10);
						// The checks run in order: stock, then couldExchange, then start time. An
						// event that has not started and is short of stock therefore shows the
						// shortage toast.
						if (materialSum < def.MaterialNumber) {
							ToastMessage.showToast(Lan.activity[8][1]);
						} else if (!couldExchange()) {
							ToastMessage.showToast(Lan.activity[8][2]);
						} else if(mainDef.StartTime.after(new Date())){
							ToastMessage.showToast(Lan.activity[3][2]);   //未开始
						} else {
							// Only the request is sent here. No stock is deducted locally.
							mm.client.exchangeItems(def.Id, null);
						}
					} else if (uiArea[6].contains(x - centerX, y - centerY)) {

					}
				}
				buttonPressed = false;
			}
		}
	}

}
