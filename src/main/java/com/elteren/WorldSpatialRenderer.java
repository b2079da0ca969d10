/*
 * Draws container screens and the HUD hotbar group as textured quads in the 3D world instead of on
 * the flat screen. GUI layer and screen render events flush pending GUI batches and point drawing
 * at offscreen framebuffers held by GuiTextureManager, then point it back at the main target. Once
 * per frame, after translucent blocks, the level-stage handler draws those framebuffer textures as
 * quads placed from the camera. For the screen panel it also intersects the look ray with the
 * panel to set a virtual cursor in GUI-scaled pixels, which drives synthetic moves, drags, clicks,
 * releases and scrolls. The shared static fields carry this panel state between the render pass
 * and the input events, with lastScreen marking whether the panel was drawn last frame.
 */
package com.elteren;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;

public class WorldSpatialRenderer {

    /**
     * Virtual cursor on the panel in GUI-scaled pixels, clamped to [0, guiWidth] and [0,
     * guiHeight]; -1 means no panel or the look ray misses it.
     */
    public static double virtualMouseX = -1.0;
    public static double virtualMouseY = -1.0;
    /**
     * Previous frame's virtual cursor, used only to compute drag deltas; it is set to -1 on a miss
     * or teardown, so the first hit afterwards never produces a jump-sized drag.
     */
    private static double lastVirtualX = -1.0;
    private static double lastVirtualY = -1.0;

    /**
     * Camera angles captured on the first panel frame; the panel stays anchored to them while the
     * camera turns.
     */
    public static float lockedYaw = 0.0f;
    public static float lockedPitch = 0.0f;
    /**
     * Non-null only after a panel frame; it gates the input redirection and makes the setup and
     * teardown cursor changes run once.
     */
    private static Screen lastScreen = null;

    /**
     * A null screen gives false because both instanceof checks fail.
     */
    public static boolean isElteRen(Screen screen) {
        if (!SpatialTransformConfig.enabled) return false;
        return screen instanceof AbstractContainerScreen<?> || screen instanceof SpatialSettingsScreen;
    }

    /**
     * Besides exact vanilla layer names, any layer from any namespace whose path contains one of
     * these substrings is routed into the hotbar canvas.
     */
    private static boolean isHotbarLayer(ResourceLocation name) {
        String path = name.getPath();
        String ns   = name.getNamespace();
        return ns.equals("appleskin")
            || name.equals(VanillaGuiLayers.HOTBAR)
            || name.equals(VanillaGuiLayers.JUMP_METER)
            || name.equals(VanillaGuiLayers.EXPERIENCE_BAR)
            || name.equals(VanillaGuiLayers.EXPERIENCE_LEVEL)
            || name.equals(VanillaGuiLayers.PLAYER_HEALTH)
            || name.equals(VanillaGuiLayers.ARMOR_LEVEL)
            || name.equals(VanillaGuiLayers.FOOD_LEVEL)
            || name.equals(VanillaGuiLayers.AIR_LEVEL)
            || name.equals(VanillaGuiLayers.VEHICLE_HEALTH)
            || path.contains("health") || path.contains("food")
            || path.contains("armor")  || path.contains("air")
            || path.contains("experience");
    }

