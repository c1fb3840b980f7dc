// Stand-in for Minecraft's MapItem: a filled map keeps its centre; no renderer draws the biomes
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;

public final class MapItem {
    public static ItemStack create(ServerLevel level, int x, int z, byte scale, boolean trackingPosition,
                                   boolean unlimitedTracking) {
        ItemStack stack = new ItemStack(Items.FILLED_MAP, 1);
        stack.set(DataComponents.MAP_CENTER, new BlockPos(x, 0, z));
        return stack;
    }

    public static void renderBiomePreviewMap(ServerLevel level, ItemStack stack) {
    }
}
