// Stand-in for the Minecraft client (not the game): the window, the player in a world, the open
// screen and the targets drawn into; it draws nothing on screen.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    public static final boolean ON_OSX = false;
    private static Minecraft instance;

    public LocalPlayer player = new LocalPlayer();
    public ClientLevel level = new ClientLevel();
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public final MouseHandler mouseHandler;
    private final Window window = new Window();
    private final RenderTarget mainRenderTarget = new TextureTarget(window.getWidth(), window.getHeight(), true, ON_OSX);
    private final SoundManager soundManager = new SoundManager();

    public Minecraft() {
        instance = this;
        mouseHandler = new MouseHandler(window);
        mouseHandler.grabMouse();
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public RenderTarget getMainRenderTarget() {
        return mainRenderTarget;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    /**
     * Closes the old screen, inits the new one at the GUI size and shows a captured cursor; with
     * no screen the cursor is captured again.
     */
    public void setScreen(Screen next) {
        if (screen != null) NeoForge.EVENT_BUS.post(new ScreenEvent.Closing(screen));
        screen = next;
        if (next == null) {
            mouseHandler.grabMouse();
            return;
        }
        next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        mouseHandler.releaseMouse();
    }
}
