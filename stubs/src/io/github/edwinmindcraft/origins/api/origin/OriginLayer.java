// Stand-in for the Origins mod's OriginLayer.
package io.github.edwinmindcraft.origins.api.origin;

import io.github.edwinmindcraft.origins.api.OriginsAPI;
import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.resources.*;
import net.minecraft.world.entity.player.Player;

public record OriginLayer(List<ResourceKey<Origin>> origins) {
    /**
     * The player is unused here; the mod's layer tests its origins' conditions on it.
     */
    public Set<Holder<Origin>> origins(Player player) {
        Set<Holder<Origin>> result = new LinkedHashSet<>();
        origins.forEach(origin -> OriginsAPI.getOriginsRegistry().m_203636_(origin).ifPresent(result::add));
        return result;
    }
}
