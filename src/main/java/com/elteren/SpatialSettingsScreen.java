/*
 * Draws a hand-built panel of eight stacked buttons and turns clicks, wheel moves and the R key
 * into changes on SpatialTransformConfig's static fields, whose adjust and toggle methods clamp
 * each value and write it to disk. render, mouseClicked and mouseScrolled each recompute the same
 * layout from the screen centre and share isBtnHovered for hit tests. What is drawn and what
 * reacts line up only while their layout constants match. Closing returns to the screen that
 * opened this one, and the game keeps running meanwhile.
 */
package com.elteren;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import org.lwjgl.glfw.GLFW;

public class SpatialSettingsScreen extends Screen {
    /**
     * Screen that onClose shows again, handed back exactly as the caller passed it.
     */
    private final Screen parentScreen;

    public SpatialSettingsScreen(Screen parentScreen) {
        super(Component.literal("Floating GUI Terminal v0.2.0"));
        this.parentScreen = parentScreen;
    }

    /**
     * Paints everything itself without calling super.render, so no default background or child
     * widgets appear. Labels are rebuilt from the config every frame, so a change shows on the
     * next frame.
     */
    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int cx = this.width / 2;
        int cy = this.height / 2;
        // With h = 235 the integer half is 117, so the panel spans cy - 117 to cy + 117.
        int w = 210;
        int h = 235;

        // Main Panel
        g.fill(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2, 0xEE1E1E1E);
        g.renderOutline(cx - w / 2, cy - h / 2, w, h, 0xFF44AAFF);

        g.drawCenteredString(this.font, "§6FLOATING GUI v0.1.1", cx, cy - h / 2 + 10, 0xFFFFFF);

        int btnW = 175;
        int btnH = 18;
        // Row i sits at startY + 22 * i, leaving 4 pixels between 18-pixel buttons. The save row
        // gets 3 extra pixels, landing at cy + 69 and ending at cy + 87, inside the panel.
        // mouseClicked and mouseScrolled repeat these values, so all three must change together.
        int startY = cy - 88;
        int stepY = 22;

        // 1. Scale
        drawPanelBtn(g, cx, startY, btnW, btnH,
                String.format("Scale: §e%.2fx", SpatialTransformConfig.scale),
                isBtnHovered(mouseX, mouseY, cx, startY, btnW, btnH));

        // 2. Distance
        drawPanelBtn(g, cx, startY + stepY, btnW, btnH,
                String.format("Distance: §e%.2fm", SpatialTransformConfig.distance),
                isBtnHovered(mouseX, mouseY, cx, startY + stepY, btnW, btnH));

        // 3. Side Offset
        drawPanelBtn(g, cx, startY + stepY * 2, btnW, btnH,
                String.format("Side: §e%+.2fm", SpatialTransformConfig.sideOffset),
                isBtnHovered(mouseX, mouseY, cx, startY + stepY * 2, btnW, btnH));

        // 4. Pitch Tilt
        drawPanelBtn(g, cx, startY + stepY * 3, btnW, btnH,
                String.format("Pitch: §e%+.0f deg", SpatialTransformConfig.pitchOffset),
                isBtnHovered(mouseX, mouseY, cx, startY + stepY * 3, btnW, btnH));

        // 5. Yaw Tilt
        drawPanelBtn(g, cx, startY + stepY * 4, btnW, btnH,
                String.format("Yaw: §e%+.0f deg", SpatialTransformConfig.yawOffset),
                isBtnHovered(mouseX, mouseY, cx, startY + stepY * 4, btnW, btnH));

        // 6. Lock Pitch toggle
        String lockTxt = SpatialTransformConfig.lockPitch ? "Lock Pitch: §aON" : "Lock Pitch: §cOFF";
        drawPanelBtn(g, cx, startY + stepY * 5, btnW, btnH, lockTxt,
                isBtnHovered(mouseX, mouseY, cx, startY + stepY * 5, btnW, btnH));

