// Stand-in for the game's GUI drawing (not the game): texts and items are recorded at once into the
// render target bound at that moment; fills and outlines leave no record.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
    }

    public void drawCenteredString(Font font, String text, int centerX, int y, int color) {
        RenderTarget.record("text \"" + text + "\" at " + centerX + "," + y);
    }

    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) {
        drawCenteredString(font, text.getString(), centerX, y, color);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        RenderTarget.record("item " + stack.name() + " at " + x + "," + y);
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
    }

    public void flush() {
    }
}
