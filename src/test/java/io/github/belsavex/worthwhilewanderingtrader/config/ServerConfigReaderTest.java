package io.github.belsavex.worthwhilewanderingtrader.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import io.github.belsavex.worthwhilewanderingtrader.trade.TradeEntry;
import io.github.belsavex.worthwhilewanderingtrader.trade.TradeResult;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Ids without a namespace are minecraft's
class ServerConfigReaderTest {
    @Test
    void aMissingOrBrokenFileGivesNothing(@TempDir final Path dir) throws IOException {
        assertTrue(ServerConfigFile.load(dir.resolve("missing.toml")).isEmpty());
        assertTrue(ServerConfigFile.load(Files.writeString(dir.resolve("broken.toml"), "mode = \"add\n[[buy]\n")).isEmpty());
    }

    @Test
    void theBundledDefaultsFillEveryGroup() {
        final ServerConfig.Settings settings = read(ServerConfigFile.defaults());
        assertEquals(List.of(3, 4, 1, 2, 4, 5, 3, 3), List.of(
                settings.buy().slots(), settings.buy().entries().size(),
                settings.veryRare().slots(), settings.veryRare().entries().size(),
                settings.rare().slots(), settings.rare().entries().size(),
                settings.useful().slots(), settings.useful().entries().size()));
    }

    @Test
    void topLevelValuesOutOfRangeFallBack() {
        final ServerConfig.Group none = new ServerConfig.Group(3, List.of());
        assertEquals(new ServerConfig.Settings(ServerConfig.Mode.REPLACE, none, new ServerConfig.Group(1, List.of()),
                0.25, new ServerConfig.Group(4, List.of()), none, 100), read("""
                mode = "sideways"
                buySlots = 65
                veryRareSlots = 1.5
                veryRareChance = 2.0
                rareSlots = -1
                mapSearchRadius = 0
                useful = "sand"
                """));
    }

    @Test
    void aBadTradeIsSkippedWhileTheRestLoad() {
        assertEquals(List.of("buy trade 6"), read("""
                buy = [{ price = { item = "emerald" }, result = { item = "sand" } },
                { price = { item = "no_such_item" }, result = { item = "sand" }, maxUses = 1 },
                { price = { item = "emerald" }, result = { item = "water_bucket", count = 2 }, maxUses = 1 },
                { price = { item = "emerald", potion = "water" }, result = { item = "sand" }, maxUses = 1 },
                { price = { item = "emerald" }, result = { item = "sand", instrument = "#goat_horns" }, maxUses = 1 },
                { price = { item = "emerald" }, result = { item = "goat_horn", instrument = "#goat_horns" }, maxUses = 1 }]
                """).buy().entries().stream().map(TradeEntry::name).toList());
    }

    @Test
    void unknownItemsAndStructuresAreLeftOutAndATradeWithNoneLeftIsSkipped() {
        final List<TradeEntry> entries = read("""
                rare = [{ price = { item = "emerald" }, result = { items = ["sand", "none", "milk_bucket"], count = 2 }, maxUses = 1 },
                { price = { item = "emerald" }, result = { map = ["mansion", "none", "#none"] }, maxUses = 1 },
                { price = { item = "emerald" }, result = { items = ["none"] }, maxUses = 1 },
                { price = { item = "emerald" }, result = { map = ["none"] }, maxUses = 1 }]
                """).rare().entries();
        assertEquals(2, entries.size());
        assertEquals(List.of(Items.SAND), ((TradeResult.ItemList) entries.get(0).result()).items());
        assertEquals(List.of("mansion"), ((TradeResult.StructureMap) entries.get(1).result())
                .destinations().stream().map(TradeResult.Destination::id).toList());
    }

    private static ServerConfig.Settings read(final String toml) {
        return read(TomlFormat.instance().createParser().parse(toml));
    }

    private static ServerConfig.Settings read(final UnmodifiableConfig config) {
        final MinecraftServer server = new MinecraftServer(0, true);
        return new ServerConfigReader(Path.of("test.toml"), server.registryAccess(), server.getWorldData().enabledFeatures())
                .read(config);
    }
}
