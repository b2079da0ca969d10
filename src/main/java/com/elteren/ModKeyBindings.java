/*
 * Defines the settings key mapping in its own category and registers it when the key-mapping
 * registration event, wired up in the mod constructor, fires.
 */
package com.elteren;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.lwjgl.glfw.GLFW;

public class ModKeyBindings {
    // Default key is 'O'.
    public static final KeyMapping SETTINGS_KEY = new KeyMapping(
            "key.floatingui.settings",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_O,
            "key.categories.floatingui");

    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(SETTINGS_KEY);
    }
}
