// Stand-in for Minecraft's dedicated server, run by launcher.Launcher inside its transforming class loader
package net.minecraft.server.dedicated;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.Random;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraftforge.common.MinecraftForge;
import net.neoforged.neoforge.common.NeoForge;

public final class DedicatedServer {
    // Starts the mod as its loader does, then the server, then prints the offers of a few wandering traders
    public static void start(String loader, String entry) throws ReflectiveOperationException, IOException {
        if (Class.forName(entry).getConstructor().newInstance() instanceof ModInitializer mod) {
            mod.onInitialize();
        }

        Properties properties = new Properties();
        if (Files.exists(Path.of("server.properties"))) {
            try (Reader reader = new FileReader("server.properties")) {
                properties.load(reader);
            }
        }
        // As vanilla: a number is the seed, other text is hashed, no text is a random seed
        String seed = properties.getProperty("level-seed", "");
        // Only up to 18 digits parse here; vanilla trims the text first and parses any long, such
        // as 9223372036854775807.
        MinecraftServer server = new MinecraftServer(seed.isEmpty() ? new Random().nextLong()
                : seed.matches("-?\\d{1,18}") ? Long.parseLong(seed) : seed.hashCode(),
                Boolean.parseBoolean(properties.getProperty("generate-structures", "true")));

        switch (loader) {
            case "fabric" -> ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
            case "forge" -> MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.server.ServerAboutToStartEvent(server));
            default -> NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.server.ServerAboutToStartEvent(server));
        }

        for (BlockPos pos : List.of(new BlockPos(0, 64, 0), new BlockPos(1500, 70, -900), new BlockPos(-2800, 64, 2600))) {
            System.out.println("Wandering trader at " + pos + ":");
            new WanderingTrader(server.overworld(), pos).getOffers().forEach(offer -> System.out.println("  " + offer));
        }
    }
}
