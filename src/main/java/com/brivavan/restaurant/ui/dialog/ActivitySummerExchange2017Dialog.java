/*
 * Shows a dialog where items from one fixed exchange definition can be traded for a stored
 * material, drawing a scrollable list of reward rows beside a close button, a help button and the
 * player's current material count. The outer class owns the sprite sheet and the layout rectangles
 * taken from it, paints the frame and forwards touch events, while the inner list builds one row
 * per child exchange entry and each row draws itself and handles its own exchange button. Touch
 * handling keeps pressed flags between press and release, so a release acts only on the control
 * that received the press.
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

public class ActivitySummerExchange2017Dialog extends Notification {

	public MGC2MapManager mm;
	public Playerr anim;
	/**
	 * Layout rectangles read from frame 113: index 1 is the close button, 6 the help button, 7 the
	 * list bounds, 9 the scroll track and 5 the spot for the material count.
	 */
	public CollisionArea[] area;

	public ActivityCommonList summerList;

	public ActivitySummerExchange2017Dialog(MGC2MapManager mm) {
		this.mm = mm;
		anim = new Playerr(Sys.spriteRoot + "UI_Dialog", true, true);
		// The areas must be read before the list is built, because the list takes area[7] as its
		// bounds.
		area = anim.getAction(0).getFrame(113).getReformedCollisionAreas();
		summerList = new ActivityCommonList(mm, area[7]);
		appear = smallPanel;
	}

	public void initData() {
		summerList.initData();
	}

	public void paint(Graphics g, float offx, float offy) {
		super.paint(g, offx, offy);

		anim.getAction(1)
				.getFrame(2)
				.paintNinePatch(
						g,
						area[0]);//绘制对话框

		anim.getAction(1)
				.getFrame(13)
				.paintNinePatch(
						g,
						area[2]);//绘制活动说明

		anim.getAction(1)
				.getFrame(15)
				.paintNinePatch(
						g,
						area[3]);//绘制标题

		anim.getAction(1)
				.getFrame(125)
				.paintNinePatch(
						g,
						area[9]);//绘制左右滑动

		anim.getAction(1)
				.getFrame(14)
				.paintFrame(
						g,
						area[1],
						cancelPressed ? 0.9f : 1f);//绘制关闭按钮

		if (helpPressed) {
			g.setColor(0x888888);
			anim.getAction(1)
					.getFrame(126)
					.paintFrame(
							g,
							area[6]);
			g.setColor(0xFFFFFF);
		} else {
			anim.getAction(1).getFrame(126)
					.paintFrame(g, area[6]);//绘制帮助按钮
		}

		anim.getAction(0)
		.getFrame(113)
		.paintFrame(
				g);
		
		anim.getAction(1).getFrame(164)
		.paintFrame(g, area[4]);

		
		// The count is read again on every paint, so it follows exchanges without a separate
		// refresh.
		int candySum = mm.user.getItemSum(38, 22);
		mm.font.setSize(24);
		mm.font.drawString(g, "" + candySum, area[5].centerX(), area[5].centerY(),
				Graphics.HCENTER | Graphics.VCENTER, 0x444444);//绘制当前糖的数量
		
		float scrollPercent = summerList.scrollPercent;
		// The thumb moves between the track ends inset by blockOffx; with a track width of 400, an
		// inset of 20 and scrollPercent 0.5 it lands at area[9].x + 20 + 360 * 0.5 = area[9].x +
		// 200.
		float blockOffx = anim.getAction(1).getFrame(124).modules[0].halfW;

		anim.getAction(1)
				.getFrame(124)
				.paintFrame(
						g,
						area[9].x + blockOffx
								+ (area[9].width - 2.0f * blockOffx)
								* scrollPercent, area[9].centerY());

		summerList.paint(g, 0, 0);//绘制当前List

		mm.font.setSize(28);
		mm.font.drawString(g, Lan.activity[12][0], area[3].centerX(),
				area[3].centerY(), Graphics.HCENTER | Graphics.VCENTER,
				0xFFFFFF);//绘制标题

		g.setColor(0xffffff);

		// Resets the transform so later drawing by other components is not affected by this
		// dialog.
		g.setTransformMatrix(Graphics.defaultTransformMatrix);
	}

	public void clear() {
		if (anim != null) {
			anim.clear();
			anim = null;
			summerList.clear();
		}
	}

	private boolean cancelPressed;
	private boolean helpPressed;
	private boolean listPressed;

	/**
	 * Only the first matching area is flagged, in the order close, help, list; the press is always
	 * passed to the parent as well.
	 */
	public boolean pointerPressed(float x, float y) {
		if (area[1].contains(x, y)) {
			cancelPressed = true;
			SoundPlayer.play("btn_close");
		} else if (area[6].contains(x, y)) {
			helpPressed = true;
			SoundPlayer.play("btn_bubble2");
		} else if (area[7].contains(x, y)) {
			listPressed = true;
			summerList.pointerPressed(x, y);
		}
		return super.pointerPressed(x, y);
	}

	/**
	 * Drags reach the list only when the press began inside it, so a drag that starts on a button
	 * never scrolls the list.
	 */
	public boolean pointerDragged(float x, float y) {
		if (listPressed) {
			summerList.pointerDragged(x, y);
		}
		return super.pointerDragged(x, y);
	}

	/**
	 * An action fires only if the release lands on the same button that set its flag on press.
	 */
	public boolean pointerReleased(float x, float y) {
		if (area[1].contains(x, y) && cancelPressed) {
			hide(false);
		} else if (area[6].contains(x, y) && helpPressed) {
			// Both '|' and '#' act as separators and the fourth piece is shown; for "a|b#c|d" the
			// dialog shows "d".
			TextDialogSmall.showTextDialog(
					null,
					ExchangeMainDef.datas.get(5).Help[Lan.TYPE].replace("|",
							"#").split("#")[3], Lan.common[1][0]);//点击帮助按钮
		}
		if (listPressed) {
			summerList.pointerReleased(x, y);
		}
		// Flags are cleared on every release, even when nothing fired, so a stale press cannot
		// trigger a later release.
		cancelPressed = false;
		helpPressed = false;
		listPressed = false;
		return super.pointerReleased(x, y);
	}

	public class ActivityCommonList extends List {
		public MGC2MapManager mm;
		public Playerr ui;
		public ExchangeMainDef.ExchangeMainDefBean mainDef;

		public ActivityCommonList(MGC2MapManager mm, CollisionArea listArea) {
			super(listArea);
			this.mm = mm;
			ui = new Playerr(Sys.spriteRoot + MGC2MapManager.getLanResStr("UI_Shop"), true,
					true);
			uiArea = ui.getAction(24).getFrame(8).getCollisionAreas();
			initData();
		}

		/**
		 * Rebuilds the rows from entry 5's ChildID list; item.id is the position in that list, not
		 * the child definition's Id.
		 */
		public void initData() {
			super.clear();
			ArrayList<ActivityCommonItem> items = new ArrayList<ActivityCommonItem>();
			 mainDef = ExchangeMainDef.datas.get(5);
			for (int i = 0; i < ExchangeMainDef.datas.get(5).ChildID.size(); i++) {
				ExchangeChildDef.ExchangeChildDefBean def = ExchangeChildDef.datas
						.get(ExchangeMainDef.datas.get(5).ChildID.get(i).intValue());
				ActivityCommonItem item = new ActivityCommonItem();
				item.id = i;
				item.def = def;
				items.add(item);
			}
			// Each row is as wide as the row background area uiArea[0].
			setListItems(items, uiArea[0].getIntWidth(), 0, true);
		}

		public void clear() {
			super.clear();
			if (ui != null) {
				ui.clear();
				ui = null;
			}
		}

		class ActivityCommonItem extends ListItem {
			public ExchangeChildDef.ExchangeChildDefBean def;
			private float pressX;
			private float pressY;
			private boolean buttonPressed;
			private boolean tipPressed;

			public void clear() {
				super.clear();
				def = null;
			}

			/**
			 * Returns true only when the material type is 38 and the stored stack holds at least
			 * MaterialNumber; any other material type always gives false.
			 */
			public boolean couldExchange() {
				boolean couldExchange = false;
				boolean exceedExchangeMaxTimes = false;

				if (def.MaterialType == 38) {
					StorageItem item = mm.user.getItem(def.MaterialType,
							def.MaterialID);
					if (item != null && item.sum >= def.MaterialNumber) {
						couldExchange = true;
						exceedExchangeMaxTimes = mm.user.gameData
								.getExchangeRecord(def.Id) >= def.MaxTimes;
					}
				}

				return couldExchange && !exceedExchangeMaxTimes;
			}

			public void drawItem(Graphics g, float x, float y) {
				super.drawItem(g, x, y);

				ui.getAction(25)
						.getFrame(3)
						.paintNinePatch(
								g,
								x + uiArea[0].centerX(),//0是条 1是名字 2是材料 3是合成描述 4是消耗材料数量 5是打字文字位置 6是物品位置 7是兑换按钮
								y + uiArea[0].centerY(), uiArea[0].width,
								uiArea[0].height, 110, 110);

				mm.font.setSize(32);
				String name = def.Reward.getItemName();
				if (def.Reward.type == RewardItem.TYPE_STAFF) {
					// The thousands digit of finalSum selects the name variant; finalSum 1312
					// gives 1, so special is true.
					boolean special = (def.Reward.finalSum / 1000 % 10) == 1;
					name = StaffDef.datas.get(def.Reward.id).getName(special);
				}
				// Long names are shrunk to fit; a name 250 wide in a 200-wide area gets scale 0.8.
				if (uiArea[1].width < mm.font.getWidth(name)) {
					mm.font.setScale(uiArea[1].width
							/ mm.font.getWidth(name));
				}
				mm.font.drawString(g, name, uiArea[1].centerX() + x,
						uiArea[1].centerY() + y, Graphics.HCENTER
								| Graphics.VCENTER, 0xFFFFFF);
				ui.getAction(24).getFrame(8)
						.paintFrame(g, uiArea[0].centerX() + x, uiArea[0].centerY() + y);

				

				// Clips to the icon box so a large icon cannot spill over the row; clipBack below
				// restores the previous clip.
				g.clipRectF(uiArea[6].x + x, uiArea[6].y + y,
						uiArea[6].width, uiArea[6].height);
				if (def.Reward.type == RewardItem.TYPE_STAFF) {
					// finalSum packs one decimal digit per value: for 1312, flag is 2, star 1,
					// stage 3 and special true.
					int flag = (def.Reward.finalSum % 10);
					int star = (def.Reward.finalSum / 10
							% 10);
					int stage = (def.Reward.finalSum / 100 % 10);
					boolean special = (def.Reward.finalSum / 1000 % 10) == 1;
					mm.user.staffIconSpecial = special;
					mm.user.drawIcon(g, def.Reward.type,
							def.Reward.id, uiArea[6].centerX()
									+ x, uiArea[6].centerY() + y, 1);
					// The star badge frame is offset by star, so star 1 draws frame 70
					// above the icon.
					mm.dialog
							.getAction(1)
							.getFrame((69 + star))
							.paintFrame(g, uiArea[6].centerX() + x, uiArea[6].centerY() + y - 60,
									0f, true, 0.9f, 0.9f);

				} else {
					mm.user.drawIcon(g, def.Reward.type,
							def.Reward.id, uiArea[6].centerX() + x,
							uiArea[6].centerY() + y, 1, 1);
				}
				g.clipBack();
				ui.getAction(22)
						.getFrame(14)
						.paintFrame(g, uiArea[4].centerX() + x, uiArea[4].centerY()+y);
				mm.whiteFont.drawString(g, def.Reward.getItemSum() + "",
						uiArea[4].centerX() + x, uiArea[4].centerY()+y,
						Graphics.VCENTER | Graphics.HCENTER);

				
				
				mm.font.setSize(20);

				mm.font.drawStringMultiWithColorMaxLine(g,
						"#444444" + def.Reward.getItemDesc(), uiArea[3].x
								+ 10 + x, uiArea[3].y - 10 + y, 20,
						uiArea[3].width - 20, 4);

				mm.button.getAction(135).frames[buttonPressed ? 1 : 0]
						.paintFrame(g, uiArea[7].centerX() + x, uiArea[7].centerY() + y);
				mm.font.setSize(24);
				// The cost turns red when the row cannot be exchanged; the vertical offset follows
				// the pressed button frame.
				if (couldExchange()) {
					mm.font.drawString(
							g,
							"" + def.MaterialNumber,
							uiArea[7].centerX() + x - 20, uiArea[7].centerY()
									+ y + (buttonPressed ? -2 : -8),
							Graphics.VCENTER | Graphics.HCENTER, 0);
				} else {
					mm.font.drawString(g, "" + def.MaterialNumber,
							uiArea[7].centerX() + x - 20, uiArea[7].centerY()
							+ y + (buttonPressed ? -2 : -8), 3, 0xFF0000);
				}
				
				mm.font.drawBorderedStringWidth(
						g,
						Lan.activity[6][4],
						uiArea[7].centerX() + x + 77,
						uiArea[7].centerY() + y + (buttonPressed ? -2 : -10),
						Graphics.VCENTER | Graphics.HCENTER,
						0x138200, 0xFFFFFF, 2);
				
			}

			public void pointerPressed(float x, float y) {
				pressX = x;
				pressY = y;

				// Touch points are shifted by the row's center because uiArea rectangles are
				// relative to the row.
				if (uiArea[7].contains(x - centerX, y
						- centerY)) {
					buttonPressed = true;
					if (couldExchange()) {
						SoundPlayer.play("btn_bubble2");
					} else {
						SoundPlayer.play("dont_allow");
					}
				} else if (uiArea[6].contains(
						x - centerX, y
								- centerY)) {
					tipPressed = true;
					// The tip is placed at the icon's center in screen coordinates, the row center
					// plus the icon area's offset.
					mm.tip.setData(def.Reward.type, def.Reward.id, 1)
							.setPosition(uiArea[6].centerX() + centerX, uiArea[6].centerY() + centerY);//打开物品介绍和解析的X轴和Y轴
				
					
				}

			}

			public void pointerReleased(float x, float y,
					boolean actionPerformed) {
				// Nothing happens unless the list reports the release as an action.
				if (actionPerformed) {

					if (uiArea[7].contains(x - centerX,
							y - centerY) && buttonPressed) {//点击物品兑换按钮
						mm.setActionTriggered();
						int candySum = mm.user.getItemSum(
								38, 22);
						// Checks run in order: the count of item 38/22 against the cost, then
						// couldExchange, then the event start time; a request is sent only if all
						// pass.
						if (candySum < def.MaterialNumber) {
							ToastMessage.showToast(
									Lan.activity[12][1]);
						} else {
							if (!couldExchange()) { //是否能交换
								ToastMessage
										.showToast(Lan.activity[12][2]);
							} else {
								if (mainDef.StartTime.after(new Date()))
								 {
									ToastMessage
											.showToast(Lan.activity[3][2]);
								} else {
									mm.client.exchangeItems(def.Id,
											null);
								}
							}
						}
					} else if (uiArea[6]
							.contains(x - centerX, y - centerY)) {
						
					}
				}

				// Cleared on every release so the button is drawn unpressed again.
				buttonPressed = false;
			}
		}

	}

}
