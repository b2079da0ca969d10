/*
 * Runs each job end to end in a separate JVM: launch starts net.minecraft.client.main.Main with
 * the test classpath and this mod's class name, in a fresh temporary folder. It writes the
 * commands to the child's standard input and returns everything the child printed. The tests cut
 * that output into frame reports at each "\nscreen " and into render targets at each "\ntarget ".
 * They also read back config/floatingui.properties, which the launcher saves in that folder. Every
 * launch is a new process, so only that file carries over between launches: a second launch in the
 * same test starts from what the first one saved, and writeConfig can seed settings before the
 * first launch.
 */
package com.elteren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job through the stand-in launcher, as a player would start it: a new client in its own
 * folder, commands on standard input, the report on standard output.
 */
class JobsTest {
    /**
     * JUnit gives each test its own empty folder and it becomes the child's working directory, so
     * the relative config path lands here and no test sees another's file.
     */
    @TempDir
    Path dir;

    /** Starts the launcher with the mod in dir and returns all it printed. */
    private String launch(String... commands) throws Exception {
        // The child uses the same java binary and classpath as the test, so both the mod and the
        // classes it runs against load; UTF-8 keeps the § codes intact, and merged stderr puts any
        // stack trace into the asserted output.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"),
                "net.minecraft.client.main.Main", ElteRenMod.class.getName())
                .directory(dir.toFile()).redirectErrorStream(true).start();
        // Closing standard input after the last command lets the launcher see end of input; the
        // trailing newline ends the last command as a full line.
        try (var in = process.getOutputStream()) {
            in.write((String.join("\n", commands) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // All output is read before waitFor, so the child cannot block on a full pipe while the
        // test waits for it to exit.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A non-zero exit fails the test and shows the whole output as the message.
        assertEquals(0, process.waitFor(), out);
        return out;
    }

    /** The last frame's report. */
    private static String lastFrame(String out) {
        // The result keeps the leading "\nscreen ", which is why callers match on that prefix; if
        // no frame report was printed, lastIndexOf gives -1 and substring throws.
        return out.substring(out.lastIndexOf("\nscreen "));
    }

    /**
     * Reads the file the launcher saved; if it was never written, newInputStream throws
     * NoSuchFileException.
     */
    private Properties config() throws IOException {
        Properties config = new Properties();
        try (InputStream in = Files.newInputStream(dir.resolve("config/floatingui.properties"))) {
            config.load(in);
        }
        return config;
    }

    /**
     * The folder is created first because writeString does not create parent folders; each call
     * replaces the whole file.
     */
    private void writeConfig(String text) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/floatingui.properties"), text);
    }

    @Test
    void loadRegistersKeyConfigAndScreenFactory() throws Exception {
        // These three keys are read after a launch that changed no setting, so they show the
        // values the launcher wrote on its own.
        String out = launch("mods", "frame");
        assertTrue(out.contains("loaded mod elteren"), out);
        assertTrue(out.contains("key key.floatingui.settings on O in key.categories.floatingui"), out);
        assertTrue(lastFrame(out).contains("screen \"Floating GUI Config v0.2.0\""), out);
        assertEquals("true", config().getProperty("enabled"));
        assertEquals("1.0", config().getProperty("scale"));
        assertEquals("1.2", config().getProperty("hotbarDistance"));
    }

    @Test
    void modConfigScreenTogglesOpensHotbarScreenAndReturns() throws Exception {
        // The row at y 90 of the config screen toggles the mod; the second launch starts from the
        // saved false, so the same first click turns it back on.
        String out = launch("mods", "move 213 90", "click", "frame");
        assertTrue(lastFrame(out).contains("Mod Status: §cDISABLED §7(Vanilla 2D)"), out);
        assertEquals("false", config().getProperty("enabled"));

        // The row at 120 opens the hotbar screen, its row at 185 returns to the config screen, and
        // that screen's row at 155 returns to the mod list.
        out = launch("mods", "move 213 90", "click", "frame",
                "move 213 120", "click", "frame",
                "move 213 185", "click", "move 213 155", "click", "frame");
        // Index 0 holds whatever came before the first report, and each frame command, with a
        // count or without, adds one report, so frames[n] is the n-th frame asked for.
        String[] frames = out.split("\nscreen ");
        assertTrue(frames[1].contains("Mod Status: §aENABLED §7(3D Mode)"), out);
        assertTrue(frames[2].startsWith("\"Floating Hotbar Config\""), out);
        assertTrue(frames[3].startsWith("\"Mods\" (game paused)"), out);
        assertEquals("true", config().getProperty("enabled"));
    }

    @Test
    void hotbarConfigScreenStepsRowsAndGoesBack() throws Exception {
        // The row at 61 toggles hotbarEnabled, each row from 90 to 156 is clicked once, and some
        // rows are also scrolled with and without shift; the saved values below are what all these
        // steps add up to.
        String out = launch("mods", "move 213 120", "click",
                "move 213 61", "click", "move 213 90", "click", "move 213 110", "click",
                "move 213 133", "click", "move 213 156", "click",
                "move 213 90", "scroll 1", "scroll 1 shift", "move 213 133", "scroll -1",
                "move 213 156", "scroll -2 shift", "move 213 185", "click", "frame");
        Properties config = config();
        assertEquals("true", config.getProperty("hotbarEnabled"));
        assertEquals("1.21", config.getProperty("hotbarScale"));
        assertEquals("1.3", config.getProperty("hotbarDistance"));
        assertEquals("29.0", config.getProperty("hotbarPitch"));
        assertEquals("-0.5", config.getProperty("hotbarY"));
        // Six click sounds at pitch 1.0 are expected; split minus one counts them because the
        // frame report always follows the last one.
        assertEquals(6, out.split("sound minecraft:ui.button.click pitch 1.0").length - 1, out);
        assertTrue(lastFrame(out).contains("screen \"Floating GUI Config v0.2.0\""), out);
    }

    @Test
    void rowHitTestTakesBothEdgesAndNothingBeyond() throws Exception {
        // Clicks at x 125.5 and 300.5 and at y 83 and 101 lie on the edges of the row at 90 and
        // count, while clicks half a unit past each edge miss; the expected 1.4 rests on those
        // four hits and four misses.
        launch("mods", "move 213 120", "click",
                "move 213 83", "click", "move 213 101", "click", "move 125.5 90", "click", "move 300.5 90", "click",
                "move 213 101.5", "click", "move 213 82.5", "click", "move 125 90", "click", "move 301 90", "click");
        assertEquals("1.4", config().getProperty("hotbarScale"));
    }

    @Test
    void settingsKeyOpensAndClosesOverContainersOnly() throws Exception {
        // In frame order, O opens the terminal over the inventory and closes it again, and after
        // binding P the P key does the same. Over creative, over the config screen, and over the
        // inventory once row 90 has turned the mod off, the screen stays as it is.
        String out = launch("inventory", "key O", "frame", "key O", "frame",
                "bind P", "key P", "frame", "key P",
                "creative", "key O", "frame",
                "mods", "key O", "frame",
                "move 213 90", "click", "inventory", "key O", "frame");
        String[] frames = out.split("\nscreen ");
        assertTrue(frames[1].startsWith("\"Floating GUI Terminal v0.2.0\""), out);
        assertTrue(frames[2].startsWith("\"Inventory\""), out);
        assertTrue(frames[3].startsWith("\"Floating GUI Terminal v0.2.0\""), out);
        assertTrue(frames[4].startsWith("\"Creative\""), out);
        assertTrue(frames[5].startsWith("\"Floating GUI Config v0.2.0\""), out);
        assertTrue(frames[6].startsWith("\"Inventory\""), out);
    }

    @Test
    void settingsScreenStepsTogglesResetsAndExits() throws Exception {
        // Plain and shift clicks, and scrolls with and without shift, go to the seven rows from 40
        // to 170; the row texts below are what these steps leave.
        String out = launch("inventory", "key O",
                "move 213 40", "click", "click shift", "move 213 60", "click", "scroll -1",
                "move 213 85", "click shift", "move 213 105", "click", "scroll 2 shift",
                "move 213 130", "click shift", "move 213 150", "click", "move 213 170", "click", "frame");
        String frame = lastFrame(out);
        assertTrue(frame.startsWith("\nscreen \"Floating GUI Terminal v0.2.0\"; yaw"), frame);
        for (String row : new String[] {"Scale: §e1.55x", "Distance: §e1.09m", "Side: §e+0.50m", "Pitch: §e+21 deg",
                "Yaw: §e+10 deg", "Lock Pitch: §aON", "Dynamic Tilt: §aON"}) {
            assertTrue(frame.contains(row), row + " in " + frame);
        }

        // This launch starts from what the first one saved, so distance 1.0 and lockPitch false
        // show that R reset them. The four shift clicks on row 40 must then leave scale at 0.05,
        // and row 195 leaves to the inventory just as Escape does after O reopens the screen.
        out = launch("inventory", "key O", "key R", "move 213 40",
                "click shift", "click shift", "click shift", "click shift",
                "move 213 195", "click", "frame", "key O", "key ESCAPE", "frame");
        assertTrue(out.contains("sound minecraft:ui.button.click pitch 1.2"), out);
        Properties config = config();
        assertEquals("0.05", config.getProperty("scale"));
        assertEquals("1.0", config.getProperty("distance"));
        assertEquals("false", config.getProperty("lockPitch"));
        String[] frames = out.split("\nscreen ");
        assertTrue(frames[1].startsWith("\"Inventory\"") && frames[2].startsWith("\"Inventory\""), out);
    }

    @Test
    void configChangesAreReadBackAtTheNextStart() throws Exception {
        // The first launch turns the mod off, opens the hotbar screen and turns hotbarEnabled on;
        // the second reads both back, showing DISABLED on the config screen and no terminal over
        // the inventory.
        launch("mods", "move 213 90", "click", "move 213 120", "click", "move 213 61", "click");
        String out = launch("mods", "frame", "inventory", "key O", "frame");
        String[] frames = out.split("\nscreen ");
        assertTrue(frames[1].contains("Mod Status: §cDISABLED §7(Vanilla 2D)"), out);
        assertTrue(frames[2].startsWith("\"Inventory\""), out);
        assertEquals("true", config().getProperty("hotbarEnabled"));
    }

    @Test
    void floatingHotbarDrawsIntoItsTargetAndFollowsYaw() throws Exception {
        // Only hotbarEnabled is seeded. The main target must hold the crosshair and chat but not
        // the hotbar, which goes into the second target along with health, food, armour, air,
        // experience and the worn items.
        writeConfig("hotbarEnabled=true\n");
        String out = launch("wear head diamond_helmet", "wear feet iron_boots", "frame", "frame",
                "inventory", "frame 2", "move 263.5 120", "frame", "key ESCAPE", "frame");
        String[] frames = out.split("\nscreen ");
        String[] targets = frames[1].split("\ntarget ");
        assertTrue(targets[1].contains("(main)") && targets[1].contains("\"crosshair\"") && targets[1].contains("\"chat\""), out);
        assertTrue(!targets[1].contains("\"hotbar\"") && !targets[1].contains("quad"), out);
        for (String drawn : new String[] {"\"hotbar\"", "\"player_health\"", "\"food_level\"", "\"armor_level\"",
                "\"air_level\"", "\"experience_bar\"", "\"experience_level\"",
                "item diamond_helmet at 98,142", "item iron_boots at 98,196"}) {
            assertTrue(targets[2].contains(drawn), drawn + " in " + targets[2]);
        }
        // After the split, targets[2] begins with the target's id, since each target prints as
        // "target <id> ..."; the hotbar quad must be textured with that id.
        String hotbarTexture = "texture of target " + targets[2].substring(0, targets[2].indexOf(' '));
        assertTrue(frames[2].contains("quad (0.53, -0.62, 1.33) (-0.53, -0.62, 1.33) (-0.53, -0.08, 1.07) (0.53, -0.08, 1.07) "
                + hotbarTexture), out);
        // The fifth report comes after Escape, and yaw is 15 because the cursor was moved 50 GUI
        // units right of the centre 213.5, at 0.3 degrees per unit.
        assertTrue(frames[5].startsWith("none; yaw 15.00 pitch 0.00"), out);
        // Each corner is the yaw-0 corner turned 15 degrees about the vertical axis: (0.53, 1.33)
        // becomes (0.53·cos15 − 1.33·sin15, 0.53·sin15 + 1.33·cos15) = (0.17, 1.42), with y
        // unchanged.
        assertTrue(frames[5].contains("quad (0.17, -0.62, 1.42) (-0.86, -0.62, 1.14) (-0.79, -0.08, 0.90) (0.24, -0.08, 1.17) "
                + hotbarTexture), out);
    }

    @Test
    void spatialPanelDrawsScreenIntoItsTargetAndShowsItAhead() throws Exception {
        // Seeds the panel settings with Lock Pitch on. Moving the cursor 150 right and 20 down
        // from 213.5,120 gives yaw 45 and pitch 6, again 0.3 degrees per GUI unit.
        writeConfig("scale=2\ndistance=1.5\nsideOffset=0.5\npitchOffset=10\nyawOffset=20\nlockPitch=true\n");
        String out = launch("inventory", "frame", "frame", "move 363.5 140", "frame", "key ESCAPE", "frame",
                "inventory", "frame 2");
        String[] frames = out.split("\nscreen ");
        String[] targets = frames[1].split("\ntarget ");
        // The inventory's title goes into the second target, not the main one, and the panel quad
        // below is textured with that target.
        assertTrue(!targets[1].contains("\"Inventory\"") && targets[2].contains("text \"Inventory\" at 213,70"), out);
        // Turning these corners by 45 degrees gives the reopened panel, for example (0.47, 1.96)
        // becomes (0.47·cos45 − 1.96·sin45, 0.47·sin45 + 1.96·cos45) = (−1.06, 1.72).
        String panel = "quad (0.47, -0.59, 1.96) (-1.54, -0.59, 1.23) (-1.47, 0.59, 1.04) (0.54, 0.59, 1.77) texture of target 2";
        assertTrue(frames[2].startsWith("\"Inventory\"; yaw 0.00 pitch 0.00; cursor 213.5,120.0 hidden") && frames[2].contains(panel), out);
        // The quad is unchanged after turning: the panel stays where it was placed while the view
        // moves.
        assertTrue(frames[3].startsWith("\"Inventory\"; yaw 45.00 pitch 6.00") && frames[3].contains(panel), out);
        // After Escape there is no screen, the cursor is captured again and no panel is drawn.
        assertTrue(frames[4].startsWith("none; yaw 45.00 pitch 6.00; cursor 213.5,120.0 captured") && !frames[4].contains("quad"), out);
        // Opened again, the panel is locked to the new yaw, and Lock Pitch keeps it level.
        assertTrue(frames[5].contains("quad (-1.06, -0.59, 1.72) (-1.96, -0.59, -0.22) (-1.77, 0.59, -0.30) (-0.87, 0.59, 1.63) "), out);
    }

    @Test
    void lookingPointsClicksDragsAndScrollsOnThePanel() throws Exception {
        // F5 twice: third-person front view, where moving the cursor up looks down.
        String out = launch("key F5", "key F5", "inventory", "frame 2", "move 250 110", "frame 2",
                "click", "move 200 120", "frame 2", "release", "scroll 1",
                "key O", "frame", "move 213.5 105", "frame 2", "click", "frame");
        String[] frames = out.split("\nscreen ");
        // In the front view, moving 36.5 right and 10 up gives yaw 10.95 and pitch +3 at 0.3 per
        // unit. Clicks, drags, releases and scrolls then reach the inventory at the looked-at
        // point on the panel, not at the cursor.
        assertTrue(frames[2].startsWith("\"Inventory\"; yaw 10.95 pitch 3.00") && frames[2].contains("pointer 290.9,141.4 on slot 35"), out);
        for (String line : new String[] {"Inventory: click 0 at 290.9,141.4 on slot 35", "Inventory: drag 0 to 261.9,141.1 on slot 34",
                "Inventory: release 0 at 261.9,141.1 on slot 34", "Inventory: scroll 1.0 at 261.9,141.1 on slot 34"}) {
            assertTrue(out.contains(line), line + " in " + out);
        }
        // Over the panel, the settings screen's Dynamic Tilt row is clicked by looking at it.
        assertTrue(frames[6].contains("Dynamic Tilt: §aON"), out);
        assertTrue(frames[6].contains("quad (0.53, -0.30, 1.00) (-0.53, -0.30, 0.95) (-0.53, 0.30, 1.00) (0.53, 0.30, 1.05) "), out);
        assertEquals("true", config().getProperty("dynamicTilt"));
    }

    @Test
    void modOffShowsContainersAsPlainScreens() throws Exception {
        // With the mod off, nothing goes to a second target or a quad, the cursor stays shown, and
        // the click reaches the inventory at the cursor itself, on slot 24.
        writeConfig("enabled=false\n");
        String out = launch("inventory", "frame 2", "move 250 130", "click", "frame");
        String frame = lastFrame(out);
        assertTrue(frame.startsWith("\nscreen \"Inventory\"; yaw 0.00 pitch 0.00; cursor 250.0,130.0 shown"), frame);
        assertTrue(frame.contains("text \"Inventory\" at 213,70") && !frame.contains("quad") && !frame.contains("target 2"), frame);
        assertTrue(out.contains("Inventory: click 0 at 250.0,130.0 on slot 24"), out);
    }

    @Test
    void lookRayClampsAtThePanelEdgeAndMissesWhenParallelOrBehind() throws Exception {
        // Turned by a hair, the panel is met far ahead by a look ray at yaw 90, almost parallel.
        writeConfig("yawOffset=0.003\n");
        // Each frame recentres the cursor, so the moves add up: 120 up and then 120 down leave
        // pitch at 0, and four moves of 150 right give 4 × 45 = 180 yaw. The first click looks
        // above the panel and is clamped to its top edge at y 0; the clicks at yaw 90 and 135
        // miss.
        String out = launch("inventory", "frame 2", "move 213.5 0", "frame 2", "click",
                "move 363.5 240", "frame", "move 363.5 120", "frame 2", "click",
                "move 363.5 120", "frame", "move 363.5 120", "frame 2", "click", "frame");
        assertTrue(out.contains("Inventory: click 0 at 213.5,0.0 on no slot"), out);
        assertTrue(lastFrame(out).startsWith("\nscreen \"Inventory\"; yaw 180.00 pitch 0.00"), out);
        // Only the first of the three clicks may reach the inventory.
        assertEquals(1, out.split("Inventory: click").length - 1, out);
    }
}
