/*
 * Marks the NeoForge entry point and registers one listener. Each time a server is about to start,
 * the listener reloads the server config so it can resolve that server's registries.
 */
package io.github.belsavex.worthwhilewanderingtrader;

import io.github.belsavex.worthwhilewanderingtrader.config.ServerConfig;

import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

@Mod(WorthwhileWanderingTrader.MODID)
public class WorthwhileWanderingTraderNeoForge {
    public WorthwhileWanderingTraderNeoForge() {
        NeoForge.EVENT_BUS.addListener((final ServerAboutToStartEvent event) -> ServerConfig.load(event.getServer()));
    }
}
