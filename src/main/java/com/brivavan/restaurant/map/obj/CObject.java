/*
 * Base class for objects placed on the restaurant map grid. Each object keeps a pixel position (x,
 * y) and a tile position. setTile and setPosition keep the two in step, derive the bottom-right
 * tile from the tileSpace footprint, and raise tileChanged when the tile moves. The facing
 * direction drives the neighbour-tile helpers, the footprint length and getDepth. Draw order uses
 * the map's depth grid through syncDepth and deeper. Subclasses supply drawSelect and override the
 * no-op hooks such as step, contains and inBubbleArea.
 */
package com.brivavan.restaurant.map.obj;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.moegirlcafe.statics.Statics;
import com.brivavan.restaurant.MGC2MapManager;
import com.brivavan.restaurant.map.Map;
import com.brivavan.restaurant.shader.Shaders;
import com.brivavan.restaurant.userdata.Avatar;

public abstract class CObject implements Statics {

	public static final int BUBBLE_NO_CHAIR = 0;
	public static final int BUBBLE_NO_ENERGY = 1;
	public static final int BUBBLE_NO_COOK = 2;
	public static final int BUBBLE_HANDLE_KITCHEN = 3;
	public static final int BUBBLE_HANDLE_STAFF = 4;
	public static final int BUBBLE_REQUEST_WORK = 5;
	public static final int BUBBLE_DISH_FINISHED = 6;
	public static final int BUBBLE_EMPRY = 7;
	public static final int BUBBLE_WAITING_DISH = 8;
	public static final int BUBBLE_COINS = 9;
	public static final int BUBBLE_GIFT = 10;
	public static final int BUBBLE_MYSTIC_SHOP = 11;
	public static final int BUBBLE_EMPTY_EMO = 12;
	public static final int BUBBLE_MISSION = 13;
	public static final int BUBBLE_DISH_RESEARCH_FINISHED = 14;
	public static final int BUBBLE_HANDLE_KITCHEN_RESEARCH = 15;
	public static final int BUBBLE_HANDLE_MONTHCARD_CRYSTALS = 16;
	public static final int BUBBLE_HANDLE_MONTHCARD_STAFF = 17;
	public static final int BUBBLE_HANDLE_MONTHCARD_CRYSTALS_EXTRA = 18;
	public static final int BUBBLE_HANDLE_MONTHCARD_STAFF_EXTRA = 19;
	public static final int BUBBLE_FLOWER_SEED = 20;
	public static final int BUBBLE_FLOWER_WATER = 21;
	public static final int BUBBLE_FLOWER_MANURE = 22;
	public static final int BUBBLE_FLOWER_VIEW = 23;
	public static final int BUBBLE_FLOWER_AVATAR = 24;
	public static final int BUBBLE_CUSTOMER_TIP = 25;
	public static final int BUBBLE_QTE_DAI = 101;
	public static final int BUBBLE_QTE_GIFT = 102;
	public static final int BUBBLE_QTE_DRESS = 103;
	public static final int BUBBLE_BE_HANDLED = 110;
	public static final int BUBBLE_QUESTIONS = 111;
	public static final int BUBBLE_ADS = 112;
	public static final int BUBBLE_FEEDBACK = 113;
	public static final int BUBBLE_TURNIP = 114;

	public static final int TYPE_CUSTOMER = 100;
	public static final int TYPE_REST_STAFF = 101;
	public static final int TYPE_WAITER = 102;
	public static final int TYPE_COOK = 103;
	public static final int TYPE_PROMOTER = 104;
	public static final int TYPE_MANAGER = 105;
	public static final int TYPE_BUSINESSMAN = 106;
	public static final int TYPE_SELLER = 107;
	public static final int TYPE_ASSISTANT = 108;
	public static final int TYPE_DELIVERYMAN = 109;
	public static final int TYPE_FAMILY_STAFF = 110;

