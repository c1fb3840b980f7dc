/*
 * Abstracts the loader-specific lookup of the configuration directory.
 */
package io.github.belsavex.worthwhilewanderingtrader.platform;

import java.nio.file.Path;

public interface PlatformHelper {
    Path getConfigDirectory();
}
