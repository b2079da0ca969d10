/*
 * Top-level settings screen reached from the mod list. It offers a toggle for the whole mod that
 * saves at once and relabels itself, a button into the floating hotbar sub-screen, and Done, which
 * returns to the screen that opened it. Widgets are placed relative to the centre in init, so each
 * rebuild lays them out for the current screen size.
 */
package com.elteren;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class SpatialModConfigScreen extends Screen {
    private final Screen parentScreen;

    public SpatialModConfigScreen(Screen parentScreen) {
        super(Component.literal("Floating GUI Config v0.2.0"));
        this.parentScreen = parentScreen;
    }

    @Override
    protected void init() {
        int cx = this.width / 2;
        int cy = this.height / 2;

        // The toggle's label is read when init builds the button and refreshed only by its own
        // click handler, so a change made elsewhere appears only after init runs again.
        addRenderableWidget(Button.builder(getToggleText(), btn -> {
            SpatialTransformConfig.enabled = !SpatialTransformConfig.enabled;
            SpatialTransformConfig.save();
            btn.setMessage(getToggleText());
        }).bounds(cx - 110, cy - 35, 220, 22).build());

        // Opens the floating hotbar settings sub-screen
        addRenderableWidget(Button.builder(Component.literal("Floating Hotbar Settings ->"), btn -> {
            if (this.minecraft != null) {
                // Passes this screen as the parent, so the hotbar screen's back button returns
                // here.
                this.minecraft.setScreen(new SpatialHotbarConfigScreen(this));
            }
        }).bounds(cx - 110, cy - 8, 220, 22).build());

        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, btn -> onClose())
                .bounds(cx - 100, cy + 26, 200, 20).build());
    }

    private Component getToggleText() {
        if (SpatialTransformConfig.enabled) {
            return Component.literal("Mod Status: §aENABLED §7(3D Mode)");
        } else {
            return Component.literal("Mod Status: §cDISABLED §7(Vanilla 2D)");
        }
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        g.drawCenteredString(font, "§6FLOATING GUI CONFIGURATION v0.2.0", width / 2, height / 2 - 60, 0xFFFFFF);
    }

    @Override
    public void onClose() {
        if (this.minecraft != null) {
            this.minecraft.setScreen(parentScreen);
        }
    }
}
