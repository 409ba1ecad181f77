// Stand-in for the Origins mod's API.
package io.github.edwinmindcraft.origins.api;

import com.google.gson.JsonElement;

import io.github.edwinmindcraft.origins.api.origin.*;
import io.github.edwinmindcraft.origins.api.registry.OriginsDynamicRegistries;

import java.util.*;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.util.profiling.ProfilerFiller;

public class OriginsAPI {
    public static final ResourceLocation EMPTY = new ResourceLocation("origins:empty");
    public static Registry<Origin> origins;
    public static Registry<OriginLayer> layers;

    public static Registry<Origin> getOriginsRegistry() {
        return origins;
    }

    public static Registry<OriginLayer> getLayersRegistry() {
        return layers;
    }

    public static ResourceKey<Origin> origin(String id) {
        return ResourceKey.m_135785_(OriginsDynamicRegistries.ORIGINS_REGISTRY, new ResourceLocation(id));
    }

    public static ResourceKey<OriginLayer> layer(String id) {
        return ResourceKey.m_135785_(OriginsDynamicRegistries.LAYERS_REGISTRY, new ResourceLocation(id));
    }

    public static List<SimpleJsonResourceReloadListener> reloadListeners() {
        return List.of(new SimpleJsonResourceReloadListener(null, "origins") {
            @Override
            protected void apply(Map<ResourceLocation, JsonElement> resources, ResourceManager manager, ProfilerFiller profiler) {
                Registry<Origin> loaded = new Registry<>();
                loaded.register(EMPTY, new Origin(EMPTY));
                resources.keySet().forEach(id -> loaded.register(id, new Origin(id)));
                origins = loaded;
            }
        }, new SimpleJsonResourceReloadListener(null, "origin_layers") {
            @Override
            protected void apply(Map<ResourceLocation, JsonElement> resources, ResourceManager manager, ProfilerFiller profiler) {
                Registry<OriginLayer> loaded = new Registry<>();
                resources.forEach((id, json) -> {
                    List<ResourceKey<Origin>> ids = new ArrayList<>();
                    json.getAsJsonObject().getAsJsonArray("origins").forEach(origin -> ids.add(origin(origin.getAsString())));
                    loaded.register(id, new OriginLayer(ids));
                });
                layers = loaded;
            }
        });
    }
}
