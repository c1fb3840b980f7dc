// Stand-in for Minecraft's BuiltinStructures and the structure registry, with the tag #minecraft:village
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class BuiltinStructures {
    /**
     * Minecraft keeps structures in a data-driven world-generation registry, not here; only these
     * eleven are registered, and the village tag is fixed at class load.
     */
    public static final Registry<Structure> REGISTRY = new Registry<>();

    public static final ResourceKey<Structure> VILLAGE_PLAINS = register("village_plains");
    public static final ResourceKey<Structure> VILLAGE_DESERT = register("village_desert");
    public static final ResourceKey<Structure> VILLAGE_SAVANNA = register("village_savanna");
    public static final ResourceKey<Structure> VILLAGE_SNOWY = register("village_snowy");
    public static final ResourceKey<Structure> VILLAGE_TAIGA = register("village_taiga");
    public static final ResourceKey<Structure> JUNGLE_TEMPLE = register("jungle_pyramid");
    public static final ResourceKey<Structure> SWAMP_HUT = register("swamp_hut");
    public static final ResourceKey<Structure> WOODLAND_MANSION = register("mansion");
    public static final ResourceKey<Structure> OCEAN_MONUMENT = register("monument");
    public static final ResourceKey<Structure> TRIAL_CHAMBERS = register("trial_chambers");
    public static final ResourceKey<Structure> BURIED_TREASURE = register("buried_treasure");

    static {
        REGISTRY.tag("village", "village_plains", "village_desert", "village_savanna", "village_snowy", "village_taiga");
    }

    private static ResourceKey<Structure> register(String id) {
        REGISTRY.register(id, new Structure());
        return new ResourceKey<>(ResourceLocation.withDefaultNamespace(id));
    }
}
