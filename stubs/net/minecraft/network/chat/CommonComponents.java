// Stand-in for the game's shared texts (not the game).
package net.minecraft.network.chat;

public class CommonComponents {
    public static final Component GUI_DONE = Component.literal("Done");
}
