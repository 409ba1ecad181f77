// Stand-in game (the host's part, client dist): loads the mods as Forge would, then runs one action a line.
package standin;

import io.github.apace100.origins.screen.ChooseOriginScreen;
import io.github.edwinmindcraft.origins.api.OriginsAPI;
import io.github.edwinmindcraft.origins.api.capabilities.IOriginContainer;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

import net.minecraft.client.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.*;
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

    public Game(Path datapack) throws Exception {
        MinecraftForge.EVENT_BUS = new IEventBus();
        IEventBus modBus = new IEventBus();
        for (Path root : List.copyOf(packs)) {
            for (Path file : Files.walk(root).filter(file -> file.toString().endsWith(".class")).toList()) {
                if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lnet/minecraftforge/fml/common/Mod")) continue;
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()));
                if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT))
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        modBus.post(new RegisterKeyMappingsEvent(keys));
        packs.add(datapack);
        reload();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().dispatcher));
        server.players.put(player.m_6302_(), player);
        client.f_91074_ = new Player(true, player.m_6302_(), server.scoreboard);
        client.f_91080_ = null;
        System.out.println("[join] " + player.m_6302_());
    }

    public void run(BufferedReader in) throws IOException {
        for (String line; (line = in.readLine()) != null; ) {
            try {
                act(line.trim().split(" +"), line.trim());
            } catch (RuntimeException error) {
                System.out.println("[error] " + error);
            }
        }
    }

    private void act(String[] words, String line) {
        switch (words[0]) {
            case "" -> {
            }
            case "score" -> server.scoreboard.m_83471_(words[1], server.scoreboard.addObjective(words[2])).m_83402_(Integer.parseInt(words[3]));
            case "origin" -> IOriginContainer.get(server.players.get(words[1])).get().setOrigin(OriginsAPI.layer(words[2]), OriginsAPI.origin(words[3]));
            case "tick" -> {
                for (int tick = words.length > 1 ? Integer.parseInt(words[1]) : 1; tick > 0; tick--) {
                    for (TickEvent.Phase phase : TickEvent.Phase.values()) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, player));
                    for (TickEvent.Phase phase : TickEvent.Phase.values()) MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase));
                }
            }
            case "key" -> keys.stream().filter(key -> key.keyCode == Integer.parseInt(words[1])).forEach(key -> key.clicks++);
            case "pick" -> {
                if (!(client.f_91080_ instanceof ChooseOriginScreen screen)) {
                    System.out.println("[pick] no choose screen is open");
                } else if (!screen.choices.contains(new ResourceLocation(words[1]))) {
                    System.out.println("[pick] refused: " + words[1] + " is not offered");
                } else {
                    IOriginContainer.get(player).get().setOrigin(OriginsAPI.layer(screen.layer.toString()), OriginsAPI.origin(words[1]));
                    client.m_91152_(null);
                }
            }
            case "reload" -> reload();
            default -> server.m_129892_().m_230957_(line.startsWith("/") ? player.m_20203_() : new CommandSourceStack(server, null, 4, false), line);
        }
    }

    private void reload() {
        AddReloadListenerEvent event = MinecraftForge.EVENT_BUS.post(new AddReloadListenerEvent(new ArrayList<>(OriginsAPI.reloadListeners())));
        for (SimpleJsonResourceReloadListener listener : event.listeners()) {
            try {
                listener.reload(new ResourceManager(packs));
            } catch (RuntimeException error) {
                System.out.println("reload failed: " + error.getMessage());
            }
        }
    }
}
