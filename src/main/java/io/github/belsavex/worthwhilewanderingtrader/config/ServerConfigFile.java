package io.github.belsavex.worthwhilewanderingtrader.config;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;

import io.github.belsavex.worthwhilewanderingtrader.WorthwhileWanderingTrader;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

/**
 * Parses the TOML config file, and the default config bundled in the jar.
 */
final class ServerConfigFile {
    private static final String DEFAULTS = "/worthwhilewanderingtrader-server.toml";

    private ServerConfigFile() {
    }

    /**
     * Parses the config file.
     *
     * @param file the config file
     * @return the parsed file, or empty, with a log line saying why, when it is missing or can't be read or parsed
     */
    static Optional<UnmodifiableConfig> load(final Path file) {
        if (!Files.exists(file)) {
            WorthwhileWanderingTrader.LOGGER.info("{} not found, using the bundled defaults", file);
            return Optional.empty();
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            return Optional.of(TomlFormat.instance().createParser().parse(reader));
        } catch (final IOException | ParsingException e) {
            WorthwhileWanderingTrader.LOGGER.warn("{} can't be read, using the bundled defaults: {}", file, e.getMessage());
            return Optional.empty();
        }
    }

    /**
     * Parses the default config bundled in the jar.
     *
     * @return the bundled defaults
     */
    static UnmodifiableConfig defaults() {
        return TomlFormat.instance().createParser().parse(ServerConfigFile.class.getResource(DEFAULTS));
    }
}
