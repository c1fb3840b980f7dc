// Stand-in for Minecraft's BuiltInRegistries, with the vanilla goat horn tags
package net.minecraft.core.registries;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;

/**
 * Only the fields of Items, two potions and eight horns are registered, unlike Minecraft's full
 * registries, and the tags are bound here at class load, not from data packs.
 */
public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<Potion> POTION = new Registry<>();
    public static final Registry<Instrument> INSTRUMENT = new Registry<>();

    static {
        try {
            // Each item's id is its field name in Items, in lower case
            for (Field field : Items.class.getFields()) {
                ITEM.register(field.getName().toLowerCase(Locale.ROOT), (Item) field.get(null));
            }
        } catch (IllegalAccessException e) {
            throw new ExceptionInInitializerError(e);
        }
        Stream.of("water", "long_invisibility")
                .forEach(id -> POTION.register(id, new Potion()));
        String[] regular = {"ponder_goat_horn", "sing_goat_horn", "seek_goat_horn", "feel_goat_horn"};
        String[] screaming = {"admire_goat_horn", "call_goat_horn", "yearn_goat_horn", "dream_goat_horn"};
        String[] all = Stream.concat(Stream.of(regular), Stream.of(screaming)).toArray(String[]::new);
        Stream.of(all).forEach(id -> INSTRUMENT.register(id, new Instrument()));
        INSTRUMENT.tag("regular_player_horns", regular);
        INSTRUMENT.tag("screaming_goat_horns", screaming);
        INSTRUMENT.tag("goat_horns", all);
    }
}
