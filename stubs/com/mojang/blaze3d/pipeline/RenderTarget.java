// Stand-in for the game's render target (not the game): keeps a record of what was drawn into it;
// one target is bound for writing at a time.
package com.mojang.blaze3d.pipeline;

import java.util.ArrayList;
import java.util.List;

public abstract class RenderTarget {
    public static final List<RenderTarget> ALL = new ArrayList<>();
    private static RenderTarget writing;
    private static int nextId = 1;

    public int width;
    public int height;
    public final List<String> drawn = new ArrayList<>();
    private final int id = nextId++;
    private float[] clearColor = {1, 1, 1, 0};

    protected RenderTarget(int width, int height) {
        this.width = width;
        this.height = height;
        ALL.add(this);
    }

    /** Records a draw call into the target bound for writing. */
    public static void record(String what) {
        if (writing != null) writing.drawn.add(what);
    }

    public static RenderTarget writing() {
        return writing;
    }

    public void bindWrite(boolean setViewport) {
        writing = this;
    }

    public void setClearColor(float red, float green, float blue, float alpha) {
        clearColor = new float[] {red, green, blue, alpha};
    }

    /** Clears to the clear colour: what was drawn is gone. */
    public void clear(boolean onOsx) {
        drawn.clear();
    }

    public void resize(int width, int height, boolean onOsx) {
        this.width = width;
        this.height = height;
        clear(onOsx);
    }

    public void destroyBuffers() {
        ALL.remove(this);
        if (writing == this) writing = null;
    }

    public int getColorTextureId() {
        return id;
    }

    @Override
    public String toString() {
        return "target " + id + " " + width + "x" + height + " clear colour " + java.util.Arrays.toString(clearColor);
    }
}
