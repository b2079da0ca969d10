// Stand-in for the game's vertex buffer (not the game): each vertex is put through its matrix.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder {
    private final List<Vector3f> corners = new ArrayList<>();

    public BufferBuilder addVertex(Matrix4f pose, float x, float y, float z) {
        corners.add(pose.transformPosition(new Vector3f(x, y, z)));
        return this;
    }

    public BufferBuilder setUv(float u, float v) {
        return this;
    }

    public MeshData buildOrThrow() {
        if (corners.isEmpty()) throw new IllegalStateException("no vertices");
        return new MeshData(corners);
    }
}
