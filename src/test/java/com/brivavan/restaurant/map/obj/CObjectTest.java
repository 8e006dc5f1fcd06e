/*
 * Checks CObject placement on a 10 by 8 map offset by 640, 100. A tile round-trips through its
 * position, and faceTo turns only along a row or column. Tile length follows the direction, depth
 * comes from the map only when in range, deeper breaks depth ties by y, and the world scale
 * follows the game scale.
 */
package com.brivavan.restaurant.map.obj;

import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.restaurant.MGC2Game;
import com.brivavan.restaurant.map.Map;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CObjectTest {
    private final Map map = new Map(10, 8, 640, 100);

    private CObject at(int tx, int ty) {
        // An anonymous subclass with an empty drawSelect, placed on this test's map at the given
        // tile.
        CObject o = new CObject() {
            @Override
            public void drawSelect(Graphics g) {
            }
        };
        o.map = map;
        o.setTile(tx, ty);
        return o;
    }

    @Test
    public void setTileThenSetPositionFindsTheSameTile() {
        CObject placed = at(3, 2);
        CObject moved = at(0, 0);
        moved.setPosition(placed.x, placed.y);
        assertEquals(3, moved.getTileX());
        assertEquals(2, moved.getTileY());
        // The bottom tile is one past the object's tile on each axis, 4,3 for 3,2.
        assertEquals(4, moved.btmTileX);
        assertEquals(3, moved.btmTileY);
        assertTrue(moved.tileChanged);
        moved.syncDepth();
        // map.depth[3][2] is 3 + 2 = 5, as the Map constructor fills it.
        assertEquals(map.depth[3][2], moved.depth);
    }

    @Test
    public void faceToAlongARowAColumnButNotADiagonal() {
        CObject o = at(4, 4);
        o.faceTo(at(4, 6));
        assertEquals(CObject.DIR_DOWN, o.getDirect());
        // The face tile is the neighbour one step toward the target: down adds 1 to y, and left
        // takes 1 from x.
        assertArrayEquals(new int[] { 4, 5 }, o.getFaceToTile());
        o.faceTo(at(2, 4));
        assertEquals(CObject.DIR_LEFT, o.getDirect());
        assertArrayEquals(new int[] { 3, 4 }, o.getFaceToTile());
        o.faceTo(at(6, 4));
        assertEquals(CObject.DIR_RIGHT, o.getDirect());
        o.faceTo(at(5, 5));
        // A diagonal target leaves the direction as it was, here still right.
        assertEquals(CObject.DIR_RIGHT, o.getDirect());
        o.faceTo(at(4, 4));
        // A target on the object's own tile turns it up, facing 4,3.
        assertEquals(CObject.DIR_UP, o.getDirect());
        assertArrayEquals(new int[] { 4, 3 }, o.getFaceToTile());
    }

    @Test
    public void tileLengthByDirection() {
        CObject o = at(0, 0);
        o.setTileSpace(CObject.tile2x3);
        o.setDirection(CObject.DIR_DOWN);
        assertEquals(2, o.getTileLength());
        o.setDirection(CObject.DIR_LEFT);
        assertEquals(3, o.getTileLength());
        o.setDirection(7);
        // tile2x3 gives 2 facing down and 3 facing left; any other direction, 7 here, gives 1.
        assertEquals(1, o.getTileLength());
    }

    @Test
    public void syncDepthOutOfRangeKeepsTheOldDepth() {
        // x 12 is past the map's width of 10, so syncDepth leaves the depth at 99.
        CObject o = at(12, 1);
        o.depth = 99;
        o.syncDepth();
        assertEquals(99, o.depth);
    }

    @Test
    public void deeperComparesDepthThenY() {
        CObject a = at(1, 1), b = at(2, 2);
        a.depth = b.depth = 5;
        // With equal depth, b, placed further along the grid, is deeper; once y is equal too,
        // neither is.
        assertTrue(b.deeper(a));
        assertFalse(a.deeper(b));
        b.y = a.y;
        assertFalse(a.deeper(b));
        assertFalse(b.deeper(a));
        a.depth = 6;
        assertTrue(a.deeper(b));
    }

    @Test
    public void worldScaleIsNeverUnderOne() {
        MGC2Game game = new MGC2Game(null);
        game.scale = 2;
        // The expected values fit 1 over the scale, floored at 1: 2 gives 1 and 0.5 gives 2.
        assertEquals(1, CObject.getWorldScale(), 0);
        game.scale = 0.5f;
        assertEquals(2, CObject.getWorldScale(), 0);
    }
}
