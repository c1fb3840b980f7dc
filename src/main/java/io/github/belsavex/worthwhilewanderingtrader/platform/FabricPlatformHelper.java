/*
 * Fabric implementation of PlatformHelper that resolves the config directory through the Fabric
 * loader's config path.
 */
package io.github.belsavex.worthwhilewanderingtrader.platform;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class FabricPlatformHelper implements PlatformHelper {
    @Override
    public Path getConfigDirectory() {
        return FabricLoader.getInstance().getConfigDir();
    }
}