	/**
	 * Pixel position, kept consistent with tileX and tileY by setTile and setPosition.
	 */
	public float x, y;
	/**
	 * btmTileX/btmTileY are the tile plus the footprint width and height, so they point one past
	 * the last occupied tile; with tile (3,5) and tile2x3 they become (5,8).
	 */
	public int tileX, tileY, btmTileX, btmTileY;
	// 对内部layer的管理
	public int state, type = 12, id, oldLayer, layer;
	public MGC2MapManager mm;
	/**
	 * Rows give the Y extent and the inner length gives the X extent, as getBottomTileX and
	 * getBottomTileY read it. The default shares the static tile1x1 array by reference.
	 */
	public int[][] tileSpace = tile1x1;
	public int minGap;
	public boolean cleared;
	public Map map;
	/**
	 * Copied from map.depth by syncDepth. deeper compares this field first.
	 */
	public int depth = 0;
	/**
	 * Holds a DIR_* value. Opposite directions differ by 2, as getOppositeDirect pairs them.
	 */
	public int direct = 0;
	public static final int DIR_DOWN = 0;
	public static final int DIR_UP = 2;
	public static final int DIR_LEFT = 1;
	public static final int DIR_RIGHT = 3;
	/**
	 * Has 20 entries, the same length as typeName, typeStr, typeFMStr, antiAlias and couldBuffer.
	 * Index 11 (Icon_Floor in typeStr) is 399.
	 */
	public static final int[] FURNITURE_MAX = { 0, 0, 0, 0, 0, 0, 99, 99, 99,
			99, 99, 399, 99, 99, 99, 99, 99, 99, 99, 99, };
	public float alpha = 1;
	public boolean showBubble;
	public int bubbleType, bubbleHeight = 150;
	public boolean bubbleClicked;
	public Rectangle rect = new Rectangle();
	public boolean shouldDrawThisTime = true;
	public boolean tileChanged = false;
	private boolean visible = true;
	public boolean selected = false;

	/**
	 * getFaceToTile returns this array itself, so a later call overwrites a result the caller
	 * still holds.
	 */
	private int[] tmpFaceToTile = new int[2];
	public int glowSize = 3;
	public ShaderProgram glowColor = Shaders.yellowShader;
	public boolean showPerson = true;

	/**
	 * The type tables are parallel by index. For example, index 11 is "地板" here, "Icon_Floor" in
	 * typeStr and "Icon_fm_floor" in typeFMStr.
	 */
	public static final String[] typeName = { 
		"补位0", "补位0", "补位0", "补位0", "补位0", "补位0",
			"桌子", "椅子", "灶台", "橱柜", "贩卖机",
			"地板", "墙纸", "装饰", "墙饰", "二楼室内", 
			"二楼室外", "货架", "月卡","补位0" };
	public static final String[] typeStr = { 
		"补位0", "补位0","补位0", "补位0", "补位0", "补位0", "Icon_Table",
			"Icon_Chair", "Icon_Kitchen", "Icon_DishContainer",
			"Icon_Vending", "Icon_Floor", "Icon_Wall", "Icon_Deco",
			"Icon_WallDeco", "Icon_Indoor","Icon_Outdoor", 
			"Icon_Shelf","Icon_MonthCard", "补位0" };

	public static final String[] typeFMStr = { "补位0", "补位0","补位0", "补位0",
			"补位0", "补位0", "补位0", "补位0", "补位0", "补位0",
			"补位0", "Icon_fm_floor", "Icon_fm_wall", "Icon_fm_deco",
			"Icon_fm_walldeco", "补位0", "补位0","补位0", "补位0","补位0" };
	
	/**
	 * antiAlias and couldBuffer are false only at indices 11 and 12, the Icon_Floor and Icon_Wall
	 * positions in typeStr.
	 */
	public static final boolean[] antiAlias = { true, true, true, true, true,
		true, true, true, true, true, true, 
		false, false,
		true, true, true, true, true, true, true, };
	
	public static final boolean[] couldBuffer = { true, true, true, true, true,
		true, true, true, true, true, true, 
		false, false,
		true, true, true, true, true, true, true, };

	/**
	 * In each footprint the name reads width x height: tile1x2 is one column and two rows, so it
	 * adds 1 to btmTileX and 2 to btmTileY.
	 */
	public static final int[][] tile1x1 = { { 1 } };

	public static final int[][] tile1x2 = { { 1 }, { 1 } };

	public static final int[][] tile2x1 = { { 1, 1 } };

	public static final int[][] tile2x2 = { { 1, 1 }, { 1, 1 } };

	public static final int[][] tile1x3 = { { 1 }, { 1 }, { 1 } };

	public static final int[][] tile3x1 = { { 1, 1, 1 } };

	public static final int[][] tile1x4 = { { 1 }, { 1 }, { 1 }, { 1 } };

	public static final int[][] tile4x1 = { { 1, 1, 1, 1 } };

