package com.brivavan.engine.animation.normal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * A sprite. Its layout is read from the classpath, "/" + path + ".txt", one rectangle a line:
 * "action frame area|module x y w h", relative to the frame's origin; "#" starts a comment. The
 * art itself is missing, so frames paint blank placeholders.
 */
public class Playerr {
    private final HashMap<Integer, Action> actions = new HashMap<>();
    public int action, frame;

    public Playerr(String path, boolean load, boolean antiAlias) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Playerr.class.getResourceAsStream("/" + path + ".txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
                if (f.length < 7) {
                    continue;
                }
                Frame fr = getAction(Integer.parseInt(f[0])).getFrame(Integer.parseInt(f[1]));
                float x = Float.parseFloat(f[3]), y = Float.parseFloat(f[4]);
                float w = Float.parseFloat(f[5]), h = Float.parseFloat(f[6]);
                if (f[2].equals("area")) {
                    fr.areas.add(new CollisionArea(x, y, w, h));
                } else {
                    fr.addModule(new Module(x, y, w, h));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Action getAction(int index) {
        return actions.computeIfAbsent(index, k -> new Action());
    }

    public void setAction(int action, int frame) {
        this.action = action;
        this.frame = frame;
    }

    public void clear() {
        actions.clear();
    }
}
