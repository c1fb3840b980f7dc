// Stand-in for Minecraft's FeatureFlagSet: no experimental features here
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
