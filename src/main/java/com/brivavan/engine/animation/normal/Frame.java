package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One frame of a sprite: its collision areas and its modules, both relative to the frame's origin.
 * The art is missing: each module, or a nine-patch's whole rectangle, paints as a blank box.
 */
public class Frame {
    final ArrayList<CollisionArea> areas = new ArrayList<>();
    public Module[] modules = new Module[0];

    void addModule(Module m) {
        modules = Arrays.copyOf(modules, modules.length + 1);
        modules[modules.length - 1] = m;
    }

    public CollisionArea[] getCollisionAreas() {
        return areas.toArray(new CollisionArea[0]);
    }

    /** Copies of the areas moved to the screen, with the frame's origin at the screen centre. */
    public CollisionArea[] getReformedCollisionAreas() {
        CollisionArea[] reformed = getCollisionAreas();
        for (int i = 0; i < reformed.length; i++) {
            CollisionArea a = reformed[i];
            reformed[i] = new CollisionArea(a.x + Sys.DESIGN_WIDTH / 2f, a.y + Sys.DESIGN_HEIGHT / 2f, a.width, a.height);
        }
        return reformed;
    }

    public void paintFrame(Graphics g) {
        paintFrame(g, Sys.DESIGN_WIDTH / 2f, Sys.DESIGN_HEIGHT / 2f);
    }

    public void paintFrame(Graphics g, CollisionArea area) {
        paintFrame(g, area.centerX(), area.centerY());
    }

    public void paintFrame(Graphics g, CollisionArea area, float scale) {
        paintFrame(g, area.centerX(), area.centerY(), 0, false, scale, scale);
    }

    public void paintFrame(Graphics g, float x, float y) {
        paintFrame(g, x, y, 0, false, 1, 1);
    }

    public void paintFrame(Graphics g, float x, float y, float rotate, boolean flip, float scaleX, float scaleY) {
        for (Module m : modules) {
            paintBlank(g, x + m.x * scaleX, y + m.y * scaleY, m.width * scaleX, m.height * scaleY);
        }
    }

    public void paintNinePatch(Graphics g, CollisionArea area) {
        paintNinePatch(g, area.centerX(), area.centerY(), area.width, area.height, 0, 0);
    }

    public void paintNinePatch(Graphics g, float centerX, float centerY, float width, float height, float cornerW, float cornerH) {
        if (modules.length > 0) {
            paintBlank(g, centerX - width / 2, centerY - height / 2, width, height);
        }
    }

    /** The placeholder of missing art: a flat box with a thin outline, tinted by the colour set. */
    public static void paintBlank(Graphics g, float x, float y, float width, float height) {
        Color tint = g.batch.getColor().cpy();
        g.batch.setColor(tint.r * 0.23f, tint.g * 0.29f, tint.b * 0.35f, tint.a);
        g.fillRectF(x, y, width, height);
        g.batch.setColor(tint.r * 0.56f, tint.g * 0.65f, tint.b * 0.72f, tint.a);
        g.fillRectF(x + 2, y + 2, width - 4, height - 4);
        g.batch.setColor(tint);
    }
}
