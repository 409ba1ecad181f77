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
            for (Path pack : packs) {
                for (Path file : Files.walk(pack).filter(file -> file.toString().endsWith(".json")).toList()) {
                    String[] id = pack.relativize(file).toString().replace(File.separatorChar, '/').split("/", 4);
                    // A JSON file that fails to parse throws here, where Minecraft logs and skips
                    // it.
                    if (id.length == 4 && id[0].equals("data") && id[2].equals(folder))
                        result.put(new ResourceLocation(id[1], id[3].replace(".json", "")), JsonParser.parseString(Files.readString(file)));
                }
            }
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
        return result;
    }
}
