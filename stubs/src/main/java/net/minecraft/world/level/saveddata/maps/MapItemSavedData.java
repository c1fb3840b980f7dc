// Stand-in for Minecraft's MapItemSavedData
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

public final class MapItemSavedData {
    public static void addTargetDecoration(ItemStack stack, BlockPos pos, String id, Holder<MapDecorationType> type) {
        // Overwrites and drops id; Minecraft adds under id.
        stack.set(DataComponents.MAP_DECORATIONS, new MapDecoration(type, pos));
    }
}
