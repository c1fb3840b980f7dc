/*
 * Implements PlatformHelper on NeoForge by returning the config directory that FMLPaths provides.
 */
package io.github.belsavex.worthwhilewanderingtrader.platform;

import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

public final class NeoForgePlatformHelper implements PlatformHelper {
    @Override
    public Path getConfigDirectory() {
        return FMLPaths.CONFIGDIR.get();
    }
}