    // ── GUI Layer Hooks (The Isolated FBO Pipeline) ─────────────────────────────

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderGuiLayerPre(RenderGuiLayerEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        // With a screen open, the HUD layers draw normally to the main target.
        if (!SpatialTransformConfig.enabled || !SpatialTransformConfig.hotbarEnabled || mc.screen != null) return;

        // Catch MC Crosshair and route to Main Target (Full Screen)
        if (event.getName().equals(VanillaGuiLayers.CROSSHAIR)) {
            // Flushing before any rebind makes batched geometry land in the target that was bound
            // when it was queued; the crosshair goes to the main target so it stays flat on
            // screen.
            event.getGuiGraphics().flush(); 
            mc.getMainRenderTarget().bindWrite(true);
            return;
        }

        // Catch all Hotbar & Health layers and route to Hotbar FBO
        if (isHotbarLayer(event.getName())) {
            event.getGuiGraphics().flush();
            // Called before every hotbar-group layer with the window's framebuffer size in real
            // pixels, not GUI-scaled size.
            GuiTextureManager.initHotbarFbo(mc.getWindow().getWidth(), mc.getWindow().getHeight());
            GuiTextureManager.hotbarFbo.bindWrite(true);

            // Clear the isolated canvas at the start of the pipeline
            if (event.getName().equals(VanillaGuiLayers.HOTBAR)) {
                // Transparent black keeps unpainted pixels see-through when the quad is blended.
                RenderSystem.clearColor(0.0f, 0.0f, 0.0f, 0.0f);
                RenderSystem.clear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT, Minecraft.ON_OSX);
            }
        }
    }

    /**
     * LOWEST priority lets other Post listeners draw into the hotbar canvas before it is flushed
     * and unbound.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderGuiLayerPost(RenderGuiLayerEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (!SpatialTransformConfig.enabled || !SpatialTransformConfig.hotbarEnabled || mc.screen != null) return;

        // Ensure we only route back to the Main Target when we stop drawing hotbar elements
        if (isHotbarLayer(event.getName())) {
            
            // Draw armor slots right after the hotbar layer so they share its canvas
            if (event.getName().equals(VanillaGuiLayers.HOTBAR)) {
                renderArmorSlots(event.getGuiGraphics(), mc);
            }

            // Each group layer returns to the main target, so unrelated layers drawn between group
            // layers stay on the flat screen; the next group layer rebinds the framebuffer.
            event.getGuiGraphics().flush();
            mc.getMainRenderTarget().bindWrite(true);
        }
    }

    /**
     * Example: a GUI width of 427 gives cx 213 and armorX 213-91-24 = 98; a height of 240 gives
     * startY 142, so slots sit at y 142, 160, 178 and 196, each 18 pixels tall. Empty slots still
     * get their background and outline.
     */
    private static void renderArmorSlots(GuiGraphics g, Minecraft mc) {
        if (mc.player == null) return;
        int cx = mc.getWindow().getGuiScaledWidth() / 2;
        int cy = mc.getWindow().getGuiScaledHeight();
        int armorX = cx - 91 - 24;  
        int startY = cy - 98;       
        EquipmentSlot[] slots = {
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET
        };
        for (int i = 0; i < slots.length; i++) {
            int slotY = startY + i * 18;
            g.fill(armorX - 1, slotY - 1, armorX + 17, slotY + 17, 0x44000000);
            g.renderOutline(armorX - 1, slotY - 1, 18, 18, 0x55FFFFFF);
            ItemStack stack = mc.player.getItemBySlot(slots[i]);
            if (!stack.isEmpty()) {
                g.renderItem(stack, armorX, slotY);
                g.renderItemDecorations(mc.font, stack, armorX, slotY);
            }
        }
    }

    // ── Inventory Screen Routing ────────────────────────────────────────────────

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onScreenRenderPre(ScreenEvent.Render.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        // Clearing before binding drops the previous frame's screen image; mc.level being non-null
        // limits this to screens opened in a world.
        if (mc.level != null && isElteRen(mc.screen)) {
            event.getGuiGraphics().flush();
            GuiTextureManager.initFbo(mc.getWindow().getWidth(), mc.getWindow().getHeight());
            GuiTextureManager.fbo.clear(Minecraft.ON_OSX);
            GuiTextureManager.fbo.bindWrite(true);
        }
    }

    // While the panel shows, presses, releases and scrolls go to the virtual cursor; a miss (-1)
    // reaches nothing.
    @SubscribeEvent
    public static void onMousePressed(ScreenEvent.MouseButtonPressed.Pre event) {
        if (lastScreen == null) return;
        // The real cursor is parked at the window centre while the panel shows, so the screen's
        // own handling would hit the wrong spot.
        event.setCanceled(true);
        if (virtualMouseX >= 0 && virtualMouseY >= 0) event.getScreen().mouseClicked(virtualMouseX, virtualMouseY, event.getButton());
    }

    @SubscribeEvent
    public static void onMouseReleased(ScreenEvent.MouseButtonReleased.Pre event) {
        if (lastScreen == null) return;
        event.setCanceled(true);
        if (virtualMouseX >= 0 && virtualMouseY >= 0) event.getScreen().mouseReleased(virtualMouseX, virtualMouseY, event.getButton());
    }

    @SubscribeEvent
    public static void onMouseScrolled(ScreenEvent.MouseScrolled.Pre event) {
        if (lastScreen == null) return;
        event.setCanceled(true);
        if (virtualMouseX >= 0 && virtualMouseY >= 0) event.getScreen().mouseScrolled(virtualMouseX, virtualMouseY, event.getScrollDeltaX(), event.getScrollDeltaY());
    }

    /**
     * LOWEST priority lets normal-priority listeners drawing over the screen still render into the
     * framebuffer before it is flushed.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onScreenRenderPost(ScreenEvent.Render.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level != null && isElteRen(mc.screen)) {
            event.getGuiGraphics().flush(); 
            mc.getMainRenderTarget().bindWrite(true);
        }
    }

    @SubscribeEvent
    public static void onScreenClose(ScreenEvent.Closing event) {
        Minecraft mc = Minecraft.getInstance();
        // Recaptures the mouse so camera control resumes; the level-stage teardown applies the
        // same cursor reset when it next sees no screen.
        if (isElteRen(event.getScreen())) {
            long win = mc.getWindow().getWindow();
            int winW = mc.getWindow().getWidth();
            int winH = mc.getWindow().getHeight();
            GLFW.glfwSetCursorPos(win, winW / 2.0, winH / 2.0);
            GLFW.glfwSetInputMode(win,
                GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_DISABLED);
            mc.mouseHandler.grabMouse();
        }
    }

    // ── 3D World Stage Renderers ────────────────────────────────────────────────

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Runs once per frame at this stage, after world geometry, so both quads draw over opaque
        // and translucent blocks.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        Minecraft mc = Minecraft.getInstance();
        if (!SpatialTransformConfig.enabled) return;
        Camera camera = event.getCamera();

        // ── Full 3D Hotbar (FBO Mode) ──
        if (mc.screen == null && SpatialTransformConfig.hotbarEnabled && GuiTextureManager.hotbarFbo != null) {
            render3DHotbar(event.getPoseStack(), camera, mc);
        }

        // ── Spatial Screen 3D Panel ──
        if (mc.screen != null && isElteRen(mc.screen) && GuiTextureManager.fbo != null) {
            // Only the transition from no panel sets the lock, so switching from one eligible
            // screen to another keeps the captured angles and cursor mode.
            if (lastScreen == null) {
                lockedYaw   = camera.getYRot();
                // Pitch is clamped to ±89.9 degrees before it is stored.
                lockedPitch = Math.max(-89.9f, Math.min(89.9f, camera.getXRot()));
                long win = mc.getWindow().getWindow();
                int winW = mc.getWindow().getWidth();
                int winH = mc.getWindow().getHeight();
                GLFW.glfwSetCursorPos(win, winW / 2.0, winH / 2.0);
                GLFW.glfwSetInputMode(win,
                    GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_HIDDEN);
            }
            lastScreen = mc.screen;

            PoseStack poseStack = event.getPoseStack();
            poseStack.pushPose();

            // With lockPitch the panel stays level at camera height whatever pitch was captured.
            float effectivePitch = SpatialTransformConfig.lockPitch ? 0.0f : lockedPitch;
            poseStack.mulPose(Axis.YP.rotationDegrees(-lockedYaw + 180f));
            poseStack.mulPose(Axis.XP.rotationDegrees(-effectivePitch));
            // The offsets apply in the yaw-and-pitch-rotated frame, so distance moves the panel
            // along the locked view direction and sideOffset moves it across it.
            poseStack.translate(SpatialTransformConfig.sideOffset, 0f, -SpatialTransformConfig.distance);

            float tiltYaw   = -SpatialTransformConfig.yawOffset;
            float tiltPitch =  SpatialTransformConfig.pitchOffset;

            int guiWidth  = mc.getWindow().getGuiScaledWidth();
            int guiHeight = mc.getWindow().getGuiScaledHeight();

            // Example: the cursor at the right edge gives normX 0.5, turning the panel 12.5
            // degrees further; at the bottom edge normY 0.5 lowers tiltPitch by 10; the centre
            // adds nothing. The cursor used is the one from the previous frame's raycast.
            if (SpatialTransformConfig.dynamicTilt
                    && virtualMouseX >= 0 && virtualMouseY >= 0) {
                double normX = (virtualMouseX / guiWidth)  - 0.5;
                double normY = (virtualMouseY / guiHeight) - 0.5;
                tiltYaw   -= (float)(normX * 25.0);
                tiltPitch -= (float)(normY * 20.0);
            }

            poseStack.mulPose(Axis.YP.rotationDegrees(tiltYaw));
            poseStack.mulPose(Axis.XP.rotationDegrees(tiltPitch));

            // One GUI pixel becomes 0.0025 world units times scale; y is negated because GUI y
            // grows downward. A 427-pixel-wide GUI at scale 1 spans about 1.07 units.
            float baseScale = 0.0025f * SpatialTransformConfig.scale;
            poseStack.scale(baseScale, -baseScale, baseScale);

            // The raycast needs the final pose, scale included, and the interaction step needs the
            // fresh cursor, so these calls must keep this order.
            calculatePureVectorRaycast(poseStack.last().pose(), camera, guiWidth, guiHeight);
            updateVirtualMouseInteraction(mc);
            renderFboQuad(poseStack, GuiTextureManager.fbo.getColorTextureId(), guiWidth, guiHeight);
            poseStack.popPose();

        } else {
            // Teardown: with no screen the mouse is recaptured; if a non-eligible screen replaced
            // the panel, the normal cursor is shown. The virtual state is reset either way.
            if (lastScreen != null) {
                long win = mc.getWindow().getWindow();
                int winW = mc.getWindow().getWidth();
                int winH = mc.getWindow().getHeight();
                if (mc.screen == null) {
                    GLFW.glfwSetCursorPos(win, winW / 2.0, winH / 2.0);
                    GLFW.glfwSetInputMode(win,
                        GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_DISABLED);
                } else {
                    GLFW.glfwSetInputMode(win,
                        GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_NORMAL);
                }
            }
            lastScreen   = null;
            virtualMouseX = -1.0;
            virtualMouseY = -1.0;
            lastVirtualX  = -1.0;
            lastVirtualY  = -1.0;
        }
    }

    /**
     * Unlike the panel, this quad follows the current camera yaw every frame and ignores camera
     * pitch; hotbarPitch tilts it about its own centre after the move.
     */
    private static void render3DHotbar(PoseStack poseStack, Camera camera, Minecraft mc) {
        poseStack.pushPose();
        poseStack.mulPose(Axis.YP.rotationDegrees(-camera.getYRot() + 180f));
        poseStack.translate(0f, SpatialTransformConfig.hotbarY, -SpatialTransformConfig.hotbarDistance);
        poseStack.mulPose(Axis.XP.rotationDegrees(SpatialTransformConfig.hotbarPitch));
        
        float baseScale = 0.0025f * SpatialTransformConfig.hotbarScale;
        poseStack.scale(baseScale, -baseScale, baseScale);
        
        int guiW = mc.getWindow().getGuiScaledWidth();
        int guiH = mc.getWindow().getGuiScaledHeight();
        
        renderFboQuad(poseStack, GuiTextureManager.hotbarFbo.getColorTextureId(), guiW, guiH);
        poseStack.popPose();
    }

    /**
     * Pressed buttons are polled from GLFW because the press events were cancelled; the first held
     * button in left, right, middle order becomes the drag button. Example: last (100, 50) and now
     * (103, 48) give a drag of (3, -2).
     */
    private static void updateVirtualMouseInteraction(Minecraft mc) {
        var screen = mc.screen;
        if (screen == null) return;
        if (virtualMouseX < 0 || virtualMouseY < 0) return;

        double curX = virtualMouseX;
        double curY = virtualMouseY;

        screen.mouseMoved(curX, curY);

        long win = mc.getWindow().getWindow();
        boolean lmb = GLFW.glfwGetMouseButton(win, GLFW.GLFW_MOUSE_BUTTON_LEFT)  ==  GLFW.GLFW_PRESS;
        boolean rmb = GLFW.glfwGetMouseButton(win, GLFW.GLFW_MOUSE_BUTTON_RIGHT) ==  GLFW.GLFW_PRESS;
        boolean mmb = GLFW.glfwGetMouseButton(win, GLFW.GLFW_MOUSE_BUTTON_MIDDLE) ==  GLFW.GLFW_PRESS;

        if (lastVirtualX >= 0 && lastVirtualY >= 0) {
            double dragX = curX - lastVirtualX;
            double dragY = curY - lastVirtualY;

            if (dragX != 0 || dragY != 0) {
                int activeBtn = lmb ? GLFW.GLFW_MOUSE_BUTTON_LEFT : rmb ? GLFW.GLFW_MOUSE_BUTTON_RIGHT : mmb ? GLFW.GLFW_MOUSE_BUTTON_MIDDLE : -1;
                
                if (activeBtn != -1) {
                    var preEvent = new ScreenEvent.MouseDragged.Pre(screen, curX, curY, activeBtn, dragX, dragY);
                    // Mirrors normal dispatch: a cancelled Pre event skips both the screen call
                    // and the Post event.
                    if (!NeoForge.EVENT_BUS.post(preEvent).isCanceled()) {
                        screen.mouseDragged(curX, curY, activeBtn, dragX, dragY);
                        NeoForge.EVENT_BUS.post(new ScreenEvent.MouseDragged.Post(screen, curX, curY, activeBtn, dragX, dragY));
                    }
                }
            }
        }

        lastVirtualX = curX;
        lastVirtualY = curY;
    }

    /**
     * The ray starts at the origin, which the pose treats as the eye, and is tested against the
     * plane through the transformed quad centre with normal R×U. D follows the game's angle
     * convention, where yaw 0 and pitch 0 look along +Z.
     */
    private static void calculatePureVectorRaycast(Matrix4f quadPose, Camera camera, int w, int h) {
        Vector3f center = quadPose.transformPosition(new Vector3f(0.0f, 0.0f, 0.0f), new Vector3f());
        Vector3f R      = quadPose.transformDirection(new Vector3f(1f,0f,0f), new Vector3f()).normalize();
        Vector3f U      = quadPose.transformDirection(new Vector3f(0f,1f,0f), new Vector3f()).normalize();
        Vector3f normal = new Vector3f(R).cross(U).normalize();

        float curRadYaw   = (float) Math.toRadians(camera.getYRot());
        float curRadPitch = (float) Math.toRadians(camera.getXRot());
        float lx = -(float)(Math.sin(curRadYaw) * Math.cos(curRadPitch));
        float ly = -(float) Math.sin(curRadPitch);
        float lz =  (float)(Math.cos(curRadYaw) * Math.cos(curRadPitch));
        Vector3f D = new Vector3f(lx, ly, lz).normalize();

        float denom = D.dot(normal);
        // A near-zero denominator means the ray is almost parallel to the panel; t at or below
        // zero means the panel lies behind the eye.
        if (Math.abs(denom) > 0.0001f) {
            float t = center.dot(normal) / denom;
            if (t > 0.0f) {
                Vector3f hit    = new Vector3f(D).mul(t);
                Vector3f offset = new Vector3f(hit).sub(center);

                // R and U are normalized, so these are world-unit offsets from the panel centre
                // along its axes.
                float localX = offset.dot(R);
                float localY = offset.dot(U);

                float halfW =  w * 0.0025f * SpatialTransformConfig.scale / 2f;
                float halfH =  h * 0.0025f * SpatialTransformConfig.scale / 2f;

                // Example: w 427, scale 1 and sensitivity 1 give halfW about 0.534; localX 0.267
                // gives u 0.75 and x about 320. A higher sensitivity moves the cursor less for the
                // same offset.
                double u = (localX / (2.0 * halfW * SpatialTransformConfig.sensitivity)) + 0.5;
                double v = (localY / (2.0 * halfH * SpatialTransformConfig.sensitivity)) + 0.5;

                virtualMouseX = Math.max(0, Math.min(w, u * w));
                virtualMouseY = Math.max(0, Math.min(h, v * h));
                return;
            }
        }
        // A miss also clears the last position, so the next hit starts without a drag.
        virtualMouseX = -1.0;
        virtualMouseY = -1.0;
        lastVirtualX  = -1.0;
        lastVirtualY  = -1.0;
    }

    /**
     * Draws a quad of width×height local units centred at the origin; the caller's pose scale
     * turns that into world size. Culling is off so it shows from behind, and depth writes are off
     * so it does not hide what is drawn after it.
     */
    private static void renderFboQuad(PoseStack poseStack, int textureId, int width, int height) {
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.setShaderTexture(0, textureId);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);

        float hw = width  / 2.0f;
        float hh = height / 2.0f;
        float x1 = -hw,  x2 = hw;
        float y1 = -hh,  y2 = hh;

        Matrix4f mat  = poseStack.last().pose();
        Tesselator tesselator = Tesselator.getInstance();
        BufferBuilder buffer = tesselator.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX);

        // The local corner (x1, y2) takes UV (0, 0), and the others follow around the quad.
        buffer.addVertex(mat, x1, y2, 0.0f).setUv(0.0f, 0.0f);
        buffer.addVertex(mat, x2, y2, 0.0f).setUv(1.0f, 0.0f);
        buffer.addVertex(mat, x2, y1, 0.0f).setUv(1.0f, 1.0f);
        buffer.addVertex(mat, x1, y1, 0.0f).setUv(0.0f, 1.0f);

        BufferUploader.drawWithShader(buffer.buildOrThrow());
        // These calls set cull, blend and depth mask to fixed values, not to whatever was active
        // before the draw.
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }
}
