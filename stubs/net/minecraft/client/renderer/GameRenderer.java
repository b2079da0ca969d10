// Stand-in for the game's renderer (not the game): names the shader, compiles none.
package net.minecraft.client.renderer;

public class GameRenderer {
    public static String getPositionTexShader() {
        return "position_tex";
    }
}
