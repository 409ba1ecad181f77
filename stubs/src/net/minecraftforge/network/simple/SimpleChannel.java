// Stand-in for Forge's SimpleChannel: a message is encoded to bytes, decoded from them and handled on the client.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.*;

public class SimpleChannel {
    private final Map<Class<?>, Consumer<Object>> messages = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(type, message -> {
            FriendlyByteBuf out = new FriendlyByteBuf(null);
            encoder.accept(type.cast(message), out);
            System.out.println("[packet] " + type.getSimpleName() + ": " + out.written.size() + " bytes");
            handler.accept(decoder.apply(new FriendlyByteBuf(out.written.toByteArray())), NetworkEvent.Context::new);
        });
    }

    /**
     * Ignores the target and runs the handler at once, in this thread, rather than sending over a
     * network.
     */
    public void send(PacketDistributor.PacketTarget target, Object message) { messages.get(message.getClass()).accept(message); }
}
