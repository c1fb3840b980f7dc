// Stand-in for Minecraft's Items, with vanilla max stack sizes; each is registered under its field name
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;

/**
 * Holds only these items, where Minecraft's Items lists every vanilla item.
 */
public final class Items {
    public static final Item AIR = new Item(64);
    public static final Item EMERALD = new Item(64);
    public static final Item COMPASS = new Item(64);
    public static final Item FILLED_MAP = new Item(64);
    public static final Item GOAT_HORN = new InstrumentItem();
    public static final Item POTION = new Item(1, DataComponents.POTION_CONTENTS);
    public static final Item WATER_BUCKET = new Item(1);
    public static final Item MILK_BUCKET = new Item(1);
    public static final Item BAKED_POTATO = new Item(64);
    public static final Item OAK_SAPLING = new Item(64);
    public static final Item BIRCH_SAPLING = new Item(64);
    public static final Item CHERRY_SAPLING = new Item(64);
    public static final Item NAUTILUS_SHELL = new Item(64);
    public static final Item BLUE_ICE = new Item(64);
    public static final Item SAND = new Item(64);
    public static final Item RED_SAND = new Item(64);
    public static final Item MOSS_BLOCK = new Item(64);
    public static final Item GUNPOWDER = new Item(64);
    public static final Item PODZOL = new Item(64);
}
