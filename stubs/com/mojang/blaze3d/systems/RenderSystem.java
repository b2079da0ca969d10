// Stand-in for the game's render state (not the game): keeps the shader texture for the next draw
// and clears the bound target; blend, cull and depth state change nothing in the record.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import com.mojang.blaze3d.pipeline.RenderTarget;

public class RenderSystem {
    private static int shaderTexture;

    public static void setShader(Supplier<?> shader) {
    }

    public static void setShaderTexture(int unit, int textureId) {
        shaderTexture = textureId;
    }

    public static int getShaderTexture(int unit) {
        return shaderTexture;
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }

    public static void depthMask(boolean write) {
    }

    public static void clearColor(float red, float green, float blue, float alpha) {
    }

    public static void clear(int mask, boolean onOsx) {
        if (RenderTarget.writing() != null) RenderTarget.writing().clear(onOsx);
    }
}
