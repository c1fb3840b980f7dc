package io.github.belsavex.worthwhilewanderingtrader.trade;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.levelgen.structure.Structure;

// What a trade gives, chosen when the trade is generated:
//  - an item list
//  - a structure map
public sealed interface TradeResult {
    // One item rolled from the list, with an optional potion and an optional instrument rolled from a set.
    record ItemList(List<Item> items, int count, Optional<Holder<Potion>> potion,
                    Optional<HolderSet<Instrument>> instrument) implements TradeResult {
        /**
         * One item is picked uniformly, and count applies to whichever item comes up. An empty
         * items list makes nextInt throw.
         */
        public ItemStack create(RandomSource random) {
            ItemStack stack = new ItemStack(items.get(random.nextInt(items.size())), count);
            potion.ifPresent(value -> stack.set(DataComponents.POTION_CONTENTS, new PotionContents(value)));
            // An empty instrument set leaves the stack without an instrument.
            instrument.flatMap(set -> set.getRandomElement(random))
                    .ifPresent(value -> stack.set(DataComponents.INSTRUMENT, value));
            return stack;
        }
    }

    // A map leading to one of these destinations, tried in random order until one is found
    record StructureMap(List<Destination> destinations) implements TradeResult {
    }

    // A set of structures a map may lead to; the id names it in the log
    record Destination(String id, HolderSet<Structure> structures) {
    }
}
