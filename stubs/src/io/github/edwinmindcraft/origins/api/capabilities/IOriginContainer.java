// Stand-in for the Origins mod's per-player origin container.
package io.github.edwinmindcraft.origins.api.capabilities;

import io.github.edwinmindcraft.origins.api.OriginsAPI;
import io.github.edwinmindcraft.origins.api.origin.*;
import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;

public class IOriginContainer {
    private static final Map<Player, IOriginContainer> CONTAINERS = new HashMap<>();
    private final Map<ResourceKey<OriginLayer>, ResourceKey<Origin>> origins = new HashMap<>();

    public static Optional<IOriginContainer> get(Player player) { return Optional.of(CONTAINERS.computeIfAbsent(player, key -> new IOriginContainer())); }
    public ResourceKey<Origin> getOrigin(ResourceKey<OriginLayer> layer) { return origins.getOrDefault(layer, OriginsAPI.origin("origins:empty")); }
    public void setOrigin(ResourceKey<OriginLayer> layer, ResourceKey<Origin> origin) { origins.put(layer, origin); }
    /**
     * Only prints the map here, where the mod's container sends its origins to clients.
     */
    public void synchronize() { System.out.println("[origins] synchronized " + origins); }
}
