// Stand-in for the game's draw call (not the game): records the quad's world corners and its
// texture into the bound target.
package com.mojang.blaze3d.vertex;

import java.util.stream.Collectors;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;

public class BufferUploader {
    public static void drawWithShader(MeshData mesh) {
        RenderTarget.record("quad " + mesh.corners().stream()
                .map(c -> String.format("(%.2f, %.2f, %.2f)", c.x, c.y, c.z))
                .collect(Collectors.joining(" ")) + " texture of target " + RenderSystem.getShaderTexture(0));
    }
}
