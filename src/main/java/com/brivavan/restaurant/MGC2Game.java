/*
 * Runs the game as a libGDX application: create loads the def tables, builds the black and white
 * fonts and the shared map manager, connects its client and shows the dialog named at start.
 * resize keeps the whole design resolution in view by taking the smaller window-to-design ratio as
 * scale. render draws dialogs, then the tip, then the toast inside one batch, so later ones sit on
 * top. Touches are divided by the same scale before reaching the top dialog, so dialogs work in
 * design units.
 */
package com.brivavan.restaurant;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Sys;
import com.brivavan.engine.font.Font;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.moegirlcafe.cache.cfg.loader.ExchangeChildDef;
import com.brivavan.moegirlcafe.cache.cfg.loader.ExchangeMainDef;
import com.brivavan.moegirlcafe.cache.cfg.loader.ItemDef;
import com.brivavan.moegirlcafe.cache.cfg.loader.MenuDef;
import com.brivavan.moegirlcafe.cache.cfg.loader.Restaurant;
import com.brivavan.moegirlcafe.cache.cfg.loader.ServerDefBean;
import com.brivavan.moegirlcafe.cache.cfg.loader.StaffDef;
import com.brivavan.restaurant.ui.Notification;
import com.brivavan.restaurant.ui.dialog.ToastMessage;

import java.io.IOException;
import java.lang.reflect.Constructor;

/**
 * Loads the def tables, makes the fonts, connects the client and opens the named dialog; paints
 * the open dialogs, the tip and the toast in design units, and hands touches to the top dialog.
 */
public class MGC2Game extends StageApplicationAdapter {
    /** The font file, a setting: -Dfont=PATH. */
    public static final String FONT_PATH = System.getProperty("font", "/usr/share/fonts/truetype/wqy/wqy-microhei.ttc");
    /**
     * Shared with the dialogs; it is set in create.
     */
    public static Font font;

    private final String dialogName;
    public MGC2MapManager mm;
    private OrthographicCamera camera;
    private Graphics g;

    public MGC2Game(String dialogName) {
        this.dialogName = dialogName;
    }

    public static void loadDefs() {
        MenuDef.load();
        ExchangeMainDef.load();
        ExchangeChildDef.load();
        StaffDef.load();
        ItemDef.load();
        Restaurant.load();
    }

    /** A dialog of ui/dialog by its simple class name, made on mm, or on a cover for a cover dialog. */
    public static Notification open(String name, MGC2MapManager mm) throws ReflectiveOperationException {
        // Takes the first public constructor and passes a new MGC2Cover when its first parameter
        // is that type, else mm; a name with no such class fails with ClassNotFoundException.
        Constructor<?> c = Class.forName("com.brivavan.restaurant.ui.dialog." + name).getConstructors()[0];
        return (Notification) c.newInstance(c.getParameterTypes()[0] == MGC2Cover.class ? new MGC2Cover() : mm);
    }

    @Override
    public void create() {
        // Tables load first, so the dialog built below can read them.
        loadDefs();
        // Black text by default; whiteFont below is the same file in white.
        font = new Font(FONT_PATH, 0x000000);
        mm = new MGC2MapManager();
        mm.font = font;
        mm.whiteFont = new Font(FONT_PATH, 0xFFFFFF);
        try {
            mm.client.connect(new ServerDefBean());
            // A failed connect or dialog lookup stops start-up with an unchecked exception.
            open(dialogName, mm).show();
        } catch (IOException | ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        camera = new OrthographicCamera();
        g = new Graphics(new SpriteBatch());
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                Notification top = Notification.top();
                // Window pixels divided by scale give design units, e.g. at scale 1.5 a touch at
                // 960, 540 reaches the dialog as 640, 360. With no dialog open the touch is not
                // consumed.
                return top != null && top.pointerPressed(x / scale, y / scale);
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                Notification top = Notification.top();
                return top != null && top.pointerDragged(x / scale, y / scale);
            }

            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                // The tip closes on every release, before the dialog sees it.
                mm.tip.hide();
                Notification top = Notification.top();
                return top != null && top.pointerReleased(x / scale, y / scale);
            }
        });
    }

    @Override
    public void resize(int width, int height) {
        // E.g. a 1920x1200 window gives min(1.5, 1.667) = 1.5, so the 1280x720 design fills the
        // width and the extra height shows below it.
        scale = Math.min(width / (float) Sys.DESIGN_WIDTH, height / (float) Sys.DESIGN_HEIGHT);
        // The view is the whole window measured in design units, with y pointing down.
        camera.setToOrtho(true, width / scale, height / scale);
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0.16f, 0.2f, 0.25f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        // The projection is set every frame, so a resize takes effect on the next render.
        g.batch.setProjectionMatrix(camera.combined);
        g.batch.begin();
        Notification.paintAll(g);
        mm.tip.paint(g);
        ToastMessage.paint(g);
        g.batch.end();
    }
}
