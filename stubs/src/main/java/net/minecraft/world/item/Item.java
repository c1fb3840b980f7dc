// Stand-in for Minecraft's Item
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.flag.FeatureFlagSet;

public class Item {
    private final int maxStackSize;
    private final DataComponentMap components = new DataComponentMap();

    public Item(int maxStackSize, DataComponentType<?>... components) {
        this.maxStackSize = maxStackSize;
        for (DataComponentType<?> type : components) {
            this.components.put(type, null);
        }
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public DataComponentMap components() {
        return components;
    }

    /**
     * Always true; Minecraft checks the item's required feature flags against the set.
     */
    public boolean isEnabled(FeatureFlagSet features) {
        return true;
    }
}
