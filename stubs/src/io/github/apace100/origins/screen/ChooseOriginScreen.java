// Stand-in for the Origins mod's choose screen; it asks each layer for the client player's origins.
package io.github.apace100.origins.screen;

import io.github.edwinmindcraft.origins.api.origin.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;

public class ChooseOriginScreen {
    public final Holder<OriginLayer> layer;
    public final List<Object> choices = new ArrayList<>();

    /**
     * Forge's ChooseOriginScreen is a drawn GUI screen; this stub draws nothing, ignores
     * showDirtBackground and only records the chosen layer's origin ids.
     */
    public ChooseOriginScreen(List<Holder<OriginLayer>> layers, int index, boolean showDirtBackground) {
        layer = layers.get(index);
        for (Holder<OriginLayer> each : layers) {
            Set<Holder<Origin>> origins = each.value().origins(Minecraft.m_91087_().f_91074_);
            if (each == layer) origins.forEach(origin -> choices.add(origin.id()));
        }
    }

    @Override public String toString() { return "ChooseOriginScreen " + layer.id() + " " + choices; }
}
