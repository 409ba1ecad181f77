/*
 * Sends a player the origin ids they may evolve into and, on the client, stores that list and
 * opens the choice screen. openScreen strips each option down to its origin id, and the OpenScreen
 * record is written and read in the same order. Its handler passes the ids to EvolutionRegistry
 * before opening the screen, so the screen can find them. register adds this single message type
 * under id 0.
 */
package revival.originevolution;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class EvolutionNetwork {
    private static final String VERSION = "2";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(OriginEvolution.MOD_ID, "main"), () -> VERSION,
            version -> VERSION.equals(version), version -> VERSION.equals(version));

    private EvolutionNetwork() {
    }

    public static void register() {
        CHANNEL.registerMessage(0, OpenScreen.class, OpenScreen::encode, OpenScreen::decode, OpenScreen::handle);
    }

    public static void openScreen(ServerPlayer player, List<EvolutionOption> options) {
        List<ResourceLocation> ids = options.stream().map(EvolutionOption::origin).toList();
        // Only the target player receives the message, and the on_choose functions never leave the
        // server.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenScreen(ids));
    }

    public record OpenScreen(List<ResourceLocation> choices) {
        /**
         * Writes the count first and then each id, matching the read order in decode.
         */
        private static void encode(OpenScreen message, FriendlyByteBuf buffer) {
            buffer.m_130130_(message.choices.size());
            message.choices.forEach(buffer::m_130085_);
        }

        private static OpenScreen decode(FriendlyByteBuf buffer) {
            int size = buffer.m_130242_();
            List<ResourceLocation> choices = new ArrayList<>(size);
            for (int index = 0; index < size; index++) {
                choices.add(buffer.m_130281_());
            }
            return new OpenScreen(List.copyOf(choices));
        }

        private static void handle(OpenScreen message, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            // The work runs later on the game thread rather than the network thread, and the
            // client list is filled before the screen opens.
            context.enqueueWork(() -> {
                EvolutionRegistry.setClientOptions(message.choices);
                OriginEvolution.LOGGER.info("Received evolution choices on client: {}", message.choices);
                // The screen call reaches client-only code, so it runs only in the client
                // distribution.
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> OriginEvolutionClient::openEvolutionScreen);
            });
            context.setPacketHandled(true);
        }
    }
}
