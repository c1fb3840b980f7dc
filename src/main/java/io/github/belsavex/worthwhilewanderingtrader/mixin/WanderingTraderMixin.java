/*
 * Hooks the wandering trader's trade generation. In REPLACE mode the configured trades are added
 * before updateTrades runs and the method is then cancelled. In ADD mode they are appended after
 * it returns.
 */
package io.github.belsavex.worthwhilewanderingtrader.mixin;

import io.github.belsavex.worthwhilewanderingtrader.config.ServerConfig;
import io.github.belsavex.worthwhilewanderingtrader.trade.WanderingTrades;

import net.minecraft.world.entity.npc.WanderingTrader;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(WanderingTrader.class)
public abstract class WanderingTraderMixin {
    @Inject(method = "updateTrades", at = @At("HEAD"), cancellable = true)
    private void worthwhilewanderingtrader$replaceTrades(CallbackInfo ci) {
        if (ServerConfig.settings().mode() == ServerConfig.Mode.REPLACE) {
            WanderingTrades.add((WanderingTrader) (Object) this);
            // Cancelling skips the rest of updateTrades, so its own trade generation never runs in
            // this mode.
            ci.cancel();
        }
    }

    @Inject(method = "updateTrades", at = @At("RETURN"))
    private void worthwhilewanderingtrader$addTrades(CallbackInfo ci) {
        if (ServerConfig.settings().mode() == ServerConfig.Mode.ADD) {
            WanderingTrades.add((WanderingTrader) (Object) this);
        }
    }
}
