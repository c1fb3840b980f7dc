// Stand-in for Minecraft's MapDecoration
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

public record MapDecoration(Holder<MapDecorationType> type, BlockPos target) {
}
