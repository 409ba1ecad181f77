// Stand-in for the Origins mod's registry keys.
package io.github.edwinmindcraft.origins.api.registry;

import io.github.edwinmindcraft.origins.api.origin.*;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public class OriginsDynamicRegistries {
    private static final ResourceLocation ROOT = new ResourceLocation("root");
    public static final ResourceKey<Registry<Origin>> ORIGINS_REGISTRY = new ResourceKey<>(ROOT, new ResourceLocation("origins:origin"));
    public static final ResourceKey<Registry<OriginLayer>> LAYERS_REGISTRY = new ResourceKey<>(ROOT, new ResourceLocation("origins:layer"));
}
