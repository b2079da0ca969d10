// Stand-in for the game's built mesh (not the game): the world corners of its vertices.
package com.mojang.blaze3d.vertex;

import java.util.List;

import org.joml.Vector3f;

public record MeshData(List<Vector3f> corners) {
}
