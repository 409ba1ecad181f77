// Stand-in for Minecraft's ResourceKey; the registry is left out of its equality.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public record ResourceKey<T>(ResourceLocation m_135782_) {
    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new ResourceKey<>(location);
    }

    @Override public String toString() { return m_135782_.toString(); }
}
