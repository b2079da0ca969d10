/*
 * Holds the floating panel and hotbar settings as static fields shared across the program and
 * mirrored in config/floatingui.properties under the working directory. The static initializer
 * loads that file the first time the class is used, and writes defaults when it is absent. Each
 * adjust and toggle method changes one field, rounds and clamps it where needed, then rewrites the
 * whole file, so callers need no separate save. Read and write failures are swallowed, leaving the
 * fields as they were.
 */
package com.elteren;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class SpatialTransformConfig {
    public static boolean enabled = true;
    public static boolean lockPitch = false;
    public static boolean dynamicTilt = false;

    public static float scale = 1.0f;
    public static float distance = 1.0f;
    public static float sideOffset = 0.0f;
    public static float pitchOffset = 0.0f;
    public static float yawOffset = 0.0f;
    public static float sensitivity = 1.0f;

    // Floating Hotbar
    public static boolean hotbarEnabled = false;
    public static float hotbarScale = 1.0f;
    public static float hotbarDistance = 1.2f;
    public static float hotbarPitch = 25.0f;
    public static float hotbarY = -0.35f;

    // Settings tab state (runtime only, not persisted)
    public static boolean settingsTabOpen = false;
    public static boolean settingsOpen = false;

    private static final Path CONFIG_FILE = Path.of("config", "floatingui.properties");

    static {
        // Runs after the field initializers above, so CONFIG_FILE is set and the defaults are in
        // place when load reads the file or writes a missing one. Moving this block above those
        // fields would break that order.
        load();
    }

    /**
     * A key missing from the file falls back to its default. A malformed number throws at that
     * key, and the catch skips the keys after it. Fields read before the bad key keep their new
     * values, and fields after it keep their old ones.
     */
    public static void load() {
        try {
            if (!Files.exists(CONFIG_FILE)) {
                save(); // Create default if missing
                return;
            }
            try (InputStream in = Files.newInputStream(CONFIG_FILE)) {
                Properties prop = new Properties();
                prop.load(in);
                enabled = Boolean.parseBoolean(prop.getProperty("enabled", "true"));
                lockPitch = Boolean.parseBoolean(prop.getProperty("lockPitch", "false"));
                dynamicTilt = Boolean.parseBoolean(prop.getProperty("dynamicTilt", "false"));
                scale = Float.parseFloat(prop.getProperty("scale", "1.0"));
                distance = Float.parseFloat(prop.getProperty("distance", "1.0"));
                sideOffset = Float.parseFloat(prop.getProperty("sideOffset", "0.0"));
                pitchOffset = Float.parseFloat(prop.getProperty("pitchOffset", "0.0"));
                yawOffset = Float.parseFloat(prop.getProperty("yawOffset", "0.0"));
                sensitivity = Float.parseFloat(prop.getProperty("sensitivity", "1.0"));
                hotbarEnabled = Boolean.parseBoolean(prop.getProperty("hotbarEnabled", "false"));
                hotbarScale = Float.parseFloat(prop.getProperty("hotbarScale", "1.0"));
                hotbarDistance = Float.parseFloat(prop.getProperty("hotbarDistance", "1.2"));
                hotbarPitch = Float.parseFloat(prop.getProperty("hotbarPitch", "25.0"));
                hotbarY = Float.parseFloat(prop.getProperty("hotbarY", "-0.35"));
            }
        } catch (Exception ignored) {}
    }

    /**
     * Writes every persisted field, including hotbar values the settings screen never shows, but
     * not the two settings-tab flags. Properties.store adds the header line and a timestamp
     * comment.
     */
    public static void save() {
        try {
            Files.createDirectories(CONFIG_FILE.getParent());
            try (OutputStream out = Files.newOutputStream(CONFIG_FILE)) {
                Properties prop = new Properties();
                prop.setProperty("enabled", String.valueOf(enabled));
                prop.setProperty("lockPitch", String.valueOf(lockPitch));
                prop.setProperty("dynamicTilt", String.valueOf(dynamicTilt));
                prop.setProperty("scale", String.valueOf(scale));
                prop.setProperty("distance", String.valueOf(distance));
                prop.setProperty("sideOffset", String.valueOf(sideOffset));
                prop.setProperty("pitchOffset", String.valueOf(pitchOffset));
                prop.setProperty("yawOffset", String.valueOf(yawOffset));
                prop.setProperty("sensitivity", String.valueOf(sensitivity));
                prop.setProperty("hotbarEnabled", String.valueOf(hotbarEnabled));
                prop.setProperty("hotbarScale", String.valueOf(hotbarScale));
                prop.setProperty("hotbarDistance", String.valueOf(hotbarDistance));
                prop.setProperty("hotbarPitch", String.valueOf(hotbarPitch));
                prop.setProperty("hotbarY", String.valueOf(hotbarY));
                prop.store(out, "Floating GUI Config");
            }
        } catch (Exception ignored) {}
    }

    public static void toggleLockPitch() {
        lockPitch = !lockPitch;
        save();
    }

    public static void toggleDynamicTilt() {
        dynamicTilt = !dynamicTilt;
        save();
    }

    /**
     * Restores only the panel values and sensitivity; enabled and every hotbar field keep their
     * current values.
     */
    public static void resetToDefaults() {
        scale = 1.0f;
        distance = 1.0f;
        sideOffset = 0.0f;
        pitchOffset = 0.0f;
        yawOffset = 0.0f;
        sensitivity = 1.0f;
        lockPitch = false;
        dynamicTilt = false;
        save();
    }

    /**
     * Adds delta, rounds to hundredths, then clamps to 0.05 to 3.0. From 1.00, a delta of 0.013
     * gives round(101.3) = 101, so 1.01. Distance, side and hotbar scale, distance and height
     * follow the same round-then-clamp pattern with their own bounds.
     */
    public static void adjustScale(float delta) {
        scale = Math.max(0.05f, Math.min(3.0f, Math.round((scale + delta) * 100f) / 100f));
        save();
    }

    public static void adjustDistance(float delta) {
        distance = Math.max(-0.5f, Math.min(4.0f, Math.round((distance + delta) * 100f) / 100f));
        save();
    }

    public static void adjustSide(float delta) {
        // limit side offset between -2.0m and 2.0m
        sideOffset = Math.max(-2.0f, Math.min(2.0f, Math.round((sideOffset + delta) * 100f) / 100f));
        save();
    }

    public static void adjustPitch(float delta) {
        // Rounds to whole degrees before clamping to -110 to 110, so 10 + 0.4 stays 10 and 10 +
        // 0.6 becomes 11.
        pitchOffset = Math.max(-110f, Math.min(110f, Math.round(pitchOffset + delta)));
        save();
    }

    public static void adjustYaw(float delta) {
        yawOffset = Math.max(-110f, Math.min(110f, Math.round(yawOffset + delta)));
        save();
    }

    // ── Hotbar adjustments ────────────────────────────────────────────────────
    public static void adjustHotbarScale(float delta) {
        hotbarScale = Math.max(0.3f, Math.min(3.0f, Math.round((hotbarScale + delta) * 100f) / 100f));
        save();
    }

    public static void adjustHotbarDist(float delta) {
        hotbarDistance = Math.max(0.4f, Math.min(3.0f, Math.round((hotbarDistance + delta) * 100f) / 100f));
        save();
    }

    public static void adjustHotbarPitch(float delta) {
        // Hotbar pitch uses uneven bounds, -45 to 60 whole degrees.
        hotbarPitch = Math.max(-45f, Math.min(60f, Math.round(hotbarPitch + delta)));
        save();
    }

    public static void adjustHotbarY(float delta) {
        hotbarY = Math.max(-1.5f, Math.min(0.5f, Math.round((hotbarY + delta) * 100f) / 100f));
        save();
    }
}
