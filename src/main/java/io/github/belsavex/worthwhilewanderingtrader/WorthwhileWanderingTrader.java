/*
 * Holds the mod id string and the one SLF4J logger that the other classes share through static
 * access.
 */
package io.github.belsavex.worthwhilewanderingtrader;

import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

/**
 * Shared constants and the mod's logger.
 */
public final class WorthwhileWanderingTrader {
    public static final String MODID = "worthwhilewanderingtrader";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * A private constructor, so the class only serves as a holder for its constants.
     */
    private WorthwhileWanderingTrader() {
    }
}
