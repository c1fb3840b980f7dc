/*
 * Forge entry point: constructing the mod registers a listener that loads the server config from
 * the starting server.
 */
package io.github.belsavex.worthwhilewanderingtrader;

import io.github.belsavex.worthwhilewanderingtrader.config.ServerConfig;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.fml.common.Mod;

@Mod(WorthwhileWanderingTrader.MODID)
public class WorthwhileWanderingTraderForge {
    public WorthwhileWanderingTraderForge() {
        // This fires on every server launch, including each singleplayer world, so the config is
        // reloaded for each server.
        MinecraftForge.EVENT_BUS.addListener((ServerAboutToStartEvent event) -> {
            ServerConfig.load(event.getServer());
        });
    }
}
