package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.brivavan.android.StageApplicationAdapter;

import java.util.ArrayDeque;

/**
 * A J2ME-style canvas over a libGDX SpriteBatch, in design units with y pointing down: the colour
 * tints what follows, the transform is the batch's, and clips nest.
 */
public class Graphics {
    public static final int HCENTER = 1;
    public static final int VCENTER = 2;
    public static final int LEFT = 4;
    public static final Matrix4 defaultTransformMatrix = new Matrix4();

    public final SpriteBatch batch;
    private final Texture white;
    private final ArrayDeque<Boolean> clips = new ArrayDeque<>();

    public Graphics(SpriteBatch batch) {
        this.batch = batch;
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(1, 1, 1, 1);
        pixmap.fill();
        white = new Texture(pixmap);
        pixmap.dispose();
    }

    public void setColor(int rgb) {
        batch.setColor(((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f, 1);
    }

    public void setTransformMatrix(Matrix4 matrix) {
        batch.setTransformMatrix(matrix);
    }

    public void fillRectF(float x, float y, float width, float height) {
        batch.draw(white, x, y, width, height);
    }

    /** Clips what follows to the rectangle, inside the clip before it, until clipBack. */
    public void clipRectF(float x, float y, float width, float height) {
        batch.flush();
        float scale = StageApplicationAdapter.instance.scale;
        clips.push(ScissorStack.pushScissors(new Rectangle(x * scale,
                Gdx.graphics.getHeight() - (y + height) * scale, width * scale, height * scale)));
    }

    public void clipBack() {
        batch.flush();
        if (clips.pop()) {
            ScissorStack.popScissors();
        }
    }
}
