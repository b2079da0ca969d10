// Stand-in for the game's namespaced id (not the game).
package net.minecraft.resources;

/**
 * Invalid characters pass here; the game's throws.
 */
public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
