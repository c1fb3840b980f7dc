// Stand-in for Minecraft's RegistryAccess
package net.minecraft.core;

import java.util.Map;
import java.util.Objects;

import net.minecraft.resources.ResourceKey;

public record RegistryAccess(Map<ResourceKey<?>, Registry<?>> registries) {
    @SuppressWarnings("unchecked")
    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        // Throws NullPointerException where Minecraft throws IllegalStateException.
        return (Registry<T>) Objects.requireNonNull(registries.get(key), "Missing registry");
    }
}
