// Stand-in for the game's sound names (not the game).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final ResourceLocation UI_BUTTON_CLICK = ResourceLocation.withDefaultNamespace("ui.button.click");
}
