// Stand-in for Minecraft's ServerLevel
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;

    public ServerLevel(MinecraftServer server) {
        this.server = server;
        this.chunkSource = new ServerChunkCache(new ChunkGenerator(server.getWorldData().worldGenOptions().seed()));
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }
}
