// Stand-in for Minecraft's ChunkGenerator: each structure stands at a few places drawn from the seed
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;

public record ChunkGenerator(long seed) {
    private static final int PLACEMENTS = 4;
    private static final int SPREAD = 3000;

    // The nearest place of one of the structures within searchRadius chunks, or null
    public Pair<BlockPos, Holder<Structure>> findNearestMapStructure(ServerLevel level, HolderSet<Structure> structures,
            BlockPos pos, int searchRadius, boolean skipKnownStructures) {
        // skipKnownStructures is ignored, so repeated calls give the same place, while Minecraft
        // skips structures already found when it is set; places here never depend on biomes.
        Pair<BlockPos, Holder<Structure>> nearest = null;
        for (Holder<Structure> structure : structures.contents()) {
            Random places = new Random(seed ^ structure.getRegisteredName().hashCode());
            for (int i = 0; i < PLACEMENTS; i++) {
                BlockPos place = new BlockPos(places.nextInt(-SPREAD, SPREAD), 64, places.nextInt(-SPREAD, SPREAD));
                if (Math.max(Math.abs(place.getX() - pos.getX()), Math.abs(place.getZ() - pos.getZ())) / 16 <= searchRadius
                        && (nearest == null || distance(place, pos) < distance(nearest.getFirst(), pos))) {
                    nearest = new Pair<>(place, structure);
                }
            }
        }
        return nearest;
    }

    private static long distance(BlockPos a, BlockPos b) {
        long x = a.getX() - b.getX();
        long z = a.getZ() - b.getZ();
        return x * x + z * z;
    }
}
