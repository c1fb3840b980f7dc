/*
 * Fills a wandering trader's offers from four configured groups in fixed order: buy, very rare,
 * rare, useful. Each group draws weighted entries without replacement from a copy of its pool
 * until its slot count is met or the pool runs out. An entry whose result comes out empty, such as
 * a map with no structure found, is dropped without using a slot. Settings are read from
 * ServerConfig on each call.
 */
package io.github.belsavex.worthwhilewanderingtrader.trade;

import io.github.belsavex.worthwhilewanderingtrader.WorthwhileWanderingTrader;
import io.github.belsavex.worthwhilewanderingtrader.config.ServerConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.jetbrains.annotations.Nullable;

// Adds offers from the configured trade groups to a wandering trader.
public final class WanderingTrades {
    /**
     * Every offer built below grants this villager XP and uses PRICE_MULTIPLIER as its price
     * multiplier.
     */
    private static final int VILLAGER_XP = 1;
    private static final float PRICE_MULTIPLIER = 0.05F;

    private WanderingTrades() {
    }

    public static void add(WanderingTrader trader) {
        ServerConfig.Settings settings = ServerConfig.settings();
        RandomSource random = trader.getRandom();
        MerchantOffers offers = trader.getOffers();
        int before = offers.size();

        add(trader, settings.buy(), settings.buy().slots(), offers);

        // Each very rare slot is kept independently with probability veryRareChance. With 2 slots
        // and a chance of 0.25, both are kept one time in sixteen.
        int veryRareSlots = 0;
        for (int i = 0; i < settings.veryRare().slots(); i++) {
            if (random.nextDouble() < settings.veryRareChance()) {
                veryRareSlots++;
            }
        }
        int veryRare = add(trader, settings.veryRare(), veryRareSlots, offers);

        // Very rare slots that weren't filled go to the rare group
        add(trader, settings.rare(), settings.rare().slots() + settings.veryRare().slots() - veryRare, offers);
        add(trader, settings.useful(), settings.useful().slots(), offers);
        WorthwhileWanderingTrader.LOGGER.debug(
                "Added {} trades ({} very rare) to the wandering trader at {}",
                offers.size() - before, veryRare, trader.blockPosition()
        );
    }

    private static int add(WanderingTrader trader, ServerConfig.Group group, int slots, MerchantOffers offers) {
        // Take from the pool, so a single group can't put the same trade in the same menu twice
        List<TradeEntry> left = new ArrayList<>(group.entries());
        int added = 0;
        // A failed offer still removes its entry, so each pass shrinks left by one and the loop
        // always ends.
        while (added < slots && !left.isEmpty()) {
            MerchantOffer offer = offer(trader, removeWeighted(left, trader.getRandom()));
            if (offer != null) {
                offers.add(offer);
                added++;
            }
        }
        return added;
    }

    // Weighted draw: weights need not add up to anything - double the weight, double the chance.
    // Removes the chosen entry, so the slots can't all end up the same
    private static TradeEntry removeWeighted(List<TradeEntry> entries, RandomSource random) {
        // Summed as a long so that many large int weights can't overflow the total.
        long total = 0;
        for (TradeEntry entry : entries) {
            total += entry.weight();
        }
        // With weights 3 and 1 and a draw of 0.8, the roll is 3.2 truncated to 3. Subtracting 3
        // leaves 0 and then 1 leaves -1, so the second entry is taken.
        long roll = (long) (random.nextDouble() * total);
        for (int i = 0; i < entries.size(); i++) {
            roll -= entries.get(i).weight();
            if (roll < 0) {
                return entries.remove(i);
            }
        }
        // Reached only when no subtraction goes negative, for example when every remaining weight
        // is zero; the last entry is then taken.
        return entries.removeLast();
    }

    private static @Nullable MerchantOffer offer(WanderingTrader trader, TradeEntry entry) {
        ItemStack result = switch (entry.result()) {
            case TradeResult.ItemList list -> list.create(trader.getRandom());
            case TradeResult.StructureMap map -> StructureMaps.create(
                    trader,
                    map,
                    ServerConfig.settings().mapSearchRadius()
            );
        };
        // An empty stack, as a failed map search returns, gives null, and the caller skips this
        // entry without filling a slot.
        if (result.isEmpty()) {
            return null;
        }
        return new MerchantOffer(
                entry.price().toItemCost(),
                entry.price2().map(CostItem::toItemCost),
                result,
                entry.maxUses(),
                VILLAGER_XP,
                PRICE_MULTIPLIER
        );
    }
}
