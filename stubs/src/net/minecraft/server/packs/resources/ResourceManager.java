// Stand-in for Minecraft's ResourceManager: reads data/<ns>/<folder>/<path>.json of the packs; a later pack's file wins.
package net.minecraft.server.packs.resources;

import com.google.gson.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.minecraft.resources.ResourceLocation;

public record ResourceManager(List<Path> packs) {
    public Map<ResourceLocation, JsonElement> json(String folder) {
        Map<ResourceLocation, JsonElement> result = new HashMap<>();
        try {
            for (Path data : packs.stream().map(pack -> pack.resolve("data")).filter(Files::isDirectory).toList()) {
                for (Path file : Files.walk(data).filter(file -> file.toString().endsWith(".json")).toList()) {
                    String[] id = data.relativize(file).toString().replace(File.separatorChar, '/').split("/", 3);
                    if (id.length == 3 && id[1].equals(folder))
                        result.put(new ResourceLocation(id[0], id[2].replace(".json", "")), JsonParser.parseString(Files.readString(file)));
                }
            }
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
        return result;
    }
}
