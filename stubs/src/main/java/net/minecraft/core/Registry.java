// Stand-in for the game's Registry: ids to values and back, with tags read from data files.
package net.minecraft.core;

import java.util.Collection;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();
    private Map<Identifier, Set<String>> tags;

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        if (registry.byId.putIfAbsent(id, value) != null)
            throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key.identifier());
        registry.byValue.put(value, id);
        return value;
    }

    public Identifier getKey(T value) {
        return byValue.get(value);
    }

    public T getValue(Identifier id) {
        return byId.get(id);
    }

    public Set<Identifier> keySet() {
        return byId.keySet();
    }

    public Collection<T> values() {
        return byId.values();
    }

    public Iterator<T> iterator() {
        return byId.values().iterator();
    }

    public Codec<T> byNameCodec() {
        return Identifier.CODEC.xmap(id -> {
            T value = getValue(id);
            // Throws on an unknown id, unlike the game, whose name codec returns an error result
            // instead.
            if (value == null)
                throw new IllegalArgumentException("Unknown " + key.identifier().getPath() + " " + id);
            return value;
        }, this::getKey);
    }

    /** True when the value is listed in the tag's data files, directly or through a nested tag. */
    public boolean isIn(TagKey<T> tag, T value) {
        Identifier id = getKey(value);
        return id != null && tagContains(tag.location(), id.toString(), new HashSet<>());
    }

    private boolean tagContains(Identifier tag, String id, Set<Identifier> seen) {
        // Tags load once, on the first check, and are then kept; the game binds tags again
        // whenever data packs load.
        if (tags == null)
            tags = loadTags();
        if (!seen.add(tag))
            return false;
        for (String entry : tags.getOrDefault(tag, Set.of()))
            if (entry.equals(id) || entry.startsWith("#") && tagContains(Identifier.parse(entry.substring(1)), id, seen))
                return true;
        return false;
    }

    /** Reads every data/<namespace>/tags/<registry>/<path>.json file on the class path. */
    private Map<Identifier, Set<String>> loadTags() {
        Map<Identifier, Set<String>> loaded = new LinkedHashMap<>();
        String dir = "tags/" + key.identifier().getPath() + "/";
        ResourceManager.DATA.listResources(dir.substring(0, dir.length() - 1), id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            String path = file.getPath().substring(dir.length(), file.getPath().length() - 5);
            try (var in = new java.io.InputStreamReader(resource.open())) {
                Set<String> values = loaded.computeIfAbsent(Identifier.fromNamespaceAndPath(file.getNamespace(), path), k -> new HashSet<>());
                for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("values"))
                    values.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString());
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        return loaded;
    }
}
