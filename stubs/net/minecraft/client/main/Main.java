// Stand-in for the game's launcher and the host's part (not the game): loads the mod as the loader
// does, then reads the player's commands from standard input, one a line, in GUI coordinates, and
// after each frame command reports the screen, the player's view, the cursor and what was drawn.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWNativeX11;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.linux.X11;
import org.lwjgl.system.linux.XEvent;

/**
 * Unlike the game's launcher, only the key registration event reaches the mod bus here; the loader
 * also posts setup events such as FMLClientSetupEvent.
 */
public class Main {
    /** The HUD layers in vanilla order. */
    private static final ResourceLocation[] HUD = {
        VanillaGuiLayers.CROSSHAIR, VanillaGuiLayers.HOTBAR, VanillaGuiLayers.JUMP_METER,
        VanillaGuiLayers.EXPERIENCE_BAR, VanillaGuiLayers.PLAYER_HEALTH, VanillaGuiLayers.ARMOR_LEVEL,
        VanillaGuiLayers.FOOD_LEVEL, VanillaGuiLayers.VEHICLE_HEALTH, VanillaGuiLayers.AIR_LEVEL,
        VanillaGuiLayers.EXPERIENCE_LEVEL, VanillaGuiLayers.CHAT
    };
    /** Whether the command being run holds Shift. */
    public static boolean shiftDown;
    private static final Camera camera = new Camera();
    private static ModContainer container;

