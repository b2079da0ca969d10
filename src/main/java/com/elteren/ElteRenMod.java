/*
 * Mod entry point: loads the spatial transform settings before anything else, exposes a config
 * screen through the mod list, registers the settings key mapping on the mod bus, and subscribes
 * the static handlers of the world renderer and gizmo overlay to the game event bus.
 */
package com.elteren;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

@Mod("elteren")
public class ElteRenMod {
    public ElteRenMod(IEventBus modEventBus, ModContainer modContainer) {

        SpatialTransformConfig.load();
        modContainer.registerExtensionPoint(IConfigScreenFactory.class,
                (container, screen) -> new SpatialModConfigScreen(screen));

        // Hook up KeyMappings during registration
        modEventBus.addListener(ModKeyBindings::onRegisterKeyMappings);

        // Register event listeners
        NeoForge.EVENT_BUS.register(WorldSpatialRenderer.class);
        NeoForge.EVENT_BUS.register(SpatialGizmoOverlay.class);
    }
}
