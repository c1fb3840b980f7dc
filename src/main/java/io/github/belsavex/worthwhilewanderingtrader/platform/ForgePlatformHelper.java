/*
 * Gives the platform helper the config directory that Forge's loader resolves through FMLPaths.
 */
package io.github.belsavex.worthwhilewanderingtrader.platform;

import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

public final class ForgePlatformHelper implements PlatformHelper {
    @Override
    public Path getConfigDirectory() {
        return FMLPaths.CONFIGDIR.get();
    }
}
