package com.brivavan.restaurant.map;

/**
 * An isometric tile grid: a tile's paint position is relative to the map offset; depth[tx][ty] is
 * the draw order of each tile.
 */
public class Map {
    public static final int TILE_W = 64;
    public static final int TILE_H = 32;
    public int[][] depth;
    private final float mapOffX, mapOffY;

    public Map(int width, int height, float mapOffX, float mapOffY) {
        depth = new int[width][height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                depth[x][y] = x + y;
            }
        }
        this.mapOffX = mapOffX;
        this.mapOffY = mapOffY;
    }

    public float getPaintX(int tx, int ty) {
        return (tx - ty) * TILE_W / 2f;
    }

    public float getPaintY(int tx, int ty) {
        return (tx + ty) * TILE_H / 2f;
    }

    public float getMapOffX() {
        return mapOffX;
    }

    public float getMapOffY() {
        return mapOffY;
    }

    /** The tile at a screen position: getPaintX/Y plus the offset, undone. */
    public int[] getTile(float x, float y) {
        float u = (x - mapOffX) / (TILE_W / 2f);
        float v = (y - mapOffY) / (TILE_H / 2f);
        return new int[] { Math.round((u + v) / 2), Math.round((v - u) / 2) };
    }
}
