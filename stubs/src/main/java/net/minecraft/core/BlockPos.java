// Stand-in for Minecraft's BlockPos
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {
    @Override
    public String toString() {
        return "BlockPos{x=" + getX + ", y=" + getY + ", z=" + getZ + "}";
    }
}
