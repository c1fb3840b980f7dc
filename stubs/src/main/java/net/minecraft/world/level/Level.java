// Stand-in for Minecraft's Level
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public abstract class Level {
    /**
     * Always overworld, unlike Minecraft's per-level dimension.
     */
    public ResourceKey<Level> dimension() {
        return new ResourceKey<>(ResourceLocation.withDefaultNamespace("overworld"));
    }
}
