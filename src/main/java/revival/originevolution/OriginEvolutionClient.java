/*
 * Client-only side of the mod: a V key that opens the origins view screen, and the method the
 * network handler calls to show the choice screen for the evolution layer. The key is registered
 * on the mod bus and polled on the Forge bus at the end of each client tick.
 */
package revival.originevolution;

import com.mojang.blaze3d.platform.InputConstants;

import io.github.apace100.origins.screen.ChooseOriginScreen;
import io.github.apace100.origins.screen.ViewOriginScreen;
import io.github.edwinmindcraft.origins.api.OriginsAPI;
import io.github.edwinmindcraft.origins.api.origin.OriginLayer;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

public final class OriginEvolutionClient {
    private static final KeyMapping VIEW_RACE = new KeyMapping("key.origin_evolution.view", InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_V, "key.categories.origin_evolution");

    private OriginEvolutionClient() {
    }

    @Mod.EventBusSubscriber(modid = OriginEvolution.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ModEvents {
        @SubscribeEvent
        public static void registerKeys(RegisterKeyMappingsEvent event) {
            event.register(VIEW_RACE);
        }
    }

    @Mod.EventBusSubscriber(modid = OriginEvolution.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static final class ForgeEvents {
        @SubscribeEvent
        public static void clientTick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;
            // The loop repeats for as long as the mapping reports a press, so several presses in
            // one tick are all handled.
            while (VIEW_RACE.m_90859_()) {
                Minecraft minecraft = Minecraft.m_91087_();
                // The screen opens only when both null checks pass, and presses that fail them are
                // dropped.
                if (minecraft.f_91074_ != null && minecraft.f_91080_ == null) {
                    minecraft.m_91152_(new ViewOriginScreen());
                }
            }
        }
    }

    public static void openEvolutionScreen() {
        Optional<Holder<OriginLayer>> layer = OriginsAPI.getLayersRegistry()
                .m_203636_(OriginEvolution.EVOLUTION_LAYER);
        OriginEvolution.LOGGER.info("Evolution layer present on client: {}", layer.isPresent());
        // Shows only the evolution layer; if the client registry lacks that layer, nothing opens
        // and the log line above records false.
        layer.ifPresent(value -> Minecraft.m_91087_().m_91152_(new ChooseOriginScreen(List.of(value), 0, false)));
    }
}
