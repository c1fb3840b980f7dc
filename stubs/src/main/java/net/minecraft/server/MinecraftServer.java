// Stand-in for Minecraft's MinecraftServer
package net.minecraft.server;

import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;

public class MinecraftServer {
    /**
     * Holds only the structure registry, so asking for any other, such as instruments, throws,
     * unlike Minecraft's full registry access.
     */
    private final RegistryAccess registries = new RegistryAccess(Map.of(Registries.STRUCTURE, BuiltinStructures.REGISTRY));
    private final WorldData worldData;
    private final ServerLevel overworld;

    public MinecraftServer(long seed, boolean generateStructures) {
        this.worldData = new WorldData(new FeatureFlagSet(), new WorldOptions(seed, generateStructures));
        this.overworld = new ServerLevel(this);
    }

    public RegistryAccess registryAccess() {
        return registries;
    }

    public WorldData getWorldData() {
        return worldData;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public record WorldData(FeatureFlagSet enabledFeatures, WorldOptions worldGenOptions) {
    }

    public record WorldOptions(long seed, boolean generateStructures) {
    }
}
