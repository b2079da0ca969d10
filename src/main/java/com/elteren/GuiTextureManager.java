/*
 * Holds two lazily created off-screen render targets, one general and one for the hotbar, each
 * cleared to transparent black. The init methods create a target on first use or resize it to
 * match the requested size, and release frees both so that the next init call builds them again.
 */
package com.elteren;

import com.mojang.blaze3d.pipeline.TextureTarget;

import net.minecraft.client.Minecraft;

public class GuiTextureManager {
    public static TextureTarget fbo;
    public static TextureTarget hotbarFbo;

    public static void initFbo(int width, int height) {
        if (fbo == null) {
            fbo = new TextureTarget(width, height, true, Minecraft.ON_OSX);
            fbo.setClearColor(0, 0, 0, 0);
        } else if (fbo.width != width || fbo.height != height) {
            fbo.resize(width, height, Minecraft.ON_OSX);
        }
    }

    public static void initHotbarFbo(int width, int height) {
        if (hotbarFbo == null) {
            hotbarFbo = new TextureTarget(width, height, true, Minecraft.ON_OSX);
            hotbarFbo.setClearColor(0, 0, 0, 0);
        } else if (hotbarFbo.width != width || hotbarFbo.height != height) {
            hotbarFbo.resize(width, height, Minecraft.ON_OSX);
        }
    }

    public static void release() {
        if (fbo != null) {
            fbo.destroyBuffers();
            fbo = null;
        }
        if (hotbarFbo != null) {
            hotbarFbo.destroyBuffers();
            hotbarFbo = null;
        }
    }
}
