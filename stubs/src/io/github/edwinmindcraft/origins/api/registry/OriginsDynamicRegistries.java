// Stand-in for the Origins mod's registry keys.
package io.github.edwinmindcraft.origins.api.registry;

import io.github.edwinmindcraft.origins.api.origin.*;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public class OriginsDynamicRegistries {
    public static final ResourceKey<Registry<Origin>> ORIGINS_REGISTRY = new ResourceKey<>(new ResourceLocation("origins:origin"));
    public static final ResourceKey<Registry<OriginLayer>> LAYERS_REGISTRY = new ResourceKey<>(new ResourceLocation("origins:layer"));
}
