// Stand-in for the Origins mod's API: its registries, which the host fills on each reload.
package io.github.edwinmindcraft.origins.api;

import io.github.edwinmindcraft.origins.api.origin.*;
import io.github.edwinmindcraft.origins.api.registry.OriginsDynamicRegistries;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public class OriginsAPI {
    public static Registry<Origin> origins;
    public static Registry<OriginLayer> layers;

    /**
     * Gives a static field, null until the host sets it, unlike the mod, which looks up a dynamic
     * registry.
     */
    public static Registry<Origin> getOriginsRegistry() { return origins; }
    public static Registry<OriginLayer> getLayersRegistry() { return layers; }
    public static ResourceKey<Origin> origin(String id) { return ResourceKey.m_135785_(OriginsDynamicRegistries.ORIGINS_REGISTRY, new ResourceLocation(id)); }
    public static ResourceKey<OriginLayer> layer(String id) { return ResourceKey.m_135785_(OriginsDynamicRegistries.LAYERS_REGISTRY, new ResourceLocation(id)); }
}
