// Stand-in for Forge's SimpleChannel.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, BiConsumer<Object, FriendlyByteBuf>> encoders = new HashMap<>();
    private final Map<Integer, Consumer<FriendlyByteBuf>> receivers = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        encoders.put(type, (message, buffer) -> encoder.accept(type.cast(message), buffer.m_130130_(index)));
        receivers.put(index, buffer -> handler.accept(decoder.apply(buffer), NetworkEvent.Context::new));
    }

    public void send(PacketDistributor.PacketTarget target, Object message) {
        FriendlyByteBuf out = new FriendlyByteBuf(null);
        encoders.get(message.getClass()).accept(message, out);
        System.out.println("[packet] " + name + " to " + target.player().m_6302_() + ": " + out.written.size() + " bytes");
        FriendlyByteBuf in = new FriendlyByteBuf(out.written.toByteArray());
        receivers.get(in.m_130242_()).accept(in);
    }
}
