package io.github.belsavex.worthwhilewanderingtrader.platform;

import java.util.ServiceLoader;

/**
 * The loader-specific services. Each loader's jar names its own {@link PlatformHelper} in
 * {@code META-INF/services}.
 */
public final class Services {
    /** The helper of the loader the mod runs on. */
    public static final PlatformHelper PLATFORM = ServiceLoader.load(PlatformHelper.class).findFirst()
            .orElseThrow(() -> new IllegalStateException("No " + PlatformHelper.class.getName()
                    + " in META-INF/services: the jar was not built for a loader"));

    private Services() {
    }
}
