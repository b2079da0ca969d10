/*
 * Lets the player look around while a container screen or the settings screen is open, and toggles
 * the settings screen with a key. Before each render of such a screen, the cursor's offset from
 * the window centre turns the player, and the cursor is then warped back to the centre. The
 * centered flag carries state between frames. It is cleared whenever there is no player, the mod
 * is disabled or another screen is drawn, so the first qualifying frame after that only re-centres
 * and applies no turn. Key presses are handled at lowest priority and are ignored while a visible
 * text box has focus.
 */
package com.elteren;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

import org.lwjgl.glfw.GLFW;

public class SpatialGizmoOverlay {
    /**
     * True once the cursor has been placed at the window centre for the current run of qualifying
     * screens; without it, the first frame would treat the cursor's old position as a large turn.
     */
    private static boolean centered = false;

    private static boolean isElteRen(Screen screen) {
        if (!SpatialTransformConfig.enabled) return false;
        return screen instanceof AbstractContainerScreen || screen instanceof SpatialSettingsScreen;
    }

    private static boolean isAnyTextFieldActive(Screen screen) {
        if (screen == null) return false;
        GuiEventListener focused = screen.getFocused();
        if (focused instanceof EditBox textBox && textBox.isFocused() && textBox.isVisible()) return true;
        
        // Only the focused element and the screen's direct children are examined.
        for (GuiEventListener listener : screen.children()) {
            if (listener instanceof EditBox textBox && textBox.isFocused() && textBox.isVisible()) return true;
        }
        return false;
    }

    @SubscribeEvent
    public static void onScreenRenderPre(ScreenEvent.Render.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || !isElteRen(event.getScreen())) {
            centered = false;
            return;
        }

        long window = mc.getWindow().getWindow();
        int winW = mc.getWindow().getWidth();
        int winH = mc.getWindow().getHeight();

        double midX = winW / 2.0;
        double midY = winH / 2.0;

        if (!centered) {
            GLFW.glfwSetCursorPos(window, midX, midY);
            centered = true;
            return;
        }

        double[] curX = new double[1];
        double[] curY = new double[1];
        GLFW.glfwGetCursorPos(window, curX, curY);

        double dx = curX[0] - midX;
        double dy = curY[0] - midY;

        if (dx != 0 || dy != 0) {
            // Cubic sensitivity curve: a setting of 0.5 gives sens 0.5 and mult 0.125 × 8 = 1.0,
            // so each pixel of offset turns the player by one unit.
            double sens = (mc.options.sensitivity().get() * 0.6) + 0.2;
            double mult = sens * sens * sens * 8.0;
            
            boolean isFrontPerson = mc.options.getCameraType() == CameraType.THIRD_PERSON_FRONT;
            // Inverts the vertical turn when the camera is in front-facing third person.
            double pitchFactor = isFrontPerson ? -1.0 : 1.0;

            mc.player.turn(dx * mult, dy * mult * pitchFactor);
            GLFW.glfwSetCursorPos(window, midX, midY);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onScreenKeyPressed(ScreenEvent.KeyPressed.Pre event) {
        // Runs last and returns early if another listener already cancelled the press, so other
        // handlers can claim the key first.
        if (!SpatialTransformConfig.enabled || event.isCanceled()) return;
        
        Screen screen = event.getScreen();
        if (isAnyTextFieldActive(screen)) return;

        // The raw O check fires even when the mapping has been rebound, so both O and the bound
        // key toggle the screen.
        boolean isKeyO = event.getKeyCode() == GLFW.GLFW_KEY_O;
        boolean isBoundKey = ModKeyBindings.SETTINGS_KEY.matches(event.getKeyCode(), event.getScanCode());

        if (isBoundKey || isKeyO) {
            Minecraft mc = Minecraft.getInstance();
            // Closing goes through the settings screen's own onClose, and opening passes the
            // current container screen as its parent. On any other screen the key is left
            // uncancelled.
            if (mc.screen instanceof SpatialSettingsScreen) {
                mc.screen.onClose();
                event.setCanceled(true);
            } else if (mc.screen instanceof AbstractContainerScreen) {
                mc.setScreen(new SpatialSettingsScreen(event.getScreen()));
                event.setCanceled(true);
            }
        }
    }
}
