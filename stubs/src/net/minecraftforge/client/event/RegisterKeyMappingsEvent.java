// Stand-in for Forge's RegisterKeyMappingsEvent.
package net.minecraftforge.client.event;

import java.util.List;
import net.minecraft.client.KeyMapping;

public record RegisterKeyMappingsEvent(List<KeyMapping> mappings) {
    public void register(KeyMapping mapping) { mappings.add(mapping); }
}
