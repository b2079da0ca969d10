// Stand-in for the game's camera (not the game): each frame takes yaw and pitch from the player.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class Camera {
    private float yRot;
    private float xRot;

    public void setup(LocalPlayer player) {
        yRot = player.getYRot();
        xRot = player.getXRot();
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }
}
