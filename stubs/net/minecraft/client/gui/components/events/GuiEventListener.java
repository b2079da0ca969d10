// Stand-in for the game's GUI input listener (not the game).
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean isFocused() {
        return false;
    }
}
