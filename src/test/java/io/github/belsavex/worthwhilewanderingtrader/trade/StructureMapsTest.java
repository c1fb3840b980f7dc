package io.github.belsavex.worthwhilewanderingtrader.trade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;

import org.junit.jupiter.api.Test;

class StructureMapsTest {
    private static final MinecraftServer SERVER = new MinecraftServer(7, true);
    private static final Holder<Structure> MANSION = new Holder.Reference<>(BuiltinStructures.WOODLAND_MANSION);

    @Test
    void aVanillaStructureGetsItsOwnMarkerAndNameWithinTheRadius() {
        BlockPos placed = SERVER.overworld().getChunkSource().getGenerator().findNearestMapStructure(
                SERVER.overworld(), HolderSet.direct(List.of(MANSION)), new BlockPos(0, 64, 0), 1000, true).getFirst();
        ItemStack map = map(SERVER, MANSION);
        assertEquals(Component.translatable("filled_map.mansion"), map.get(DataComponents.ITEM_NAME));
        assertEquals(new MapDecoration(MapDecorationTypes.WOODLAND_MANSION, placed), map.get(DataComponents.MAP_DECORATIONS));
        assertEquals(new BlockPos(placed.getX(), 0, placed.getZ()), map.get(DataComponents.MAP_CENTER));
        // From 20 chunks east of it
        BlockPos east = new BlockPos(placed.getX() + 20 * 16, 64, placed.getZ());
        WanderingTrader trader = new WanderingTrader(SERVER.overworld(), east);
        assertTrue(StructureMaps.create(trader, destination(MANSION), 19).isEmpty());
        assertEquals(placed, StructureMaps.create(trader, destination(MANSION), 20).get(DataComponents.MAP_DECORATIONS).target());
    }

    @Test
    void aStructureOfAnotherModIsNamedFromItsId() {
        ItemStack map = map(SERVER, new Holder.Reference<>(new ResourceKey<>(ResourceLocation.tryParse("examplemod:ruins/sky_tower"))));
        assertEquals(Component.translatableWithFallback("filled_map.examplemod.ruins.sky_tower", "Sky Tower Map"),
                map.get(DataComponents.ITEM_NAME));
        assertEquals(MapDecorationTypes.RED_X, map.get(DataComponents.MAP_DECORATIONS).type());
    }

    @Test
    void aWorldWithoutStructuresGivesNoMap() {
        assertTrue(map(new MinecraftServer(7, false), MANSION).isEmpty());
    }

    private static ItemStack map(MinecraftServer server, Holder<Structure> structure) {
        return StructureMaps.create(new WanderingTrader(server.overworld(), new BlockPos(0, 64, 0)), destination(structure), 1000);
    }

    private static TradeResult.StructureMap destination(Holder<Structure> structure) {
        return new TradeResult.StructureMap(List.of(new TradeResult.Destination("test", HolderSet.direct(List.of(structure)))));
    }
}
