// Stand-in game (the host's part, client dist): loads the mods as Forge would, then runs one action a line.
package standin;

import io.github.apace100.origins.screen.ChooseOriginScreen;
import io.github.edwinmindcraft.origins.api.OriginsAPI;
import io.github.edwinmindcraft.origins.api.capabilities.IOriginContainer;
import io.github.edwinmindcraft.origins.api.origin.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.*;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;

public class Game {
    private final MinecraftServer server = new MinecraftServer();
    private final Minecraft client = Minecraft.m_91087_();
    private final List<KeyMapping> keys = new ArrayList<>();
    private final List<Path> packs = new ArrayList<>(Launcher.modRoots());
    private final ServerPlayer player = new ServerPlayer(server, "Steve");

    public Game(Path... datapacks) throws Exception {
        MinecraftForge.EVENT_BUS = new IEventBus();
        IEventBus modBus = new IEventBus();
        for (Path root : packs) {
            for (Path file : Files.walk(root).filter(file -> file.toString().endsWith(".class")).toList()) {
                // Classes are found by searching their bytes for the Mod descriptor, not by
                // Forge's annotation scan.
                if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lnet/minecraftforge/fml/common/Mod")) continue;
                Class<?> type = Class.forName(root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", ""));
                if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT))
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        // Only key mappings are posted on the mod bus here; Forge posts many more mod-bus events
        // while loading.
        modBus.post(new RegisterKeyMappingsEvent(keys));
        packs.addAll(List.of(datapacks));
        OriginsAPI.origins = new Registry<>();
        OriginsAPI.layers = new Registry<>();
        reload();
        // Commands are registered once, whereas Minecraft builds a new dispatcher and posts this
        // event again on every reload.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().dispatcher));
        server.players.put(player.m_6302_(), player);
        client.f_91074_ = new Player(true, player.m_6302_(), server.scoreboard);
        client.f_91080_ = null;
    }

    public void run(BufferedReader in) throws IOException {
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" +");
            try {
                switch (words[0]) {
                    case "score" -> server.scoreboard.m_83471_(words[1], server.scoreboard.addObjective(words[2])).m_83402_(Integer.parseInt(words[3]));
                    case "origin" -> IOriginContainer.get(server.players.get(words[1])).get().setOrigin(OriginsAPI.layer(words[2]), OriginsAPI.origin(words[3]));
                    case "tick" -> {
                        for (int tick = words.length > 1 ? Integer.parseInt(words[1]) : 1; tick > 0; tick--) {
                            // Player ticks go to the server player only; Forge also fires them for
                            // the client player.
                            for (TickEvent.Phase phase : TickEvent.Phase.values()) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, player));
                            for (TickEvent.Phase phase : TickEvent.Phase.values()) MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase));
                        }
                    }
                    case "key" -> keys.stream().filter(key -> key.keyCode == Integer.parseInt(words[1])).forEach(key -> key.clicks++);
                    case "pick" -> pick(words[1]);
                    case "choose" -> client.m_91152_(new ChooseOriginScreen(List.of(OriginsAPI.layers.m_203636_(OriginsAPI.layer(words[1])).get()), 0, false));
                    case "reload" -> reload();
                    default -> server.m_129892_().m_230957_(line.startsWith("/") ? player.m_20203_() : new CommandSourceStack(server, null, 4), line);
                }
            } catch (RuntimeException error) {
                System.out.println("[error] " + error);
            }
        }
    }

    private void pick(String origin) {
        if (!(client.f_91080_ instanceof ChooseOriginScreen screen) || !screen.choices.contains(new ResourceLocation(origin))) {
            System.out.println("[pick] not offered: " + origin);
            return;
        }
        IOriginContainer.get(player).get().setOrigin(OriginsAPI.layer(screen.layer.id().toString()), OriginsAPI.origin(origin));
        client.m_91152_(null);
    }

    // Origins' data, then the mods' listeners; one that throws keeps its old data.
    private void reload() {
        ResourceManager manager = new ResourceManager(packs);
        List<Runnable> listeners = new ArrayList<>(List.of(() -> {
            Registry<Origin> origins = new Registry<>();
            ResourceLocation empty = new ResourceLocation("origins:empty");
            origins.register(empty, new Origin(empty));
            manager.json("origins").keySet().forEach(id -> origins.register(id, new Origin(id)));
            OriginsAPI.origins = origins;
        }, () -> {
            Registry<OriginLayer> layers = new Registry<>();
            manager.json("origin_layers").forEach((id, json) -> layers.register(id, new OriginLayer(
                    json.getAsJsonObject().getAsJsonArray("origins").asList().stream().map(origin -> OriginsAPI.origin(origin.getAsString())).toList())));
            OriginsAPI.layers = layers;
        }));
        MinecraftForge.EVENT_BUS.post(new AddReloadListenerEvent(new ArrayList<>())).listeners().forEach(listener -> listeners.add(() -> listener.reload(manager)));
        for (Runnable listener : listeners) {
            try {
                listener.run();
            } catch (RuntimeException error) {
                System.out.println("reload failed: " + error.getMessage());
            }
        }
    }
}
