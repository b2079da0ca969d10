// Stand-in for the game's mouse handler (not the game).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import org.lwjgl.glfw.GLFW;

public class MouseHandler {
    private final Window window;

    public MouseHandler(Window window) {
        this.window = window;
    }

    /** Centres the cursor and captures it for play. */
    public void grabMouse() {
        GLFW.glfwSetCursorPos(window.getWindow(), window.getWidth() / 2.0, window.getHeight() / 2.0);
        GLFW.glfwSetInputMode(window.getWindow(), GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_DISABLED);
    }

    /** Shows a captured cursor again at the centre; a cursor already free is left as it is. */
    public void releaseMouse() {
        if (GLFW.glfwGetInputMode(window.getWindow(), GLFW.GLFW_CURSOR) != GLFW.GLFW_CURSOR_DISABLED) return;
        GLFW.glfwSetInputMode(window.getWindow(), GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_NORMAL);
        GLFW.glfwSetCursorPos(window.getWindow(), window.getWidth() / 2.0, window.getHeight() / 2.0);
    }
}
