package io.github.belsavex.worthwhilewanderingtrader.trade;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.github.belsavex.worthwhilewanderingtrader.config.ServerConfig;
import io.github.belsavex.worthwhilewanderingtrader.platform.Services;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class WanderingTradesTest {
    private static final MinecraftServer SERVER = new MinecraftServer(1, true);
    private static final BlockPos SPAWN = new BlockPos(0, 64, 0);

    @Test
    void eachGroupFillsAtMostItsSlotsWithNoTradeTwice() throws IOException {
        load("buySlots = 2\nusefulSlots = 3\nveryRareSlots = 0\nrareSlots = 0\n"
                + trades("buy", "sand", "red_sand", "gunpowder") + trades("useful", "podzol"));
        for (int i = 0; i < 20; i++) {
            List<Item> items = items(SPAWN);
            assertEquals(3, items.size());
            assertEquals(List.of(2L, Items.PODZOL), List.of(items.stream().limit(2).distinct().count(), items.get(2)));
        }
    }

    @Test
    void veryRareSlotsNotGrantedOrFilledGoToTheRareGroup() throws IOException {
        String groups = "buySlots = 0\nusefulSlots = 0\nveryRareSlots = 2\nrareSlots = 1\n"
                + trades("veryRare", "blue_ice") + trades("rare", "sand", "red_sand", "gunpowder", "podzol");
        load("veryRareChance = 0.0\n" + groups);
        List<Item> items = items(SPAWN);
        assertEquals(List.of(3, false), List.of(items.size(), items.contains(Items.BLUE_ICE)));
        load("veryRareChance = 1.0\n" + groups);
        items = items(SPAWN);
        assertEquals(List.of(3, Items.BLUE_ICE), List.of(items.size(), items.getFirst()));
    }

    @Test
    void aTradeWithNoResultGivesNoOfferAndItsSlotIsFilledFromTheRest() throws IOException {
        load("buySlots = 0\nusefulSlots = 0\nveryRareSlots = 0\nrareSlots = 1\nmapSearchRadius = 1\nrare = [\n"
                + "{ price = { item = \"emerald\" }, result = { map = [\"mansion\"] }, maxUses = 1, weight = 1000 },\n"
                + "{ price = { item = \"emerald\" }, result = { item = \"sand\" }, maxUses = 1 }]");
        assertEquals(List.of(Items.SAND), items(new BlockPos(1_000_000, 64, 1_000_000)));
    }

    // Loads the config as the server does, from the game folder's config folder (target/config in the tests);
    // ids without a namespace are minecraft's
    private static void load(String toml) throws IOException {
        Files.createDirectories(Services.PLATFORM.getConfigDirectory());
        Files.writeString(Services.PLATFORM.getConfigDirectory().resolve("worthwhilewanderingtrader-server.toml"), toml);
        ServerConfig.load(SERVER);
    }

    // A trade for each item, for an emerald
    private static String trades(String group, String... items) {
        StringBuilder trades = new StringBuilder(group + " = [");
        for (String item : items) {
            trades.append("{ price = { item = \"emerald\" }, result = { item = \"").append(item).append("\" }, maxUses = 1 },");
        }
        return trades.append("]\n").toString();
    }

    // The items of the offers that the mod adds after a new trader's own
    private static List<Item> items(BlockPos pos) {
        WanderingTrader trader = new WanderingTrader(SERVER.overworld(), pos);
        int own = trader.getOffers().size();
        WanderingTrades.add(trader);
        return trader.getOffers().stream().skip(own).map(offer -> offer.result().getItem()).toList();
    }
}