	public static final int[][] tile2x3 = { 
		{ 1, 1}, 
		{ 1, 1},
		{ 1, 1}, };

	public static final int[][] tile3x2 = { 
		{ 1, 1, 1}, 
		{ 1, 1, 1}, };

	public static final int[][] tile3x3 = { 
		{ 1, 1, 1}, 
		{ 1, 1, 1},
		{ 1, 1, 1}, };
	public static final int[][] tile2x4 = { 
		{ 1, 1}, 
		{ 1, 1},
		{ 1, 1},
		{ 1, 1}, };

	public static final int[][] tile4x2 = { 
		{ 1,1,1,1}, 
		{ 1,1,1,1}};

	public Avatar avatar;

	public Playerr anim;

	public Playerr handleBubble;
	
	/**
	 * Drawn once in the map constructor and used as the base of getDepth.
	 */
	public float randomDepth;

	/**
	 * Loads the Effects sprite for the handle bubble, sets action 29 on it and fixes a random
	 * depth for this object.
	 */
	public CObject(MGC2MapManager mm, Map map) {
		this.mm = mm;
		this.map = map;
		handleBubble = new Playerr(Sys.spriteRoot + "Effects", true, true);
		handleBubble.setAction(29, 1);
		randomDepth = Tool.getRandomFloat();
	}

	/**
	 * Leaves mm, map and handleBubble null and randomDepth at 0. setTile, setPosition and
	 * syncDepth read map, so it must be assigned before they run.
	 */
	public CObject() {

	}

	/**
	 * Sets both fields so no layer change is pending. setLayer keeps the previous value in
	 * oldLayer instead.
	 */
	public void initLayer(int layer) {
		oldLayer = layer;
		this.layer = layer;
	}

	public void setLayer(int layer) {
		oldLayer = this.layer;
		this.layer = layer;
	}

	public void setBubbleClicked(boolean clicked) {
		this.bubbleClicked = clicked;
	}

	/**
	 * Tile fields and the change flag update only when the tile differs. The pixel position is
	 * recomputed on every call from the map paint point plus the map offset, so repeating the same
	 * tile still picks up a new offset.
	 */
	public void setTile(int x, int y) {
		if (tileX != x || tileY != y) {
			tileX = x;
			tileY = y;
			btmTileX = getBottomTileXInt();
			btmTileY = getBottomTileYInt();
			notifyTileChanged();
		}
		this.x = map.getPaintX(x, y) + map.getMapOffX();
		this.y = map.getPaintY(x, y) + map.getMapOffY();
	}

	public void notifyTileChanged() {
		tileChanged = true;
	}

