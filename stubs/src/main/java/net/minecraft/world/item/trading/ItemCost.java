// Stand-in for Minecraft's ItemCost
package net.minecraft.world.item.trading;

import java.util.function.UnaryOperator;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPredicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

public record ItemCost(Item item, int count, DataComponentMap components) {
    public ItemCost(Item item, int count) {
        this(item, count, new DataComponentMap());
    }

    public ItemCost withComponents(UnaryOperator<DataComponentPredicate.Builder> components) {
        // Keeps the builder as the map; Minecraft builds a predicate from it.
        return new ItemCost(item, count, components.apply(new DataComponentPredicate.Builder()));
    }

    @Override
    public String toString() {
        return count + " " + BuiltInRegistries.ITEM.getKey(item) + (components.isEmpty() ? "" : " " + components);
    }
}
