// Stand-in for Minecraft's MapDecorationTypes
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class MapDecorationTypes {
    public static final Holder<MapDecorationType> RED_X = register("red_x");
    public static final Holder<MapDecorationType> WOODLAND_MANSION = register("mansion");
    public static final Holder<MapDecorationType> OCEAN_MONUMENT = register("monument");
    public static final Holder<MapDecorationType> PLAINS_VILLAGE = register("village_plains");
    public static final Holder<MapDecorationType> DESERT_VILLAGE = register("village_desert");
    public static final Holder<MapDecorationType> SAVANNA_VILLAGE = register("village_savanna");
    public static final Holder<MapDecorationType> SNOWY_VILLAGE = register("village_snowy");
    public static final Holder<MapDecorationType> TAIGA_VILLAGE = register("village_taiga");
    public static final Holder<MapDecorationType> JUNGLE_TEMPLE = register("jungle_temple");
    public static final Holder<MapDecorationType> SWAMP_HUT = register("swamp_hut");
    public static final Holder<MapDecorationType> TRIAL_CHAMBERS = register("trial_chambers");


    /**
     * Makes a Reference from the key alone, without a registry, where Minecraft registers each
     * type in the map decoration type registry.
     */
    private static Holder<MapDecorationType> register(String id) {
        return new Holder.Reference<>(new ResourceKey<>(ResourceLocation.withDefaultNamespace(id)));
    }
}
