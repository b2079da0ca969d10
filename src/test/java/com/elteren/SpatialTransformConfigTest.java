/*
 * Checks the static settings of SpatialTransformConfig directly in the test JVM. Each adjust
 * method steps one field, rounds it and clamps it to a range; resetToDefaults restores the panel
 * fields but leaves the on-switches and hotbar fields alone; load reads
 * config/floatingui.properties from the working directory. The fields are shared by every test in
 * this JVM, so each check first sets the values it starts from. The load test leaves its file in
 * the working directory's config folder.
 */
package com.elteren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The rules the settings rest on; runs in the test folder, where the config file is written. */
class SpatialTransformConfigTest {
    @Test
    void everyAdjustRoundsAndClampsToItsRange() {
        // A step down from the floor 0.05 stays at 0.05, 2.98 + 0.05 clamps to 3.0, and 1.003
        // rounds back to 1.0, so a step smaller than the rounding unit is lost.
        SpatialTransformConfig.scale = 0.05f;
        SpatialTransformConfig.adjustScale(-0.01f);
        assertEquals(0.05f, SpatialTransformConfig.scale);
        SpatialTransformConfig.scale = 2.98f;
        SpatialTransformConfig.adjustScale(0.05f);
        assertEquals(3.0f, SpatialTransformConfig.scale);
        SpatialTransformConfig.scale = 1.0f;
        SpatialTransformConfig.adjustScale(0.003f);
        assertEquals(1.0f, SpatialTransformConfig.scale);

        // 4.05 clamps to 4.0, and 4.0 − 5 clamps to the floor −0.5, so distance may go below zero.
        SpatialTransformConfig.distance = 3.95f;
        SpatialTransformConfig.adjustDistance(0.1f);
        assertEquals(4.0f, SpatialTransformConfig.distance);
        SpatialTransformConfig.adjustDistance(-5f);
        assertEquals(-0.5f, SpatialTransformConfig.distance);

        // Side is clamped to ±2 from either direction.
        SpatialTransformConfig.sideOffset = 0.1f;
        SpatialTransformConfig.adjustSide(0.2f);
        assertEquals(0.3f, SpatialTransformConfig.sideOffset);
        SpatialTransformConfig.adjustSide(5f);
        assertEquals(2.0f, SpatialTransformConfig.sideOffset);
        SpatialTransformConfig.adjustSide(-5f);
        assertEquals(-2.0f, SpatialTransformConfig.sideOffset);

        SpatialTransformConfig.pitchOffset = 0f;
        // A 0.4-degree step rounds away to 0, and 200 clamps to 110.
        SpatialTransformConfig.adjustPitch(0.4f);
        assertEquals(0f, SpatialTransformConfig.pitchOffset);
        SpatialTransformConfig.adjustPitch(200f);
        assertEquals(110f, SpatialTransformConfig.pitchOffset);
        // yawOffset is not set first, because −200 clamps to −110 from any starting value inside
        // the range.
        SpatialTransformConfig.adjustYaw(-200f);
        assertEquals(-110f, SpatialTransformConfig.yawOffset);

        // Each hotbar field is driven past both ends: scale 0.3 to 3.0, distance 0.4 to 3.0, pitch
        // −45 to 60, and Y −1.5 to 0.5.
        SpatialTransformConfig.adjustHotbarScale(-5f);
        assertEquals(0.3f, SpatialTransformConfig.hotbarScale);
        SpatialTransformConfig.adjustHotbarScale(5f);
        assertEquals(3.0f, SpatialTransformConfig.hotbarScale);
        SpatialTransformConfig.adjustHotbarDist(-5f);
        assertEquals(0.4f, SpatialTransformConfig.hotbarDistance);
        SpatialTransformConfig.adjustHotbarDist(5f);
        assertEquals(3.0f, SpatialTransformConfig.hotbarDistance);
        SpatialTransformConfig.adjustHotbarPitch(-100f);
        assertEquals(-45f, SpatialTransformConfig.hotbarPitch);
        SpatialTransformConfig.adjustHotbarPitch(200f);
        assertEquals(60f, SpatialTransformConfig.hotbarPitch);
        SpatialTransformConfig.adjustHotbarY(-5f);
        assertEquals(-1.5f, SpatialTransformConfig.hotbarY);
        SpatialTransformConfig.adjustHotbarY(5f);
        assertEquals(0.5f, SpatialTransformConfig.hotbarY);
    }

    @Test
    void resetLeavesEnabledAndHotbarAlone() {
        SpatialTransformConfig.enabled = false;
        SpatialTransformConfig.hotbarEnabled = true;
        SpatialTransformConfig.hotbarScale = 2.0f;
        SpatialTransformConfig.scale = 2.0f;
        SpatialTransformConfig.sensitivity = 2.0f;
        SpatialTransformConfig.lockPitch = true;
        // Scale, sensitivity and lockPitch return to 1.0, 1.0 and false, while enabled,
        // hotbarEnabled and hotbarScale keep the values set above.
        SpatialTransformConfig.resetToDefaults();
        assertFalse(SpatialTransformConfig.enabled);
        assertTrue(SpatialTransformConfig.hotbarEnabled);
        assertEquals(2.0f, SpatialTransformConfig.hotbarScale);
        assertEquals(1.0f, SpatialTransformConfig.scale);
        assertEquals(1.0f, SpatialTransformConfig.sensitivity);
        assertFalse(SpatialTransformConfig.lockPitch);
    }

    @Test
    void malformedNumberKeepsEarlierFieldsNewAndLaterOnesOld() throws Exception {
        // Distance is set to 3.0 first, so finding it unchanged shows that the line after the bad
        // scale was never applied, while enabled=false before it was.
        SpatialTransformConfig.distance = 3.0f;
        Files.createDirectories(Path.of("config"));
        Files.writeString(Path.of("config", "floatingui.properties"), "enabled=false\nscale=big\ndistance=2.0\n");
        SpatialTransformConfig.load();
        assertFalse(SpatialTransformConfig.enabled);
        assertEquals(3.0f, SpatialTransformConfig.distance);
    }
}
