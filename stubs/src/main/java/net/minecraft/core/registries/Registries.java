// Stand-in for Minecraft's Registries
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class Registries {
    public static final ResourceKey<Registry<Instrument>> INSTRUMENT = new ResourceKey<>(ResourceLocation.withDefaultNamespace("instrument"));
    public static final ResourceKey<Registry<Structure>> STRUCTURE = new ResourceKey<>(ResourceLocation.withDefaultNamespace("worldgen/structure"));
}
