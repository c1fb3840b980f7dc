// Stand-in for Minecraft's HolderSet
package net.minecraft.core;

import java.util.List;
import java.util.Optional;

import net.minecraft.util.RandomSource;

/**
 * A record here, where Minecraft's HolderSet is an interface.
 */
public record HolderSet<T>(List<Holder<T>> contents) {
    public static <T> HolderSet<T> direct(List<? extends Holder<T>> contents) {
        return new HolderSet<>(List.copyOf(contents));
    }

    public int size() {
        return contents.size();
    }

    public Optional<Holder<T>> getRandomElement(RandomSource random) {
        return contents.isEmpty() ? Optional.empty() : Optional.of(contents.get(random.nextInt(contents.size())));
    }
}
