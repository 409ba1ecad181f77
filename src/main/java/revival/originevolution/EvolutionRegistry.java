/*
 * Holds two lists of evolution targets: the server map from origin id to options, replaced whole
 * on each data reload, and the ids the server last sent to this client. Server lookups start from
 * the player's origin on the main layer. getVisibleOrigins turns whichever list applies into
 * origin registry entries, and on the server it is gated by a scoreboard score.
 */
package revival.originevolution;

import io.github.edwinmindcraft.origins.api.OriginsAPI;
import io.github.edwinmindcraft.origins.api.capabilities.IOriginContainer;
import io.github.edwinmindcraft.origins.api.origin.Origin;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.scores.Objective;

public final class EvolutionRegistry {
    /**
     * Volatile and swapped for an immutable copy, so readers see either the old map or the new one
     * and never a partly built one.
     */
    private static volatile Map<ResourceLocation, List<EvolutionOption>> serverOptions = Map.of();
    private static final List<ResourceLocation> clientOptions = new ArrayList<>();

    private EvolutionRegistry() {
    }

    public static void replaceServerOptions(Map<ResourceLocation, List<EvolutionOption>> options) {
        serverOptions = Map.copyOf(options);
    }

    public static List<EvolutionOption> getOptions(Player player) {
        ResourceLocation current = getCurrentOrigin(player);
        // A player with no origin container or no origin on the main layer gets no options.
        if (current == null) return List.of();
        return serverOptions.getOrDefault(current, List.of());
    }

    public static boolean hasEvolutions(Player player) {
        return !getOptions(player).isEmpty();
    }

    /**
     * Returns null when selected is not among the player's current options, so callers must check.
     */
    public static EvolutionOption findOption(Player player, ResourceLocation selected) {
        return getOptions(player).stream().filter(option -> option.origin().equals(selected)).findFirst().orElse(null);
    }

    public static synchronized void setClientOptions(List<ResourceLocation> options) {
        clientOptions.clear();
        clientOptions.addAll(options);
    }

    public static Set<Holder<Origin>> getVisibleOrigins(Player player) {
        // On the server, nothing is visible unless the availability score is above zero.
        if (!player.f_19853_.f_46443_ && !isEvolutionAvailable(player)) return Set.of();
        // The client only knows the choices sent by the server
        List<ResourceLocation> ids = player.f_19853_.f_46443_ ? List.copyOf(clientOptions)
                : getOptions(player).stream().map(EvolutionOption::origin).toList();
        Set<Holder<Origin>> result = new LinkedHashSet<>();
        for (ResourceLocation id : ids) {
            ResourceKey<Origin> key = OriginEvolution.originKey(id.toString());
            // Ids with no matching origin in the registry are skipped, and the linked set keeps
            // the order they were sent in while dropping repeats.
            OriginsAPI.getOriginsRegistry().m_203636_(key).ifPresent(result::add);
        }
        return result;
    }

    public static boolean isEvolutionAvailable(Player player) {
        Objective objective = player.m_36329_().m_83477_(OriginEvolution.AVAILABLE_OBJECTIVE);
        // A missing objective counts as unavailable; otherwise a score of 0 gives false and 1
        // gives true.
        return objective != null && player.m_36329_().m_83471_(player.m_6302_(), objective).m_83400_() > 0;
    }

    private static ResourceLocation getCurrentOrigin(Player player) {
        // A one-element array lets the lambda write the result, which stays null if the container
        // is absent.
        ResourceLocation[] result = {null};
        IOriginContainer.get(player).ifPresent(container -> {
            ResourceKey<Origin> origin = container.getOrigin(OriginEvolution.MAIN_LAYER);
            if (origin != null) result[0] = origin.m_135782_();
        });
        return result[0];
    }
}
