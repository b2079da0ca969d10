// Stand-in for NeoForge's world render stage event (not NeoForge).
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.neoforged.bus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final Camera camera;
    private final PoseStack poseStack;

    public RenderLevelStageEvent(Stage stage, Camera camera, PoseStack poseStack) {
        this.stage = stage;
        this.camera = camera;
        this.poseStack = poseStack;
    }

    public Stage getStage() {
        return stage;
    }

    public Camera getCamera() {
        return camera;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    /**
     * NeoForge's event has more stages, among them AFTER_ENTITIES and AFTER_WEATHER.
     */
    public enum Stage {
        AFTER_SKY, AFTER_SOLID_BLOCKS, AFTER_TRANSLUCENT_BLOCKS, AFTER_PARTICLES
    }
}
