package revival.originevolution.mixin;

import io.github.apace100.origins.screen.ChooseOriginScreen;
import io.github.edwinmindcraft.origins.api.OriginsAPI;
import io.github.edwinmindcraft.origins.api.origin.Origin;
import io.github.edwinmindcraft.origins.api.origin.OriginLayer;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import revival.originevolution.EvolutionRegistry;
import revival.originevolution.OriginEvolution;

/**
 * Replaces the origins offered for the evolution layer with the ones the
 * evolution registry marks as visible for the player; other layers are unchanged.
 */
@Mixin(value = ChooseOriginScreen.class, remap = false)
public abstract class ChooseOriginScreenMixin {

    /**
     * The redirect receives the layer and player the constructor passed to OriginLayer.origins, so
     * whatever this returns becomes the set the screen works with.
     */
    @Redirect(method = "<init>", at = @At(value = "INVOKE",
            target = "Lio/github/edwinmindcraft/origins/api/origin/OriginLayer;origins(Lnet/minecraft/world/entity/player/Player;)Ljava/util/Set;"), remap = false)
    private Set<Holder<Origin>> originEvolution$filterChoices(OriginLayer layer, Player player) {
        // Intercepts the layer-origins lookup made while the origin selection screen is built: for
        // the evolution layer the choices come from the evolution registry's per-player visible
        // set, and any other layer gets its own origins call back.
        ResourceLocation layerId = OriginsAPI.getLayersRegistry().m_7981_(layer);
        if (!OriginEvolution.EVOLUTION_LAYER.m_135782_().equals(layerId))
            return layer.origins(player);

        // The registry's set is returned unchanged instead of the layer's own set, so the layer's
        // configured origins are ignored here.
        Set<Holder<Origin>> choices = EvolutionRegistry.getVisibleOrigins(player);
        OriginEvolution.LOGGER.info("Building evolution screen with {} filtered choices", choices.size());
        return choices;
    }
}