	/**
	 * Facing down or up returns the column count; facing left or right returns the row count; any
	 * other direct returns 1. For example, tile3x1 facing left gives 1, and facing down gives 3.
	 */
	public int getTileLength() {
		int tileLen = 1;
		if (direct == DIR_DOWN || direct == DIR_UP) {
			tileLen = tileSpace[0].length;
		} else if (direct == DIR_LEFT || direct == DIR_RIGHT) {
			tileLen = tileSpace.length;
		}
		return tileLen;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public abstract void drawSelect(Graphics g);

	/**
	 * Stores x and y as given and derives the tile through map.getTile. tileChanged is raised only
	 * when the derived tile differs.
	 */
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		int[] xy = map.getTile(x, y);
		if (tileX != xy[0] || tileY != xy[1]) {
			tileX = xy[0];
			tileY = xy[1];
			btmTileX = getBottomTileXInt();
			btmTileY = getBottomTileYInt();
			notifyTileChanged();
		}
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setSelected(boolean select) {
		selected = select;
	}

	public boolean contains(float x, float y) {
		return false;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setDirection(int direction) {
		direct = direction;
	}

	/**
	 * Turns only when the two objects share a column or a row. A diagonal target keeps the current
	 * direction, and the same tile gives DIR_UP.
	 */
	public void faceTo(CObject n) {
		if (n.getTileX() == getTileX()) {
			if (n.getTileY() > getTileY()) {
				setDirection(DIR_DOWN);
			} else
				setDirection(DIR_UP);
		} else if (n.getTileY() == getTileY()) {
			if (n.getTileX() > getTileX()) {
				setDirection(DIR_RIGHT);
			} else {
				setDirection(DIR_LEFT);
			}
		}
	}

	/**
	 * Returns the tile one step ahead, so (4,7) facing left gives (3,7). An unknown direct leaves
	 * the array's previous contents.
	 */
	public int[] getFaceToTile() {
		if (direct == DIR_DOWN) {
			tmpFaceToTile[0] = getTileX();
			tmpFaceToTile[1] = getTileY() + 1;
		} else if (direct == DIR_UP) {
			tmpFaceToTile[0] = getTileX();
			tmpFaceToTile[1] = getTileY() - 1;
		} else if (direct == DIR_LEFT) {
			tmpFaceToTile[0] = getTileX() - 1;
			tmpFaceToTile[1] = getTileY();
		} else if (direct == DIR_RIGHT) {
			tmpFaceToTile[0] = getTileX() + 1;
			tmpFaceToTile[1] = getTileY();
		}
		return tmpFaceToTile;
	}

	public boolean step() {
		return false;
	}

	public void drawBubbles(Graphics g) {
	};

	public void drawName0(Graphics g) {
	}

	public void drawName1(Graphics g) {
	}

	public void draw(Graphics g) {
		if (selected) {
			drawSelect(g);
		}
	}

	public boolean behindWall(){
		return false;
	}

	/**
	 * map.depth is indexed [tileX][tileY]. An out-of-range or negative tile keeps the old depth,
	 * and the bounds check reads map.depth[0], so the grid needs at least one column.
	 */
	public void syncDepth() {
		if(tileX>=0 && tileY >=0)
			if(map.depth.length>tileX && map.depth[0].length>tileY){
				this.depth = map.depth[tileX][tileY];
			}
	}

	/**
	 * A higher depth wins. On equal depth the larger y wins, and equal y returns false both ways.
	 */
	public boolean deeper(CObject n) {
		if (this.depth == n.depth) {
			if (this.y > n.y)
				return true;
			else
				return false;
		} else {
			if (this.depth > n.depth)
				return true;
			else
				return false;
		}
	}
	
	public void setShowPerson(boolean show){
		showPerson = show;
	}

	public void setGlowSize(int size){
		glowSize=size;
	}
	
	public void setGlowColor(ShaderProgram shader){
		glowColor = shader;
	}

	/**
	 * Nulls each resource after clearing it, so a second call skips them.
	 */
	public void clear() {
		cleared = true;
		if (avatar != null) {
			avatar.clear();
			avatar = null;
		}
		if (handleBubble != null) {
			handleBubble.clear();
			handleBubble = null;
		}
	}

	public void setTileSpace(int[][] tileSpace) {
		this.tileSpace = tileSpace;
	}

	public int[][] getTileSpace() {
		return tileSpace;
	}

	public int getTileX() {
		return tileX;
	}

	public int getTileY() {
		return tileY;
	}

	public boolean inBubbleArea(float eventX, float eventY) {
		return false;
	}

	/**
	 * Same value as getBottomTileXInt, returned as a float.
	 */
	public float getBottomTileX() {
		return tileX + tileSpace[0].length;
	}

	public float getBottomTileY() {
		return tileY + tileSpace.length;
	}

	public int getBottomTileXInt() {
		return tileX + tileSpace[0].length;
	}

	public int getBottomTileYInt() {
		return tileY + tileSpace.length;
	}

	public int getDirect() {
		return direct;
	}

	public int getOppositeDirect() {
		if (direct == DIR_DOWN) {
			return DIR_UP;
		} else if (direct == DIR_UP) {
			return DIR_DOWN;
		} else if (direct == DIR_LEFT) {
			return DIR_RIGHT;
		} else if (direct == DIR_RIGHT) {
			return DIR_LEFT;
		}
		// Fallback for a direct outside the four DIR_* values.
		return DIR_DOWN;
	}

	/**
	 * 深度 = 随机值，朝下或朝右时再加 0.01。
	 */
	public float getDepth() {
		return randomDepth + (direct == DIR_DOWN || direct == DIR_RIGHT ? 0.01f
				: 0);
	}

	/**
	 * Inverts the stage scale and clamps it at no less than 1. A stage scale of 2 gives 0.5,
	 * raised to 1. A stage scale of 0.5 gives 2.
	 */
	public static float getWorldScale() {
		float scale = 1.0f / StageApplicationAdapter.instance.scale;
		if (scale < 1.0f) {
			scale = 1.0f;
		}
		return scale;
	}
}
