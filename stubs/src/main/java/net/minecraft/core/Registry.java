// Stand-in for Minecraft's Registry
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class Registry<T> {
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();
    private final Map<ResourceLocation, HolderSet<T>> tags = new HashMap<>();

    public T register(String id, T value) {
        ids.put(value, ResourceLocation.withDefaultNamespace(id));
        values.put(ids.get(value), value);
        return value;
    }

    public void tag(String id, String... members) {
        tags.put(ResourceLocation.withDefaultNamespace(id), HolderSet.direct(Stream.of(members)
                .map(member -> getHolder(ResourceLocation.withDefaultNamespace(member)).orElseThrow()).toList()));
    }

    public ResourceLocation getKey(T value) {
        return ids.get(value);
    }

    public Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(values.get(id));
    }

    /**
     * Builds a new Reference from the key on each call, where Minecraft returns the registry's own
     * bound reference.
     */
    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return values.containsKey(id) ? Optional.of(new Holder.Reference<>(new ResourceKey<>(id))) : Optional.empty();
    }

    public Optional<HolderSet<T>> getTag(TagKey<T> tag) {
        return Optional.ofNullable(tags.get(tag.location()));
    }
}
