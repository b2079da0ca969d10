/*
 * Draws a hand-painted panel of six stacked buttons for the floating hotbar settings and maps
 * clicks and scroll input on them to changes in the shared config. render, mouseClicked and
 * mouseScrolled each recompute the same layout from the screen centre: 175 by 18 buttons, starting
 * 60 pixels above centre, 23 pixels apart, with the last button 4 pixels lower. All three must be
 * changed together, or the hit areas will drift from what is drawn. A click toggles the hotbar or
 * steps a value upward by a fixed amount. Scrolling steps a value by a finer amount in either
 * direction. The last button returns to the parent screen.
 */
package com.elteren;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public class SpatialHotbarConfigScreen extends Screen {
    private final Screen parentScreen;

    public SpatialHotbarConfigScreen(Screen parentScreen) {
        super(Component.literal("Floating Hotbar Config"));
        this.parentScreen = parentScreen;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The base render runs first, so the panel and buttons drawn below appear over it.
        super.render(g, mouseX, mouseY, partialTick);
        int cx = this.width / 2;
        int cy = this.height / 2;
        
        // Background styling
        int w = 210, h = 180;
        // The panel is 210 by 180 and centred; on a 480 by 270 GUI it spans x 135 to 345 and y 45
        // to 225.
        g.fill(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2, 0xEE1E1E1E);
        g.renderOutline(cx - w / 2, cy - h / 2, w, h, 0xFF44AAFF);

        g.drawCenteredString(font, "§6FLOATING HOTBAR CONFIG", cx, cy - h / 2 + 10, 0xFFFFFF);

        int btnW = 175, btnH = 18;
        // Rows start 60 pixels above centre and repeat every 23 pixels, leaving a 5 pixel gap
        // between 18 pixel buttons.
        int startY = cy - 60;
        int stepY = 23;

        // Enable/Disable Toggle
        String toggleTxt = SpatialTransformConfig.hotbarEnabled ? "Status: §aENABLED" : "Status: §cDISABLED";
        drawPanelBtn(g, cx, startY, btnW, btnH, toggleTxt, isBtnHovered(mouseX, mouseY, cx, startY, btnW, btnH));

        // Scale
        drawPanelBtn(g, cx, startY + stepY, btnW, btnH, String.format("Scale: §e%.2fx", SpatialTransformConfig.hotbarScale), isBtnHovered(mouseX, mouseY, cx, startY + stepY, btnW, btnH));

        // Distance
        drawPanelBtn(g, cx, startY + stepY * 2, btnW, btnH, String.format("Distance: §e%.2fm", SpatialTransformConfig.hotbarDistance), isBtnHovered(mouseX, mouseY, cx, startY + stepY * 2, btnW, btnH));

        // Pitch
        drawPanelBtn(g, cx, startY + stepY * 3, btnW, btnH, String.format("Pitch: §e%+.0f deg", SpatialTransformConfig.hotbarPitch), isBtnHovered(mouseX, mouseY, cx, startY + stepY * 3, btnW, btnH));

        // Height
        drawPanelBtn(g, cx, startY + stepY * 4, btnW, btnH, String.format("Height: §e%+.2fm", SpatialTransformConfig.hotbarY), isBtnHovered(mouseX, mouseY, cx, startY + stepY * 4, btnW, btnH));

        // Done Button
        drawPanelBtn(g, cx, startY + stepY * 5 + 4, btnW, btnH, "§aSave & Back", isBtnHovered(mouseX, mouseY, cx, startY + stepY * 5 + 4, btnW, btnH));
    }

    private static boolean isBtnHovered(double mx, double my, int cx, int y, int w, int h) {
        // The hit test is inclusive and measured from the centre: with cx 240 and width 175, any
        // mouse x from 152.5 to 327.5 counts, as does any y from y to y + h.
        return Math.abs(mx - cx) <= w / 2.0 && my >= y && my <= y + h;
    }

    private static void drawPanelBtn(GuiGraphics g, int cx, int y, int w, int h, String text, boolean isHovered) {
        int color = isHovered ? 0xFF00FF00 : 0xFFFFFFFF;
        int bg = isHovered ? 0xDD008800 : 0xDD2A2A2A;
        int border = isHovered ? 0xFF00FF00 : 0xFF555555;

        g.fill(cx - w / 2, y, cx + w / 2, y + h, bg);
        g.renderOutline(cx - w / 2, y, w, h, border);
        // Centres the text vertically assuming an 8 pixel glyph height; an 18 pixel button puts
        // the text 5 pixels down.
        g.drawCenteredString(Minecraft.getInstance().font, text, cx, y + (h - 8) / 2, color);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int cx = this.width / 2;
        int cy = this.height / 2;
        int btnW = 175, btnH = 18;
        int startY = cy - 60;
        int stepY = 23;

        Minecraft mc = Minecraft.getInstance();

        // The toggle writes the field directly and saves here; the value rows go through the
        // config's adjust methods instead.
        if (isBtnHovered(mouseX, mouseY, cx, startY, btnW, btnH)) {
            SpatialTransformConfig.hotbarEnabled = !SpatialTransformConfig.hotbarEnabled;
            SpatialTransformConfig.save();
            mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0f));
            return true;
        }
        if (isBtnHovered(mouseX, mouseY, cx, startY + stepY, btnW, btnH)) {
            // The mouse button is not checked, and clicks only step values upward; lowering a
            // value is done with the scroll wheel.
            SpatialTransformConfig.adjustHotbarScale(0.1f);
            mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0f));
            return true;
        }
        if (isBtnHovered(mouseX, mouseY, cx, startY + stepY * 2, btnW, btnH)) {
            SpatialTransformConfig.adjustHotbarDist(0.1f);
            mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0f));
            return true;
        }
        if (isBtnHovered(mouseX, mouseY, cx, startY + stepY * 3, btnW, btnH)) {
            SpatialTransformConfig.adjustHotbarPitch(5.0f);
            mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0f));
            return true;
        }
        if (isBtnHovered(mouseX, mouseY, cx, startY + stepY * 4, btnW, btnH)) {
            SpatialTransformConfig.adjustHotbarY(0.05f);
            mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0f));
            return true;
        }
        // This button plays the click sound and then returns to the parent screen through onClose.
        if (isBtnHovered(mouseX, mouseY, cx, startY + stepY * 5 + 4, btnW, btnH)) {
            mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0f));
            onClose();
            return true;
        }

        // Clicks outside every button fall through to the base screen's handling.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int cx = this.width / 2;
        int cy = this.height / 2;
        int btnW = 175, btnH = 18;
        int startY = cy - 60;
        int stepY = 23;

        // Shift multiplies each scroll step by ten: one notch on the scale row changes it by 0.01,
        // or 0.1 with Shift; on the pitch row it changes by 1 or 10 degrees.
        float mult = Screen.hasShiftDown() ? 10.0f : 1.0f;
        float delta = (float) scrollY * mult;

        // Scrolling is handled only for the four value rows; over the toggle or the back button it
        // falls through to the base class.
        if (isBtnHovered(mouseX, mouseY, cx, startY + stepY, btnW, btnH)) {
            SpatialTransformConfig.adjustHotbarScale(delta * 0.01f);
            return true;
        }
        if (isBtnHovered(mouseX, mouseY, cx, startY + stepY * 2, btnW, btnH)) {
            SpatialTransformConfig.adjustHotbarDist(delta * 0.01f);
            return true;
        }
        if (isBtnHovered(mouseX, mouseY, cx, startY + stepY * 3, btnW, btnH)) {
            SpatialTransformConfig.adjustHotbarPitch(delta * 1.0f);
            return true;
        }
        if (isBtnHovered(mouseX, mouseY, cx, startY + stepY * 4, btnW, btnH)) {
            SpatialTransformConfig.adjustHotbarY(delta * 0.01f);
            return true;
        }

        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void onClose() {
        // Returns to whichever screen opened this one rather than closing to the game.
        if (this.minecraft != null) {
            this.minecraft.setScreen(parentScreen);
        }
    }
}
