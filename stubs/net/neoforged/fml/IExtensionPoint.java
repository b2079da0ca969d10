// Stand-in for the NeoForge loader's extension point marker (not the loader).
package net.neoforged.fml;

public interface IExtensionPoint {
}
