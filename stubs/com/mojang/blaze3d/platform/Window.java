// Stand-in for the game's window (not the game): a real GLFW window with no client API, 854 by 480
// at GUI scale 2; it shows nothing but takes the cursor calls.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

public class Window {
    private static final int WIDTH = 854, HEIGHT = 480, GUI_SCALE = 2;
    private final long handle;

    public Window() {
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start: is an X server (Xvfb) running?");
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(WIDTH, HEIGHT, "Minecraft", 0, 0);
        GLFW.glfwFocusWindow(handle);
        GLFW.glfwPollEvents();
    }

    public long getWindow() {
        return handle;
    }

    public int getWidth() {
        return WIDTH;
    }

    public int getHeight() {
        return HEIGHT;
    }

    public int getGuiScaledWidth() {
        return (WIDTH + GUI_SCALE - 1) / GUI_SCALE;
    }

    public int getGuiScaledHeight() {
        return (HEIGHT + GUI_SCALE - 1) / GUI_SCALE;
    }
}
