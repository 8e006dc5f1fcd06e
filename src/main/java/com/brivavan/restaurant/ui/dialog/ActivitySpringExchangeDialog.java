/*
 * Shows a modal exchange panel where the player trades a held material, counted with
 * getItemSum(38, 21), for rewards listed in exchange definition entry 4. The outer dialog paints
 * the framed panel, the material count, a scroll thumb driven by the inner list's scrollPercent,
 * and the list itself. It routes touches: a press inside area[7] sets listPressed, and only then
 * are the drag and release passed on to the list. Each list item draws one reward with its cost,
 * and on release checks material, eligibility and the event start time before asking the client to
 * exchange. Pressed flags live from press until the next release.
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

public class ActivitySpringExchangeDialog extends Notification {

	public MGC2MapManager mm;
	/** 动画 */
	public Playerr anim;
	/** 碰撞区域 */
	public CollisionArea[] area;

	private boolean cancelPressed ;
	private boolean helpPressed;
	private boolean listPressed;

	public ActivityCommonList springList;

	public ActivitySpringExchangeDialog(MGC2MapManager mm) {
		this.mm = mm;
		anim = new Playerr(Sys.spriteRoot
				+ "UI_Dialog", true, true);
		// Frame 113 of action 0 gives the layout rectangles used by index: 0, 2, 3 and 9 are panel
		// frames (9 is also the scroll track), 1 is the close button, 4 and 5 are the count
		// background and text, 6 is help and 7 bounds the list.
		area = anim.getAction(0).getFrame(113).getReformedCollisionAreas();

		// The list is a non-static inner class, so it is created through this instance; it is
		// bounded by area[7], the same rectangle that decides which presses go to it.
		springList = this.new ActivityCommonList(mm,area[7]);
		appear = smallPanel;
	}

	/** 初始化数据 */
	public void initData(){
		// The list constructor already builds the items once, so this only rebuilds them from the
		// current definitions.
		springList.initData();
	}

	/** 绘制 */
	@Override
	public void paint(Graphics g, float offx, float offy) {
		super.paint(g, offx, offy);

		// 框
		anim.getAction(1).getFrame(2).paintNinePatch(g, area[0]);
		anim.getAction(1).getFrame(13).paintNinePatch(g, area[2]);
		anim.getAction(1).getFrame(15).paintNinePatch(g, area[3]);
		anim.getAction(1).getFrame(125).paintNinePatch(g, area[9]);


		// 关闭按钮
		anim.getAction(1).getFrame(14).paintFrame(g, area[1], cancelPressed?0.9f:1f);
		//帮助按钮
		if(helpPressed){
			g.setColor(0x888888);
			anim.getAction(1).getFrame(126).paintFrame(g, area[6]);
			g.setColor(0xffffff);
		}else{
			anim.getAction(1).getFrame(126).paintFrame(g, area[6]);
		}


		anim.getAction(0).getFrame(113).paintFrame(g);

		//数字背景
		anim.getAction(1).getFrame(160).paintFrame(g, area[4]);

		//拥有道具数量
		int candySum = mm.user.getItemSum(38, 21);
		mm.font.setSize(24);
		mm.font.drawString(g, candySum+"", area[5].centerX(), area[5].centerY(), Graphics.HCENTER | Graphics.VCENTER, 0x444444);

		//进度条
		float scrollPercent = springList.scrollPercent;
		float barW = anim.getAction(1).getFrame(124).modules[0].halfW;
		// Keeps the thumb one half-width inside each end of the track: with track x 100, width 400
		// and barW 20, the thumb is at 120 for 0 and at 100+20+360=480 for 1.
		anim.getAction(1).getFrame(124).paintFrame(g, area[9].x+barW+(area[9].width-barW*2)*scrollPercent, area[9].centerY());

		//绘制list
		springList.paint(g,0,0);


		mm.font.setSize(28);
		mm.font.drawString(g, Lan.activity[11][0], area[3].centerX(), area[3].centerY(), Graphics.HCENTER|Graphics.VCENTER, 0xffffff);

		g.setColor(0xffffff);
		// Restores default color and transform so nothing set during this paint carries into later
		// drawing.
		g.setTransformMatrix(Graphics.defaultTransformMatrix);
	}

	@Override
	public void clear() {
		// The null check lets clear run more than once; anim and the list are released here.
		if (anim != null) {
			anim.clear();
			anim = null;
			springList.clear();
		}
	}

	@Override
	public boolean pointerPressed(float x, float y) {
		// Checks run in order and at most one flag is set per press; super is told about every
		// press, hit or not.
		if (area[1].contains(x, y)) {
			cancelPressed = true;
			SoundPlayer.play("btn_close");
		} else if (area[6].contains(x,y)) {
			helpPressed = true;
			SoundPlayer.play("btn_bubble2");
		} else if(area[7].contains(x,y)){
			listPressed = true;
			springList.pointerPressed(x, y);
		}
		return super.pointerPressed(x, y);
	}

	@Override
	public boolean pointerDragged(float x, float y) {
		// A drag reaches the list only if the press started inside area[7], so dragging from a
		// button never scrolls it.
		if (listPressed) {
			springList.pointerDragged(x, y);
		}
		return super.pointerDragged(x, y);
	}

	@Override
	public boolean pointerReleased(float x, float y) {
		// A button acts only when press and release both land on it. Help text is entry 4's Help
		// string for the current language, with '|' turned into '#' and split, taking the fourth
		// piece.
		if (area[1].contains(x, y) && cancelPressed) {
			// 当按下关闭按钮时做出的动作
			hide(false);
		} else if (area[6].contains(x,y) && helpPressed) {
			//帮助按钮
			TextDialogSmall.showTextDialog(null, ExchangeMainDef.datas.get(4).Help[Lan.TYPE].replace("|", "#").split("#")[3], Lan.common[1][0]);
		}

		//发送list事件
		if (listPressed) {
			springList.pointerReleased(x, y);
		}

		// Flags are reset on every release, including misses, so the next gesture starts clean.
		cancelPressed = false;
		helpPressed = false;
		listPressed = false;
		return super.pointerReleased(x, y);
	}


	public class ActivityCommonList extends List{
		public MGC2MapManager mm;
		public Playerr ui;
		public ExchangeMainDef.ExchangeMainDefBean mainDef;

		public ActivityCommonList(MGC2MapManager mm,CollisionArea area){
			super(area);
			this.mm = mm;
			this.ui = new Playerr(Sys.spriteRoot + MGC2MapManager.getLanResStr("UI_Shop"), true, true);
			// uiArea holds the item layout rectangles from the shop sprite: 0 background, 1 name,
			// 3 description, 4 count, 6 icon clip, 7 exchange button.
			this.uiArea = ui.getAction(24).getFrame(8).getCollisionAreas();

			initData();
		}

		/** 初始化数据 */
		@Override
		public void initData(){
			// Calls super.clear rather than this class's clear, which would also release ui and
			// break later drawing.
			super.clear();
			ArrayList<ListItem> Items = new ArrayList<ListItem>();
			mainDef = ExchangeMainDef.datas.get(4);
			int length = ExchangeMainDef.datas.get(4).ChildID.size();
			for (int i = 0 ; i < length; i ++) {
				// ChildID values are keys into ExchangeChildDef.datas; item.id is only the list
				// position i, not the definition Id.
				ExchangeChildDef.ExchangeChildDefBean def = ExchangeChildDef.datas.get(ExchangeMainDef.datas.get(4).ChildID.get(i).intValue());
				ActivitySpringItem item = new ActivitySpringItem();
				item.id = i;
				item.def = def;
				Items.add(item);
			}
			// Every item takes the width of background rectangle uiArea[0].
			setListItems(Items, uiArea[0].getIntWidth(), 0, true);
		}

		@Override
		public void clear() {
			super.clear();

			if(ui!=null){
				ui.clear();
				ui=null;
			}
		}

		class ActivitySpringItem extends ListItem {

			public ExchangeChildDef.ExchangeChildDefBean def;

			private boolean buttonPressed;
			private boolean tipPressed;

			private float pressX;
			private float pressY;

			@Override
			public void clear() {
				super.clear();
				def=null;
			}

			/**
			 * Returns true only when the material type is 38, the held stack is at least
			 * MaterialNumber and the entry was exchanged fewer than MaxTimes times: holding 5 with
			 * a cost of 3 gives true, holding 2 or none gives false. Any other type gives false.
			 */
			public boolean  couldExchange () {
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
			public void drawItem(Graphics g, float x, float y) {
				super.drawItem(g, x, y);

				//背景框
				ui.getAction(25).getFrame(3).paintNinePatch(g, x+uiArea[0].centerX(), y+uiArea[0].centerY(), uiArea[0].width, uiArea[0].height, 110, 110);


				//名字
				mm.font.setSize(32);
				String name = def.Reward.getItemName();
				if(def.Reward.type == RewardItem.TYPE_STAFF){
					// For staff rewards finalSum packs digits: ones flag, tens star, hundreds
					// stage, thousands special; 1352 gives flag 2, star 5, stage 3,
					// special true.
					boolean special = (((def.Reward.finalSum)/1000)%10)==1;
					name = StaffDef.datas.get(def.Reward.id).getName(special);
				}
				// Shrinks an overlong name to fit: width 200 against text width 250 gives scale
				// 0.8.
				if(uiArea[1].width<mm.font.getWidth(name)){
					mm.font.setScale(uiArea[1].width/mm.font.getWidth(name));
				}
				mm.font.drawString(g, name, uiArea[1].centerX()+x,  uiArea[1].centerY()+y, Graphics.HCENTER|Graphics.VCENTER,0xffffff);

				//物品框
				ui.getAction(24).getFrame(8).paintFrame(g, uiArea[0].centerX()+x,  uiArea[0].centerY()+y);
				// Icon drawing is clipped to uiArea[6] until clipBack below.
				g.clipRectF(uiArea[6].x+x, uiArea[6].y+y, uiArea[6].width, uiArea[6].height);
				if(def.Reward.type == RewardItem.TYPE_STAFF){
					int flag = def.Reward.finalSum%10;
					int star = ((def.Reward.finalSum)/10)%10;
					int stage = ((def.Reward.finalSum)/100)%10;
					boolean special = (((def.Reward.finalSum)/1000)%10)==1;
					// Set just before drawIcon so the icon draw sees this reward's special flag.
					mm.user.staffIconSpecial = special;

					mm.user.drawIcon(g, def.Reward.type, def.Reward.id, uiArea[6].centerX()+x,
							uiArea[6].centerY()+y, 1);
					//绘制星级
					mm.dialog.getAction(1).getFrame(69+star).paintFrame(g, uiArea[6].centerX()+x,uiArea[6].centerY()+y-60, 0,true,0.9f,0.9f);
				}else{
					mm.user.drawIcon(g, def.Reward.type, def.Reward.id,
							uiArea[6].centerX()+x,
							uiArea[6].centerY()+y, 1, 1);

				}

				g.clipBack();
				//数量
				ui.getAction(22).getFrame(14).paintFrame(g, uiArea[4].centerX()+x,  uiArea[4].centerY()+y);
				mm.whiteFont.drawString(g, def.Reward.getItemSum()+"",uiArea[4].centerX()+x,  uiArea[4].centerY()+y, Graphics.HCENTER|Graphics.VCENTER);

				//描述
				mm.font.setSize(20);
				mm.font.drawStringMultiWithColorMaxLine(g, "#444444"+def.Reward.getItemDesc(), uiArea[3].x+10+x, uiArea[3].y-10+y,20, uiArea[3].width-20,4);

				//兑换按钮
				mm.button.getAction(134).frames[buttonPressed ? 1 : 0].paintFrame(g, uiArea[7].centerX()+x,
						uiArea[7].centerY()+y);

				//消耗道具
				mm.font.setSize(24);

				// Cost is black when exchangeable and red otherwise; the pressed button shifts the
				// text down.
				if (couldExchange()) {
					mm.font.drawString(g, def.MaterialNumber+"", uiArea[7].centerX()+x-20, uiArea[7].centerY() + y + (buttonPressed ? -2 : -8),
							Graphics.HCENTER | Graphics.VCENTER,0x000000);
				} else {
					mm.font.drawString(g, def.MaterialNumber+"", uiArea[7].centerX()+x-20, uiArea[7].centerY() + y + (buttonPressed ? -2 : -8),
							Graphics.HCENTER | Graphics.VCENTER,0xff0000);
				}


				//兑换
				mm.font.drawBorderedStringWidth(g, Lan.activity[6][4], uiArea[7].centerX() + x + 77, uiArea[7].centerY() + y +  (buttonPressed ? -2 : -10), Graphics.VCENTER|Graphics.HCENTER
						,0x138200,0xffffff,2);
			}


			@Override
			public void pointerPressed(float x, float y) {
				pressX = x;
				pressY = y;
				// Touch points are made item-relative by subtracting the item centre, since uiArea
				// is laid out around it. The sound tells the player at once whether the exchange
				// can happen.
				if (uiArea[7].contains(x - centerX, y - centerY)) {
					this.buttonPressed = true;
					if (couldExchange()) {
						SoundPlayer.play("btn_bubble2");
					} else {
						SoundPlayer.play("dont_allow");
					}
				}else if(uiArea[6].contains(x - centerX, y - centerY)){
					tipPressed = true;
					// Tip is placed at the icon centre in screen coordinates.
					mm.tip.setData(def.Reward.type, def.Reward.id, 1).setPosition(uiArea[6].centerX() + centerX, uiArea[6].centerY() + centerY);
				}
			}

			@Override
			public void pointerReleased(float x, float y, boolean actionPerformed) {
				// Checks run in order so the player gets the first reason: holding 2 against a
				// cost of 3 shows the not-enough toast; an event not yet started shows its own
				// toast; only when all pass is the request sent.
				if (actionPerformed) {
					if (uiArea[7].contains(x - centerX, y - centerY) && buttonPressed) {
						mm.setActionTriggered();
						int sum = mm.user.getItemSum(38, 21);
						if (sum < def.MaterialNumber) {
							ToastMessage.showToast(Lan.activity[11][1]);
						} else if (!couldExchange()) {
							ToastMessage.showToast(Lan.activity[11][2]);
						} else if (mainDef.StartTime.after(new Date())) {
							ToastMessage.showToast(Lan.activity[3][2]);
						}else {
							mm.client.exchangeItems(def.Id, null);
						}
					} else if(uiArea[6].contains(x - centerX, y - centerY)){
					}
				}
				// Cleared on every release so the button never stays drawn as pressed.
				buttonPressed = false;
			}
		}

	}
}
