// Stand-in for the game's text box (not the game).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;

public class EditBox implements GuiEventListener {
    private final boolean focused;

    public EditBox(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean isFocused() {
        return focused;
    }

    public boolean isVisible() {
        return true;
    }
}
