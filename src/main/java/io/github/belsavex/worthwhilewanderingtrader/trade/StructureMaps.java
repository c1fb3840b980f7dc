/*
 * Builds explorer-map items for wandering trader trades. create searches outward from the trader
 * for each destination's structures in shuffled order, and map turns the first hit into a filled
 * map. Vanilla structures get their vanilla marker and translated name from VANILLA. Other
 * structures fall back to a red X and a name built from their registry id by fallbackName. An
 * empty stack signals failure, and WanderingTrades then skips the trade.
 */
package io.github.belsavex.worthwhilewanderingtrader.trade;

import com.mojang.datafixers.util.Pair;

import io.github.belsavex.worthwhilewanderingtrader.WorthwhileWanderingTrader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

final class StructureMaps {
    /**
     * Pairs each vanilla structure that has a vanilla explorer map with the marker and translation
     * key that map uses; Map.ofEntries rejects duplicate keys when the class loads.
     */
    private static final Map<ResourceKey<Structure>, Look> VANILLA = Map.ofEntries(
            Map.entry(BuiltinStructures.VILLAGE_PLAINS, new Look(MapDecorationTypes.PLAINS_VILLAGE, "filled_map.village_plains")),
            Map.entry(BuiltinStructures.VILLAGE_DESERT, new Look(MapDecorationTypes.DESERT_VILLAGE, "filled_map.village_desert")),
            Map.entry(BuiltinStructures.VILLAGE_SAVANNA, new Look(MapDecorationTypes.SAVANNA_VILLAGE, "filled_map.village_savanna")),
            Map.entry(BuiltinStructures.VILLAGE_SNOWY, new Look(MapDecorationTypes.SNOWY_VILLAGE, "filled_map.village_snowy")),
            Map.entry(BuiltinStructures.VILLAGE_TAIGA, new Look(MapDecorationTypes.TAIGA_VILLAGE, "filled_map.village_taiga")),
            Map.entry(BuiltinStructures.JUNGLE_TEMPLE, new Look(MapDecorationTypes.JUNGLE_TEMPLE, "filled_map.explorer_jungle")),
            Map.entry(BuiltinStructures.SWAMP_HUT, new Look(MapDecorationTypes.SWAMP_HUT, "filled_map.explorer_swamp")),
            Map.entry(BuiltinStructures.WOODLAND_MANSION, new Look(MapDecorationTypes.WOODLAND_MANSION, "filled_map.mansion")),
            Map.entry(BuiltinStructures.OCEAN_MONUMENT, new Look(MapDecorationTypes.OCEAN_MONUMENT, "filled_map.monument")),
            Map.entry(BuiltinStructures.TRIAL_CHAMBERS, new Look(MapDecorationTypes.TRIAL_CHAMBERS, "filled_map.trial_chambers")),
            Map.entry(BuiltinStructures.BURIED_TREASURE, new Look(MapDecorationTypes.RED_X, "filled_map.buried_treasure"))
    );

    private StructureMaps() {
    }

    // Searches from the trader, trying the destinations in random order. Empty when structures don't
    // generate or nothing is found within searchRadius
    static ItemStack create(WanderingTrader trader, TradeResult.StructureMap map, int searchRadius) {
        // Only a server level has a chunk generator to search, so client levels and worlds with
        // structure generation turned off yield no map.
        if (!(trader.level() instanceof ServerLevel level)
                || !level.getServer().getWorldData().worldGenOptions().generateStructures()) {
            return ItemStack.EMPTY;
        }

        // Shuffled each time, so no destination is always tried first
        List<TradeResult.Destination> destinations = new ArrayList<>(map.destinations());
        Util.shuffle(destinations, trader.getRandom());

        for (TradeResult.Destination destination : destinations) {
            long start = System.nanoTime();
            // The final true is the generator's flag for skipping already-known structures, the
            // same one vanilla explorer maps set.
            Pair<BlockPos, Holder<Structure>> found = level.getChunkSource().getGenerator().findNearestMapStructure(
                    level, destination.structures(), trader.blockPosition(), searchRadius, true);
            WorthwhileWanderingTrader.LOGGER.debug(
                    "Map search for {} from {} in {} took {} ms: {}",
                    destination.id(),
                    trader.blockPosition(),
                    level.dimension().location(),
                    (System.nanoTime() - start) / 1_000_000L,
                    found == null ? "nothing within radius " + searchRadius : found.getSecond().getRegisteredName() + " at " + found.getFirst()
            );
            // The first destination with a hit wins and later ones are never searched, so a
            // complete miss costs one search per destination.
            if (found != null) {
                return map(level, found.getFirst(), found.getSecond());
            }
        }
        return ItemStack.EMPTY;
    }

    // An explorer map of the structure, with the biome preview already drawn
    private static ItemStack map(ServerLevel level, BlockPos pos, Holder<Structure> structure) {
        // A direct holder has no key, and modded structures are absent from VANILLA; both cases
        // leave look null.
        Look look = structure.unwrapKey().map(VANILLA::get).orElse(null);

        // The map is centred on the structure's x and z at scale 2, with position tracking and
        // unlimited tracking both on.
        ItemStack stack = MapItem.create(level, pos.getX(), pos.getZ(), (byte) 2, true, true);
        // Drawing the biome preview here lets the buyer see terrain before exploring.
        MapItem.renderBiomePreviewMap(level, stack);
        // With no vanilla look, the target marker falls back to a red X.
        MapItemSavedData.addTargetDecoration(stack, pos, "+",
                look != null ? look.decoration() : MapDecorationTypes.RED_X);

        stack.set(DataComponents.ITEM_NAME, look != null
                ? Component.translatable(look.name())
                : fallbackName(structure));
        return stack;
    }

    // Names a structure without a vanilla map: a translation key built from its id, falling back to the
    // capitalised words of its id
    private static Component fallbackName(Holder<Structure> structure) {
        // A holder without a key has no id to build a name from, so a generic key is used.
        ResourceLocation id = structure.unwrapKey().map(ResourceKey::location).orElse(null);
        if (id == null) {
            return Component.translatable("filled_map.unknown");
        }
        // Only the last path segment becomes words. For example:ruins/old_tower this gives
        // old_tower, the loop builds "Old Tower ", the fallback text is "Old Tower Map", and the
        // translation key is filled_map.example.ruins.old_tower.
        String path = id.getPath().substring(id.getPath().lastIndexOf('/') + 1);
        StringBuilder name = new StringBuilder();
        for (String word : path.split("_")) {
            // Empty pieces from doubled, leading or trailing underscores are skipped, so charAt(0)
            // never fails.
            if (!word.isEmpty()) {
                name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1)).append(' ');
            }
        }
        return Component.translatableWithFallback(
                "filled_map." + id.getNamespace() + "." + id.getPath().replace('/', '.'),
                name + "Map");
    }

    /**
     * One vanilla structure's map marker and name translation key.
     */
    private record Look(Holder<MapDecorationType> decoration, String name) {
    }
}
