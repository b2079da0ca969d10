// Stand-in for the game's font (not the game): text is recorded, not drawn.
package net.minecraft.client.gui;

public class Font {
}
