// Stand-in for Minecraft's Util
package net.minecraft;

import java.util.Collections;
import java.util.List;

import net.minecraft.util.RandomSource;

public final class Util {
    public static <T> void shuffle(List<T> list, RandomSource random) {
        Collections.shuffle(list, random);
    }
}
