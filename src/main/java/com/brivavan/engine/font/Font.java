/*
 * Draws text with FreeType bitmap fonts, generating one BitmapFont per pixel size on first use and
 * caching it for later setSize calls. The font chosen by setSize is shared by measuring and
 * drawing, both through one reused GlyphLayout. Every drawing form ends in the drawString that
 * takes a colour: wrapped text calls it once per line, outlined text calls it nine times and then
 * once more.
 */
package com.brivavan.engine.font;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Text through FreeType from a font file, drawn in design units with J2ME anchors. setSize also
 * puts the scale back to 1.
 */
public class Font {
    private final FreeTypeFontGenerator generator;
    private final HashMap<Integer, BitmapFont> sizes = new HashMap<>();
    private final GlyphLayout layout = new GlyphLayout();
    private final int rgb;
    private BitmapFont font;

    /** rgb is the colour of the forms that take none. */
    public Font(String path, int rgb) {
        generator = new FreeTypeFontGenerator(Gdx.files.absolute(path));
        this.rgb = rgb;
        setSize(24);
    }

    public void setSize(int size) {
        font = sizes.computeIfAbsent(size, s -> {
            FreeTypeFontGenerator.FreeTypeFontParameter p = new FreeTypeFontGenerator.FreeTypeFontParameter();
            p.size = s;
            p.flip = true;
            p.incremental = true;
            return generator.generateFont(p);
        });
        // A cached font keeps the scale it was last given, so the scale is reset on every setSize.
        font.getData().setScale(1);
    }

    public void setScale(float scale) {
        font.getData().setScale(scale);
    }

    public float getWidth(String s) {
        layout.setText(font, s);
        return layout.width;
    }

    public void drawString(Graphics g, String s, float x, float y, int anchor) {
        drawString(g, s, x, y, anchor, rgb);
    }

    public void drawString(Graphics g, String s, float x, float y, int anchor, int rgb) {
        // The 0xRRGGBB value shifted left 8 with 0xFF added is RGBA8888 at full alpha, e.g.
        // 0xFF8000 becomes 0xFF8000FF.
        font.setColor(new Color(rgb << 8 | 0xFF));
        layout.setText(font, s);
        // Only HCENTER and VCENTER move the point, each by half the laid-out size; any other
        // anchor, LEFT included, treats x, y as the top-left.
        float left = (anchor & Graphics.HCENTER) != 0 ? x - layout.width / 2 : x;
        float top = (anchor & Graphics.VCENTER) != 0 ? y - layout.height / 2 : y;
        font.draw(g.batch, layout, left, top);
    }

    /** A leading "#RRGGBB" is the colour; lines wrap at width and stop after maxLines. */
    public void drawStringMultiWithColorMaxLine(Graphics g, String s, float x, float y, int lineHeight, float width, int maxLines) {
        int color = rgb;
        if (s.startsWith("#")) {
            // Six hex digits follow "#" and are stripped from the text, e.g. "#FF0000Hi" draws
            // "Hi" in red.
            color = Integer.parseInt(s.substring(1, 7), 16);
            s = s.substring(7);
        }
        ArrayList<String> lines = new ArrayList<>();
        String line = "";
        for (char c : s.toCharArray()) {
            // When c would pass width, the line breaks at its last space after the first character
            // and carries the partial word on; with no such space the line goes whole and the next
            // one starts at c.
            if (getWidth(line + c) > width) {
                int space = line.lastIndexOf(' ');
                String rest = space > 0 ? line.substring(space + 1) : "";
                lines.add(space > 0 ? line.substring(0, space) : line);
                line = rest;
            }
            line += c;
        }
        lines.add(line);
        for (int i = 0; i < lines.size() && i < maxLines; i++) {
            drawString(g, lines.get(i).trim(), x, y + i * lineHeight, Graphics.LEFT, color);
        }
    }

    public void drawBorderedStringWidth(Graphics g, String s, float x, float y, int anchor, int rgb, int borderRgb, int borderWidth) {
        // Draws the border colour at offsets -borderWidth, 0 and +borderWidth on both axes, nine
        // draws in all, then the fill on top.
        for (int dx = -borderWidth; dx <= borderWidth; dx += borderWidth) {
            for (int dy = -borderWidth; dy <= borderWidth; dy += borderWidth) {
                drawString(g, s, x + dx, y + dy, anchor, borderRgb);
            }
        }
        drawString(g, s, x, y, anchor, rgb);
    }

    /** Filled with its top colour. */
    public void drawBorderedStringWidthGradual(Graphics g, String s, float x, float y, int anchor, int borderRgb, int topRgb, int bottomRgb, int borderWidth, boolean flag) {
        drawBorderedStringWidth(g, s, x, y, anchor, topRgb, borderRgb, borderWidth);
    }
}
