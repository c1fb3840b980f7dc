// Stand-in for Minecraft's Holder
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    Optional<ResourceKey<T>> unwrapKey();

    String getRegisteredName();

    record Reference<T>(ResourceKey<T> key) implements Holder<T> {
        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.of(key);
        }

        @Override
        public String getRegisteredName() {
            return key.location().toString();
        }

        @Override
        public String toString() {
            return getRegisteredName();
        }
    }
}
