// Stand-in for the Origins mod's Origin.
package io.github.edwinmindcraft.origins.api.origin;

import net.minecraft.resources.ResourceLocation;

public record Origin(ResourceLocation id) {
}
