// Stand-in for the game's key mapping (not the game): the controls menu can rebind it.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final InputConstants.Type type;
    private final String category;
    private int key;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.type = type;
        this.key = keyCode;
        this.category = category;
    }

    /**
     * The game checks scancode only for an unknown key code; here the type decides.
     */
    public boolean matches(int keyCode, int scanCode) {
        return type == InputConstants.Type.KEYSYM ? keyCode == key : scanCode == key;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }
}
