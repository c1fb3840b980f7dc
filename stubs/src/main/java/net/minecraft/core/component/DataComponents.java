// Stand-in for Minecraft's DataComponents; a map keeps its centre and target on the stack
package net.minecraft.core.component;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.saveddata.maps.MapDecoration;

public final class DataComponents {
    public static final DataComponentType<PotionContents> POTION_CONTENTS = new DataComponentType<>("minecraft:potion_contents");
    public static final DataComponentType<Holder<Instrument>> INSTRUMENT = new DataComponentType<>("minecraft:instrument");
    public static final DataComponentType<Component> ITEM_NAME = new DataComponentType<>("minecraft:item_name");
    /**
     * Minecraft has no such component; a real map keeps its centre in its saved map data.
     */
    public static final DataComponentType<BlockPos> MAP_CENTER = new DataComponentType<>("map_center");
    public static final DataComponentType<MapDecoration> MAP_DECORATIONS = new DataComponentType<>("minecraft:map_decorations");
}