    public static void main(String[] args) throws Exception {
        // The bus logs through log4j's API; its simple logger stands in for the game's logging.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        Class<?> modClass = Class.forName(args[0]);
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) throw new IllegalArgumentException(args[0] + " has no @Mod annotation");
        Minecraft mc = new Minecraft();
        IEventBus modBus = BusBuilder.builder().build();
        container = new ModContainer(mod.value());
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        modBus.post(new RegisterKeyMappingsEvent(mc.options.keyMappings));
        System.out.println("loaded mod " + container.getModId());
        for (KeyMapping key : mc.options.keyMappings) {
            System.out.println("key " + key.getName() + " on " + keyName(key.getKey()) + " in " + key.getCategory());
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) command(mc, line.trim().split("\\s+"));
        }
        GLFW.glfwTerminate();
    }

    private static void command(Minecraft mc, String[] words) {
        // Input reaches the game through the window's event queue.
        GLFW.glfwPollEvents();
        shiftDown = words[words.length - 1].equals("shift");
        String arg = words.length > 1 && !words[1].equals("shift") ? words[1] : null;
        long window = mc.getWindow().getWindow();
        double[] cursor = guiCursor(mc);
        double x = cursor[0], y = cursor[1];
        Screen screen = mc.screen;
        switch (words[0]) {
            case "mods" -> mc.setScreen(container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                    .createScreen(container, new Screen(Component.literal("Mods")) {}));
            case "inventory" -> mc.setScreen(new AbstractContainerScreen<Void>(Component.literal("Inventory"), false));
            case "creative" -> mc.setScreen(new AbstractContainerScreen<Void>(Component.literal("Creative"), true));
            case "key" -> {
                int key = keyCode(arg);
                int scanCode = GLFW.glfwGetKeyScancode(key);
                // F5 with no screen open switches the camera view: first person, back, front.
                if (screen == null && key == GLFW.GLFW_KEY_F5) mc.options.setCameraType(CameraType.values()[(mc.options.getCameraType().ordinal() + 1) % 3]);
                if (screen != null && !cancelled(new ScreenEvent.KeyPressed.Pre(screen, key, scanCode))) {
                    // Only the Shift modifier is passed; the game passes the full GLFW modifier
                    // bits, Control and Alt among them.
                    screen.keyPressed(key, scanCode, shiftDown ? GLFW.GLFW_MOD_SHIFT : 0);
                }
            }
            case "bind" -> mc.options.keyMappings.stream().filter(k -> k.getName().equals("key.floatingui.settings"))
                    .forEach(k -> k.setKey(keyCode(arg)));
            case "move" -> GLFW.glfwSetCursorPos(window, Double.parseDouble(words[1]) * mc.getWindow().getWidth() / mc.getWindow().getGuiScaledWidth(),
                    Double.parseDouble(words[2]) * mc.getWindow().getHeight() / mc.getWindow().getGuiScaledHeight());
            case "click" -> {
                int button = arg == null ? 0 : Integer.parseInt(arg);
                press(window, button, true);
                if (screen != null && !cancelled(new ScreenEvent.MouseButtonPressed.Pre(screen, x, y, button))) screen.mouseClicked(x, y, button);
            }
            case "release" -> {
                int button = arg == null ? 0 : Integer.parseInt(arg);
                press(window, button, false);
                if (screen != null && !cancelled(new ScreenEvent.MouseButtonReleased.Pre(screen, x, y, button))) screen.mouseReleased(x, y, button);
            }
            case "scroll" -> {
                double amount = Double.parseDouble(arg);
                // Horizontal scroll is always 0 here; the game passes the wheel's horizontal
                // amount as well.
                if (screen != null && !cancelled(new ScreenEvent.MouseScrolled.Pre(screen, x, y, 0, amount))) screen.mouseScrolled(x, y, 0, amount);
            }
            case "wear" -> mc.player.setItemSlot(EquipmentSlot.valueOf(words[1].toUpperCase()), new ItemStack(words[2]));
            case "frame" -> {
                for (int i = arg == null ? 1 : Integer.parseInt(arg); i > 0; i--) frame(mc);
                report(mc);
            }
            default -> System.out.println("unknown command: " + words[0]);
        }
    }

    private static void frame(Minecraft mc) {
        GLFW.glfwPollEvents();
        camera.setup(mc.player);
        mc.getMainRenderTarget().clear(Minecraft.ON_OSX);
        mc.getMainRenderTarget().bindWrite(true);
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            // These stage events are all that stands for world rendering; no world is drawn.
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, camera, new PoseStack()));
        }
        GuiGraphics g = new GuiGraphics();
        int guiWidth = mc.getWindow().getGuiScaledWidth(), guiHeight = mc.getWindow().getGuiScaledHeight();
        for (ResourceLocation layer : HUD) {
            // Each HUD layer draws only its path as text at the centre, not the game's graphics.
            if (!cancelled(new RenderGuiLayerEvent.Pre(layer, g))) g.drawCenteredString(mc.font, layer.getPath(), guiWidth / 2, guiHeight / 2, 0xFFFFFF);
            NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(layer, g));
        }
        Screen screen = mc.screen;
        if (screen != null) {
            double[] cursor = guiCursor(mc);
            int mouseX = (int) cursor[0], mouseY = (int) cursor[1];
            // The partial tick is always 0 here; the game passes the frame's fraction between
            // ticks.
            if (!cancelled(new ScreenEvent.Render.Pre(screen, g))) screen.render(g, mouseX, mouseY, 0f);
            NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, g));
        }
    }

    private static void report(Minecraft mc) {
        double[] cursor = guiCursor(mc);
        int mode = GLFW.glfwGetInputMode(mc.getWindow().getWindow(), GLFW.GLFW_CURSOR);
        System.out.printf("screen %s; yaw %.2f pitch %.2f; cursor %.1f,%.1f %s%n",
                mc.screen == null ? "none" : "\"" + mc.screen.getTitle().getString() + "\""
                        + (mc.screen.isPauseScreen() ? " (game paused)" : ""),
                mc.player.getYRot(), mc.player.getXRot(),
                cursor[0], cursor[1],
                mode == GLFW.GLFW_CURSOR_NORMAL ? "shown" : mode == GLFW.GLFW_CURSOR_HIDDEN ? "hidden" : "captured");
        for (RenderTarget target : RenderTarget.ALL) {
            System.out.println(target + (target == mc.getMainRenderTarget() ? " (main)" : "") + ":");
            target.drawn.forEach(what -> System.out.println("  " + what));
        }
    }

    /** The OS cursor in GUI coordinates. */
    private static double[] guiCursor(Minecraft mc) {
        double[] cursorX = new double[1], cursorY = new double[1];
        GLFW.glfwGetCursorPos(mc.getWindow().getWindow(), cursorX, cursorY);
        return new double[] {cursorX[0] * mc.getWindow().getGuiScaledWidth() / mc.getWindow().getWidth(),
                cursorY[0] * mc.getWindow().getGuiScaledHeight() / mc.getWindow().getHeight()};
    }

    /**
     * Presses or releases the mouse button on the window through the X server, so the window's
     * button state holds it until the release, and waits until GLFW has read it.
     */
    private static void press(long window, int button, boolean down) {
        long display = GLFWNativeX11.glfwGetX11Display();
        try (MemoryStack stack = MemoryStack.stackPush()) {
            XEvent event = XEvent.calloc(stack);
            // X numbers the buttons left 1, middle 2, right 3.
            event.xbutton().type(down ? X11.ButtonPress : X11.ButtonRelease).display(display)
                    .window(GLFWNativeX11.glfwGetX11Window(window)).button(new int[] {1, 3, 2}[button]).same_screen(true);
            X11.XSendEvent(display, event.xbutton().window(), false, down ? X11.ButtonPressMask : X11.ButtonReleaseMask, event);
        }
        for (int i = 0; i < 200 && (GLFW.glfwGetMouseButton(window, button) == GLFW.GLFW_PRESS) != down; i++) {
            GLFW.glfwWaitEventsTimeout(0.01);
        }
    }

    private static boolean cancelled(Event event) {
        NeoForge.EVENT_BUS.post(event);
        return event instanceof ICancellableEvent cancellable && cancellable.isCanceled();
    }

    /** A letter, ESCAPE or F5. */
    private static int keyCode(String name) {
        return name.equalsIgnoreCase("ESCAPE") ? GLFW.GLFW_KEY_ESCAPE : name.equalsIgnoreCase("F5") ? GLFW.GLFW_KEY_F5 : Character.toUpperCase(name.charAt(0));
    }

    private static String keyName(int keyCode) {
        return keyCode == GLFW.GLFW_KEY_ESCAPE ? "ESCAPE" : String.valueOf((char) keyCode);
    }
}
