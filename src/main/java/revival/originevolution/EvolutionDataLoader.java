/*
 * Loads evolution choices from JSON resources in the origins data folder on each data reload and
 * publishes them as one map keyed by origin id. apply keeps only files that carry an evolutions
 * array, parseOptions turns each array into EvolutionOption records, and the finished map replaces
 * EvolutionRegistry's server map in a single call.
 */
package revival.originevolution;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public final class EvolutionDataLoader extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new GsonBuilder().create();

    public EvolutionDataLoader() {
        // The folder name means the same JSON files that define origins are read, and apply skips
        // any file without an evolutions key.
        super(GSON, "origins");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> resources, ResourceManager resourceManager, ProfilerFiller profiler) {
        Map<ResourceLocation, List<EvolutionOption>> loaded = new HashMap<>();
        resources.forEach((originId, json) -> {
            if (!json.isJsonObject() || !json.getAsJsonObject().has("evolutions")) return;
            List<EvolutionOption> options = parseOptions(originId, json.getAsJsonObject());
            // Origins whose list comes out empty are left out of the map, which readers treat the
            // same as having no evolutions.
            if (!options.isEmpty()) loaded.put(originId, List.copyOf(options));
        });
        EvolutionRegistry.replaceServerOptions(loaded);
    }

    /**
     * Each entry is either a plain id string or an object with a required origin and an optional
     * on_choose function id; for example ["a:b", {"origin":"a:c","on_choose":"a:f"}] gives two
     * options, and only the second has a function.
     */
    private static List<EvolutionOption> parseOptions(ResourceLocation owner, JsonObject json) {
        List<EvolutionOption> options = new ArrayList<>();
        for (JsonElement element : json.getAsJsonArray("evolutions")) {
            try {
                if (element.isJsonPrimitive()) {
                    options.add(new EvolutionOption(new ResourceLocation(element.getAsString()), Optional.empty()));
                    continue;
                }
                JsonObject object = element.getAsJsonObject();
                ResourceLocation origin = new ResourceLocation(object.get("origin").getAsString());
                Optional<ResourceLocation> function = object.has("on_choose")
                        ? Optional.of(new ResourceLocation(object.get("on_choose").getAsString()))
                        : Optional.empty();
                options.add(new EvolutionOption(origin, function));
            } catch (RuntimeException error) {
                throw new JsonParseException("Invalid evolution entry in origin " + owner, error);
            }
        }
        return options;
    }
}
