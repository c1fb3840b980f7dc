/*
 * Fabric mod entry point; its only job is to hook server config loading into the server lifecycle.
 */
package io.github.belsavex.worthwhilewanderingtrader;

import io.github.belsavex.worthwhilewanderingtrader.config.ServerConfig;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

public class WorthwhileWanderingTraderFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        // The method reference gets the starting MinecraftServer, so config loads per server start
        // rather than at mod init.
        ServerLifecycleEvents.SERVER_STARTING.register(ServerConfig::load);
    }
}
