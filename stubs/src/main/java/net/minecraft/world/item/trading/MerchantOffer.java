// Stand-in for Minecraft's MerchantOffer
package net.minecraft.world.item.trading;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

/**
 * No uses or demand kept, unlike Minecraft.
 */
public record MerchantOffer(ItemCost baseCostA, Optional<ItemCost> costB, ItemStack result,
                            int maxUses, int xp, float priceMultiplier) {
    @Override
    public String toString() {
        return baseCostA + costB.map(cost -> " + " + cost).orElse("") + " -> " + result + ", max uses " + maxUses;
    }
}
