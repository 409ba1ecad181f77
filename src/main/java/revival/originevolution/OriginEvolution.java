/*
 * Mod entry point that wires up the network channel, the data reload listener and an operator
 * command, then drives each evolution through player ticks. The open subcommand checks that the
 * player's origin has options and a positive availability score, resets the evolution layer to the
 * empty origin, grants two gate powers and queues the player in PENDING_OPEN. Each server player
 * tick counts that entry down and then sends the options. Separately, while the score is positive,
 * each tick checks whether the player has picked one of the offered origins on the evolution
 * layer, and if so commits it as the main origin and clears the gate.
 */
package revival.originevolution;

import com.mojang.brigadier.CommandDispatcher;

import io.github.edwinmindcraft.origins.api.capabilities.IOriginContainer;
import io.github.edwinmindcraft.origins.api.origin.Origin;
import io.github.edwinmindcraft.origins.api.origin.OriginLayer;
import io.github.edwinmindcraft.origins.api.registry.OriginsDynamicRegistries;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.Objective;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(OriginEvolution.MOD_ID)
public final class OriginEvolution {
    public static final String MOD_ID = "origin_evolution";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);
    /**
     * Scoreboard objective whose score for the player must be above zero for an evolution to start
     * or finish; finishEvolution sets it back to 0.
     */
    public static final String AVAILABLE_OBJECTIVE = MOD_ID + "_available";
    public static final ResourceKey<OriginLayer> MAIN_LAYER = layerKey("origins:origin");
    public static final ResourceKey<OriginLayer> EVOLUTION_LAYER = layerKey(MOD_ID + ":evolution");
    private static final ResourceKey<Origin> EMPTY_ORIGIN = originKey("origins:empty");
    // Player entity id -> ticks left before the evolution screen is sent
    private static final Map<Integer, Integer> PENDING_OPEN = new ConcurrentHashMap<>();

    public OriginEvolution() {
        // Registering the channel at construction puts it in place before any player can be sent a
        // screen.
        EvolutionNetwork.register();
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void addReloadListeners(AddReloadListenerEvent event) {
        event.addListener(new EvolutionDataLoader());
    }

    @SubscribeEvent
    public void registerCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        dispatcher.register(Commands.m_82127_(MOD_ID)
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("can_evolve").then(Commands.m_82129_("target", EntityArgument.m_91466_())
                        .executes(context -> EvolutionRegistry.hasEvolutions(EntityArgument.m_91474_(context, "target")) ? 1 : 0)))
                .then(Commands.m_82127_("is_available").then(Commands.m_82129_("target", EntityArgument.m_91466_())
                        .executes(context -> EvolutionRegistry.isEvolutionAvailable(EntityArgument.m_91474_(context, "target")) ? 1 : 0)))
                .then(Commands.m_82127_("open").then(Commands.m_82129_("target", EntityArgument.m_91466_())
                        .executes(context -> queueOpen(EntityArgument.m_91474_(context, "target"))))));
    }

    /**
     * The checks run in order, options first and availability second, and each failure tells the
     * player why and returns 0 before anything changes.
     */
    private static int queueOpen(ServerPlayer player) {
        List<EvolutionOption> options = EvolutionRegistry.getOptions(player);
        if (options.isEmpty()) {
            player.m_213846_(Component.m_237113_("У этой расы нет доступных эволюций."));
            return 0;
        }
        if (!EvolutionRegistry.isEvolutionAvailable(player)) {
            player.m_213846_(Component.m_237113_("Эволюция пока недоступна."));
            return 0;
        }
        IOriginContainer.get(player).ifPresent(container -> {
            // Resets the evolution layer to the empty origin and syncs it, so finishEvolution
            // finds no match until the player picks again.
            container.setOrigin(EVOLUTION_LAYER, EMPTY_ORIGIN);
            container.synchronize();
        });
        runCommand(player, "power grant @s origin_evolution:evolution_unlocked origin_evolution:evolution_gate");
        LOGGER.info("Queueing evolution screen for {} with choices {}", player.m_6302_(), options);
        // A delay of 2 means the screen is sent on the third end-of-tick after this: 2 becomes 1,
        // 1 becomes 0, and at 0 the entry is removed and the screen is sent.
        PENDING_OPEN.put(player.m_19879_(), 2);
        return 1;
    }

    @SubscribeEvent
    public void playerTick(TickEvent.PlayerTickEvent event) {
        // Only the end phase for server-side players is handled, so each queued player counts down
        // once per tick.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        Integer delay = PENDING_OPEN.get(player.m_19879_());
        if (delay != null) {
            if (delay > 0) {
                PENDING_OPEN.put(player.m_19879_(), delay - 1);
            } else {
                PENDING_OPEN.remove(player.m_19879_());
                // Options are read again at send time, so a data reload during the delay changes
                // what is sent.
                List<EvolutionOption> options = EvolutionRegistry.getOptions(player);
                LOGGER.info("Opening evolution screen for {} with choices {}", player.m_6302_(), options);
                EvolutionNetwork.openScreen(player, options);
            }
        }
        // The finish check runs on every tick while the score is positive, not only after a screen
        // was sent.
        if (!EvolutionRegistry.isEvolutionAvailable(player)) return;
        IOriginContainer.get(player).ifPresent(container -> finishEvolution(player, container));
    }

    private static void finishEvolution(ServerPlayer player, IOriginContainer container) {
        ResourceKey<Origin> selected = container.getOrigin(EVOLUTION_LAYER);
        // findOption gives null until the evolution layer holds one of the offered ids, so nothing
        // happens while it still holds the empty origin.
        EvolutionOption option = EvolutionRegistry.findOption(player, selected.m_135782_());
        if (option == null) return;
        // The function runs before the main layer changes, so it still sees the old origin.
        option.onChoose().ifPresent(function -> runCommand(player, "function " + function));
        container.setOrigin(MAIN_LAYER, selected);
        container.setOrigin(EVOLUTION_LAYER, EMPTY_ORIGIN);
        container.synchronize();
        // Setting the score to 0 stops later ticks from running this method again for the same
        // choice.
        setAvailability(player, 0);
        runCommand(player, "power revoke @s origin_evolution:evolution_unlocked origin_evolution:evolution_gate");
        player.m_213846_(Component.m_237113_("Эволюция завершена."));
    }

    private static void setAvailability(ServerPlayer player, int value) {
        Objective objective = player.m_36329_().m_83477_(AVAILABLE_OBJECTIVE);
        if (objective != null) player.m_36329_().m_83471_(player.m_6302_(), objective).m_83402_(value);
    }

    // Runs as the player with permission level 4 and without chat output
    private static void runCommand(ServerPlayer player, String command) {
        // Because the source is built from the player, @s in these commands refers to that player.
        player.m_20194_().m_129892_().m_230957_(player.m_20203_().m_81325_(4).m_81324_(), command);
    }

    public static ResourceKey<OriginLayer> layerKey(String id) {
        // The id string must be a valid resource location, or the constructor throws.
        return ResourceKey.m_135785_(OriginsDynamicRegistries.LAYERS_REGISTRY, new ResourceLocation(id));
    }

    public static ResourceKey<Origin> originKey(String id) {
        return ResourceKey.m_135785_(OriginsDynamicRegistries.ORIGINS_REGISTRY, new ResourceLocation(id));
    }
}
