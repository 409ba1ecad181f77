// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public class Registry<T> {
    private final Map<ResourceLocation, Holder<T>> holders = new HashMap<>();

    public void register(ResourceLocation id, T value) { holders.put(id, new Holder<>(id, value)); }
    public Optional<Holder<T>> m_203636_(ResourceKey<T> key) { return Optional.ofNullable(holders.get(key.m_135782_())); }
    public ResourceLocation m_7981_(T value) {
        return holders.values().stream().filter(holder -> holder.value() == value).map(Holder::id).findFirst().orElse(null);
    }
}