        // 7. Dynamic Tilt toggle
        String tiltTxt = SpatialTransformConfig.dynamicTilt ? "Dynamic Tilt: §aON" : "Dynamic Tilt: §cOFF";
        drawPanelBtn(g, cx, startY + stepY * 6, btnW, btnH, tiltTxt,
                isBtnHovered(mouseX, mouseY, cx, startY + stepY * 6, btnW, btnH));

        // 8. Save & Exit
        drawPanelBtn(g, cx, startY + stepY * 7 + 3, btnW, btnH, "§aSave & Exit",
                isBtnHovered(mouseX, mouseY, cx, startY + stepY * 7 + 3, btnW, btnH));

        // Footer sits 11 pixels above the panel's lower edge, at cy + 106.
        g.drawCenteredString(this.font, "§7[Scroll/Click | Shift: x10 | R: Reset]", cx, cy + h / 2 - 11, 0x888888);
    }

    /**
     * Inclusive hit box centred on cx: for cx = 200 and w = 175, x runs from 112.5 to 287.5 and y
     * from y to y + h. Rows are 22 apart but 18 tall, so a point matches at most one row.
     */
    private static boolean isBtnHovered(double mx, double my, int cx, int y, int w, int h) {
        return Math.abs(mx - cx) <= w / 2.0 && my >= y && my <= y + h;
    }

    /**
     * Hovering switches the fill, outline and text colours together. The label's top is at y + (h
     * - 8) / 2, which is y + 5 for these 18-pixel buttons.
     */
    private static void drawPanelBtn(GuiGraphics g, int cx, int y, int w, int h, String text, boolean isHovered) {
        int color = isHovered ? 0xFF00FF00 : 0xFFFFFFFF;
        int bg = isHovered ? 0xDD008800 : 0xDD2A2A2A;
        int border = isHovered ? 0xFF00FF00 : 0xFF555555;

        g.fill(cx - w / 2, y, cx + w / 2, y + h, bg);
        g.renderOutline(cx - w / 2, y, w, h, border);
        g.drawCenteredString(Minecraft.getInstance().font, text, cx, y + (h - 8) / 2, color);
    }

    /**
     * R restores the panel values through resetToDefaults, which also saves, and is consumed with
     * a higher-pitched click. Other keys get the default Screen handling.
     */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_R) {
            SpatialTransformConfig.resetToDefaults();
            Minecraft.getInstance().getSoundManager()
                    .play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.2F));
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    /**
     * A click on a value row steps it up once, or ten times with Shift. The first matching row is
     * acted on and the method returns. Clicks outside every row fall through to super.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int cx = this.width / 2;
        int cy = this.height / 2;
        int btnW = 175;
        int btnH = 18;
        int startY = cy - 88;
        int stepY = 22;

        Minecraft mc = Minecraft.getInstance();
        float multiplier = Screen.hasShiftDown() ? 10.0f : 1.0f;

        // Scale
        if (isBtnHovered(mouseX, mouseY, cx, startY, btnW, btnH)) {
            // adjustScale clamps at 3.0, and any result above 2.5 is then set to 0.05 and saved
            // again. From 2.45 one click gives 2.5, which stays; the next gives 2.55, which
            // becomes 0.05. With Shift, 2.2 + 0.5 = 2.7 also becomes 0.05.
            SpatialTransformConfig.adjustScale(0.05f * multiplier);
            if (SpatialTransformConfig.scale > 2.5f) {
                SpatialTransformConfig.scale = 0.05f;
                SpatialTransformConfig.save();
            }
            mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
            return true;
        }

        // Distance
        if (isBtnHovered(mouseX, mouseY, cx, startY + stepY, btnW, btnH)) {
            // Steps 0.1 m, or 1.0 m with Shift. adjustDistance keeps the result within -0.5 to
            // 4.0.
            SpatialTransformConfig.adjustDistance(0.1f * multiplier);
            if (SpatialTransformConfig.distance > 4.0f) SpatialTransformConfig.distance = -0.5f;
            mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
            return true;
        }

        // Side Offset
        if (isBtnHovered(mouseX, mouseY, cx, startY + stepY * 2, btnW, btnH)) {
            SpatialTransformConfig.adjustSide(0.05f * multiplier);
            if (SpatialTransformConfig.sideOffset > 2.0f) SpatialTransformConfig.sideOffset = -2.0f;
            mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
            return true;
        }

        // Pitch
        if (isBtnHovered(mouseX, mouseY, cx, startY + stepY * 3, btnW, btnH)) {
            // Pitch and yaw step 1 degree, or 10 with Shift, held within ±110 by the config.
            SpatialTransformConfig.adjustPitch(1.0f * multiplier);
            if (SpatialTransformConfig.pitchOffset > 110.0f) SpatialTransformConfig.pitchOffset = -110.0f;
            mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
            return true;
        }

        // Yaw
        if (isBtnHovered(mouseX, mouseY, cx, startY + stepY * 4, btnW, btnH)) {
            SpatialTransformConfig.adjustYaw(1.0f * multiplier);
            if (SpatialTransformConfig.yawOffset > 110.0f) SpatialTransformConfig.yawOffset = -110.0f;
            mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
            return true;
        }

        // Lock Pitch toggle
        if (isBtnHovered(mouseX, mouseY, cx, startY + stepY * 5, btnW, btnH)) {
            // Both toggle methods save on their own.
            SpatialTransformConfig.toggleLockPitch();
            mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
            return true;
        }

        // Dynamic Tilt toggle
        if (isBtnHovered(mouseX, mouseY, cx, startY + stepY * 6, btnW, btnH)) {
            SpatialTransformConfig.toggleDynamicTilt();
            mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
            return true;
        }

        // Save & Exit
        if (isBtnHovered(mouseX, mouseY, cx, startY + stepY * 7 + 3, btnW, btnH)) {
            // Nothing is saved on exit because every adjust and toggle call has already written
            // the file.
            mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
            this.onClose();
            return true;
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Each wheel notch changes a value row by scrollY times the Shift multiplier times that row's
     * step. On Scale one notch up adds 0.01, or 0.1 with Shift, while pitch and yaw move 1 degree,
     * or 10. Nothing wraps, and a negative scrollY lowers the value. Toggle and save rows ignore
     * the wheel and pass the event to super.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int cx = this.width / 2;
        int cy = this.height / 2;
        int btnW = 175;
        int btnH = 18;
        int startY = cy - 88;
        int stepY = 22;

        float multiplier = Screen.hasShiftDown() ? 10.0f : 1.0f;
        float delta = (float) scrollY * multiplier;

        // Scale
        if (isBtnHovered(mouseX, mouseY, cx, startY, btnW, btnH)) {
            SpatialTransformConfig.adjustScale(delta * 0.01f);
            return true;
        }

        // Distance
        if (isBtnHovered(mouseX, mouseY, cx, startY + stepY, btnW, btnH)) {
            SpatialTransformConfig.adjustDistance(delta * 0.01f);
            return true;
        }

        // Side Offset
        if (isBtnHovered(mouseX, mouseY, cx, startY + stepY * 2, btnW, btnH)) {
            SpatialTransformConfig.adjustSide(delta * 0.01f);
            return true;
        }

        // Pitch tilt
        if (isBtnHovered(mouseX, mouseY, cx, startY + stepY * 3, btnW, btnH)) {
            // adjustPitch rounds to whole degrees, so a delta smaller than 0.5 leaves pitch
            // unchanged.
            SpatialTransformConfig.adjustPitch(delta * 1.0f);
            return true;
        }

        // Yaw tilt
        if (isBtnHovered(mouseX, mouseY, cx, startY + stepY * 4, btnW, btnH)) {
            SpatialTransformConfig.adjustYaw(delta * 1.0f);
            return true;
        }

        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    /**
     * Brings back the opening screen. If this screen has no minecraft reference, nothing is
     * switched.
     */
    @Override
    public void onClose() {
        if (this.minecraft != null) {
            this.minecraft.setScreen(this.parentScreen);
        }
    }

    /**
     * False keeps the game running while the panel is open.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
