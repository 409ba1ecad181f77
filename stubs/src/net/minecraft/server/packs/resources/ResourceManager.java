// Stand-in for Minecraft's ResourceManager.
package net.minecraft.server.packs.resources;

import com.google.gson.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.minecraft.resources.ResourceLocation;

public record ResourceManager(List<Path> packs) {
    public Map<ResourceLocation, JsonElement> json(String folder) {
        Map<ResourceLocation, JsonElement> result = new HashMap<>();
        for (Path pack : packs) {
            try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(pack.resolve("data"))) {
                for (Path namespace : namespaces) {
                    Path root = namespace.resolve(folder);
                    if (Files.isDirectory(root)) for (Path file : Files.walk(root).filter(file -> file.toString().endsWith(".json")).toList()) {
                        String path = root.relativize(file).toString().replace(File.separatorChar, '/');
                        result.put(new ResourceLocation(namespace.getFileName().toString(), path.substring(0, path.length() - 5)),
                                JsonParser.parseString(Files.readString(file)));
                    }
                }
            } catch (IOException error) {
                throw new UncheckedIOException(error);
            }
        }
        return result;
    }
}
