package io.github.belsavex.worthwhilewanderingtrader.config;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import io.github.belsavex.worthwhilewanderingtrader.platform.Services;
import io.github.belsavex.worthwhilewanderingtrader.trade.TradeEntry;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;

/**
 * Loads the trade list from a server config file and serves it to the rest of the mod.
 * The values are validated by {@link ServerConfigReader}.
 */
public final class ServerConfig {
    /**
     * A group without trades, used until the config is loaded.
     */
    private static final Group NONE = new Group(0, List.of());

    /**
     * Placeholder until load: add mode and empty groups, so the trader's usual trades are
     * unchanged. The chance of 0.0 here differs from the 0.25 that load applies when the key is
     * absent.
     */
    private static volatile Settings settings = new Settings(Mode.ADD, NONE, NONE, 0.0, NONE, NONE, 100);

    private ServerConfig() {
    }

    /**
     * Reads the config file, falling back to the defaults when it cannot be loaded, and makes its
     * contents available through {@link #settings()}.
     *
     * @param server the server being started, used to resolve item and structure registries
     */
    public static void load(final MinecraftServer server) {
        final Path file = Services.PLATFORM.getConfigDirectory().resolve("worthwhilewanderingtrader-server.toml");
        // A file that cannot be loaded falls back to the defaults.
        final UnmodifiableConfig config = ServerConfigFile.load(file).orElseGet(ServerConfigFile::defaults);
        // The new Settings is built in full before this one assignment. Through volatile, readers
        // see either the old or the new object, never a mix.
        settings = new ServerConfigReader(file, server.registryAccess(), server.getWorldData().enabledFeatures())
                .read(config);
    }

    /**
     * The loaded settings.
     * Returns an empty trade list in {@code add} mode until {@link #load} is called, and is
     * replaced wholesale afterwards, so a returned value is never changed in place.
     */
    public static Settings settings() {
        return settings;
    }

    /** How the configured trades relate to the trader's usual ones. */
    public enum Mode {
        /** The configured trades replace the trader's usual ones. */
        REPLACE,
        /** The configured trades are added on top of what the trader gets anyway. */
        ADD
    }

    /**
     * The validated server config.
     *
     * @param mode                 how the configured trades combine with the base trades
     * @param buy                  the buy trades
     * @param veryRare             the very rare trades
     * @param veryRareChance       the chance for the very rare trades, from 0.0 to 1.0
     * @param rare                 the rare trades
     * @param useful               the useful trades
     * @param mapSearchRadius      the search radius for exploration maps from this mod
     * @see Group
     * @see TradeEntry
     */
    public record Settings(
            Mode mode,
            Group buy,
            Group veryRare,
            double veryRareChance,
            Group rare,
            Group useful,
            int mapSearchRadius) {
    }

    /**
     * One offer group made of a number of slots and a list of trades to fill them with.
     *
     * @param slots   the number of trades drawn from this group
     * @param entries the selectable trades
     */
    public record Group(int slots, List<TradeEntry> entries) {
    }
}
