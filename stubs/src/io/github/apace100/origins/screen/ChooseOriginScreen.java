// Stand-in for the Origins mod's choose screen.
package io.github.apace100.origins.screen;

import io.github.edwinmindcraft.origins.api.origin.*;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class ChooseOriginScreen extends Screen {
    public final ResourceLocation layer;
    public final List<ResourceLocation> choices = new ArrayList<>();

    public ChooseOriginScreen(List<Holder<OriginLayer>> layers, int index, boolean showDirtBackground) {
        layer = layers.get(index).id();
        for (Holder<OriginLayer> each : layers) {
            Set<Holder<Origin>> origins = each.value().origins(Minecraft.m_91087_().f_91074_);
            if (each == layers.get(index)) origins.forEach(origin -> choices.add(origin.id()));
        }
    }

    @Override
    public String toString() {
        return "ChooseOriginScreen " + layer + " " + choices;
    }
}
