// Stand-in for Minecraft's WanderingTrader: its own trades are two vanilla offers
package net.minecraft.world.entity.npc;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class WanderingTrader {
    private final Level level;
    private final BlockPos position;
    private final RandomSource random = new RandomSource();
    private MerchantOffers offers;

    public WanderingTrader(Level level, BlockPos position) {
        this.level = level;
        this.position = position;
    }

    public Level level() {
        return level;
    }

    public BlockPos blockPosition() {
        return position;
    }

    public RandomSource getRandom() {
        return random;
    }

    public MerchantOffers getOffers() {
        if (offers == null) {
            offers = new MerchantOffers();
            updateTrades();
        }
        return offers;
    }

    /**
     * Adds the same two offers each time, where Minecraft draws a random choice from its wandering
     * trader trade lists.
     */
    protected void updateTrades() {
        offers.add(new MerchantOffer(new ItemCost(Items.EMERALD, 1), Optional.empty(), new ItemStack(Items.SAND, 8), 8, 1, 0.05F));
        offers.add(new MerchantOffer(new ItemCost(Items.EMERALD, 1), Optional.empty(), new ItemStack(Items.RED_SAND, 8), 8, 1, 0.05F));
    }
}
