// Stand-in for NeoForge's key mapping registration event (not NeoForge): register adds to the
// controls list.
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> controls;

    public RegisterKeyMappingsEvent(List<KeyMapping> controls) {
        this.controls = controls;
    }

    public void register(KeyMapping key) {
        controls.add(key);
    }
}
