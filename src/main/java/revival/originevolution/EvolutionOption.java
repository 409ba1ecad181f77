/*
 * A target origin a player may evolve into, with an optional function run when it is chosen.
 */
package revival.originevolution;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public record EvolutionOption(ResourceLocation origin, Optional<ResourceLocation> onChoose) {
}
