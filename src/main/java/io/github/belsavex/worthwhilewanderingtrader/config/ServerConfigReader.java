/*
 * Turns a parsed TOML config into ServerConfig.Settings, checking values against fixed ranges and
 * against the game's item, potion, instrument and structure registries. read() fills the top-level
 * options and the four trade groups. Each group list goes through entries(), which calls entry()
 * for each table, and entry() in turn calls cost() and result(), which uses map() or items(). A
 * bad top-level value warns and falls back to a default. Any problem inside a trade throws
 * InvalidEntryException, which entries() catches, so only that trade is dropped.
 */
package io.github.belsavex.worthwhilewanderingtrader.config;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import io.github.belsavex.worthwhilewanderingtrader.WorthwhileWanderingTrader;
import io.github.belsavex.worthwhilewanderingtrader.trade.CostItem;
import io.github.belsavex.worthwhilewanderingtrader.trade.TradeEntry;
import io.github.belsavex.worthwhilewanderingtrader.trade.TradeResult;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.InstrumentItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.jetbrains.annotations.Nullable;
import org.slf4j.helpers.MessageFormatter;

/**
 * Reads the parsed config into settings, one value at a time. A bad trade warns and is
 * skipped, the rest of the file keeps loading, so one typo never costs the whole trade list.
 */
final class ServerConfigReader {
    /**
     * Upper bound for any cost or result count, before the per-item stack size check narrows it
     * further.
     */
    private static final int MAX_COUNT = 64;
    private static final int MAX_SLOTS = 64;
    /**
     * Bound for mapSearchRadius; values outside 1 to 1000 fall back to 100.
     */
    private static final int MAX_SEARCH_RADIUS = 1000;

    private static final String MODE = "mode";
    private static final String VERY_RARE_CHANCE = "veryRareChance";
    private static final String MAP_SEARCH_RADIUS = "mapSearchRadius";

    /**
     * Top-level keys accepted by read(). The slot keys must match the name + "Slots" strings that
     * group() builds, or the warning would fire for valid options.
     */
    private static final Set<String> KEYS = Set.of(
            MODE, "buySlots", "veryRareSlots", VERY_RARE_CHANCE, "rareSlots",
            "usefulSlots", MAP_SEARCH_RADIUS, "buy", "veryRare", "rare", "useful");

    /**
     * Known keys per table level. Keys outside these sets only produce a warning; they never
     * reject the trade.
     */
    private static final Set<String> ENTRY_KEYS =
            Set.of("price", "price2", "result", "maxUses", "weight");
    private static final Set<String> COST_KEYS = Set.of("item", "count", "potion");
    private static final Set<String> RESULT_KEYS =
            Set.of("item", "items", "count", "potion", "instrument", "map");

    private final Path file;
    private final Registry<Structure> structures;
    private final FeatureFlagSet features;

    /**
     * The structure registry is looked up once here, so every map destination resolves against the
     * same registry. The feature flags decide which items count as usable.
     */
    ServerConfigReader(final Path file, final RegistryAccess registries, final FeatureFlagSet features) {
        this.file = file;
        this.structures = registries.registryOrThrow(Registries.STRUCTURE);
        this.features = features;
    }

    /**
     * Unknown top-level keys are reported, but reading carries on with the recognised ones.
     */
    ServerConfig.Settings read(final UnmodifiableConfig config) {
        for (final UnmodifiableConfig.Entry entry : config.entrySet()) {
            if (!KEYS.contains(entry.getKey())) {
                warn("unknown option '{}', ignored", entry.getKey());
            }
        }

        // Values are read in this order, so warnings appear in the log in the same order. Default
        // slot counts are 3 buy, 1 very rare, 4 rare and 3 useful.
        final ServerConfig.Settings settings = new ServerConfig.Settings(
                mode(config.get(MODE)),
                group(config, "buy", 3),
                group(config, "veryRare", 1),
                chance(config.get(VERY_RARE_CHANCE)),
                group(config, "rare", 4),
                group(config, "useful", 3),
                searchRadius(config.get(MAP_SEARCH_RADIUS)));
        // The counts logged are trades that survived validation, not the number of tables in the
        // file.
        WorthwhileWanderingTrader.LOGGER.info(
                "Loaded {}: mode {}, {} buy, {} very rare, {} rare and {} useful trades",
                file, settings.mode().name().toLowerCase(),
                settings.buy().entries().size(),
                settings.veryRare().entries().size(),
                settings.rare().entries().size(),
                settings.useful().entries().size());
        return settings;
    }

    /**
     * Matching is exact and case-sensitive. A missing mode gives REPLACE silently, while "Replace"
     * or "ADD" warns and also gives REPLACE.
     */
    private ServerConfig.Mode mode(@Nullable final Object value) {
        if (value == null || "replace".equals(value)) {
            return ServerConfig.Mode.REPLACE;
        }
        if ("add".equals(value)) {
            return ServerConfig.Mode.ADD;
        }
        warn("{} must be \"replace\" or \"add\", got '{}'; using \"replace\"", MODE, value);
        return ServerConfig.Mode.REPLACE;
    }

    private double chance(@Nullable final Object value) {
        if (value == null) {
            return 0.25;
        }
        // Any Number passes, so an integer 1 becomes 1.0. NaN fails both comparisons and falls
        // back to 0.25 with a warning.
        if (value instanceof final Number number && number.doubleValue() >= 0.0 && number.doubleValue() <= 1.0) {
            return number.doubleValue();
        }
        warn("{} must be a number from 0.0 to 1.0, got '{}'; using 0.25", VERY_RARE_CHANCE, value);
        return 0.25;
    }

    private int searchRadius(@Nullable final Object value) {
        if (value == null) {
            return 100;
        }
        // Decimals are refused here. For example, 50.0 yields null from wholeNumber() and leads to
        // the warning and a radius of 100.
        final Long number = wholeNumber(value);
        if (number != null && number >= 1 && number <= MAX_SEARCH_RADIUS) {
            return number.intValue();
        }
        warn("{} must be a whole number from 1 to {}, got '{}'; using 100",
                MAP_SEARCH_RADIUS, MAX_SEARCH_RADIUS, value);
        return 100;
    }

    /**
     * Reads "<name>Slots" and the "<name>" list. A bad slot value keeps the default slot count but
     * still loads that group's trades.
     */
    private ServerConfig.Group group(
            final UnmodifiableConfig config, final String name, final int defaultSlots) {
        final String slotsKey = name + "Slots";
        final Object slotsValue = config.get(slotsKey);
        int slots = defaultSlots;
        if (slotsValue != null) {
            final Long number = wholeNumber(slotsValue);
            // Zero is allowed, so a group can be given trades while drawing none of them.
            if (number != null && number >= 0 && number <= MAX_SLOTS) {
                slots = number.intValue();
            } else {
                warn("{} must be a whole number from 0 to {}, got '{}'; using {}",
                        slotsKey, MAX_SLOTS, slotsValue, defaultSlots);
            }
        }
        return new ServerConfig.Group(slots, entries(config.get(name), name));
    }

    /**
     * Trades are named by group and 1-based position, e.g. "rare trade 3". These names appear in
     * warnings and in TradeEntry.
     */
    private List<TradeEntry> entries(@Nullable final Object value, final String group) {
        if (value == null) {
            return List.of();
        }
        if (value instanceof final List<?> list) {
            final List<TradeEntry> entries = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                final String name = group + " trade " + (i + 1);
                // A failure in one table is caught per element, so later tables in the list are
                // still read.
                if (list.get(i) instanceof final UnmodifiableConfig table) {
                    try {
                        entries.add(this.entry(name, table));
                    } catch (final InvalidEntryException e) {
                        warn("{}: {}, skipped", name, e.getMessage());
                    }
                } else {
                    warn("{} is not a table, skipped", name);
                }
            }
            // Returns an unmodifiable copy, so the Settings record cannot be changed through the
            // list.
            return List.copyOf(entries);
        }
        // Reached when the key exists but is not an array, e.g. a single [buy] table instead of
        // [[buy]].
        warn("'{}' must be a list of [[{}]] tables, the group has no trades", group, group);
        return List.of();
    }

    /**
     * Checks run in the order price, price2, result, maxUses, weight. The first failure throws and
     * skips the whole trade. Unknown keys only warn.
     */
    private TradeEntry entry(final String name, final UnmodifiableConfig table) {
        unknownKeys(name, table, ENTRY_KEYS);

        final CostItem price = cost(name + " price", table.get("price"));
        final Object price2Value = table.get("price2");
        // price2 is optional, but once present it must be valid. An invalid price2 rejects the
        // trade rather than being dropped.
        final Optional<CostItem> price2 = price2Value == null
                ? Optional.empty()
                : Optional.of(cost(name + " price2", price2Value));
        final TradeResult result = result(name + " result", table.get("result"));

        final Object maxUsesValue = table.get("maxUses");
        final Long maxUses = maxUsesValue == null ? null : wholeNumber(maxUsesValue);
        // maxUses has no default. The upper bound keeps intValue() from truncating a larger long.
        if (maxUses == null || maxUses < 1 || maxUses > Integer.MAX_VALUE) {
            throw new InvalidEntryException(maxUsesValue == null
                    ? "maxUses is missing"
                    : "maxUses must be a whole number of at least 1, got '" + maxUsesValue + "'");
        }

        final Object weightValue = table.get("weight");
        // weight defaults to 1 when absent. A present but zero, negative or decimal weight rejects
        // the trade.
        final Long weight = weightValue == null ? Long.valueOf(1L) : wholeNumber(weightValue);
        if (weight == null || weight < 1 || weight > Integer.MAX_VALUE) {
            throw new InvalidEntryException(
                    "weight must be a whole number of at least 1, got '" + weightValue + "'");
        }

        return new TradeEntry(name, price, price2, result, maxUses.intValue(), weight.intValue());
    }

    /**
     * The name carries the trade prefix, e.g. "buy trade 2 price2". Messages use shortName() so
     * they read "price2", while entries() adds the prefix when logging.
     */
    private CostItem cost(final String name, @Nullable final Object value) {
        if (value == null) {
            throw new InvalidEntryException(shortName(name) + " is missing");
        }
        if (!(value instanceof final UnmodifiableConfig table)) {
            throw new InvalidEntryException(shortName(name) + " must be { item = \"...\", count = ... }");
        }
        unknownKeys(name, table, COST_KEYS);

        // null covers a non-string value, an unparsable id, an unknown id, air, or an item
        // disabled by the world's feature flags.
        final Item item = item(table.get("item"));
        if (item == null) {
            throw new InvalidEntryException(
                    "unknown item '" + table.get("item") + "' in " + shortName(name));
        }

        // The potion id is resolved first, and the item is only checked for potion contents when a
        // potion was actually given.
        final Optional<Holder<Potion>> potion = potion(table.get("potion"), name);
        if (potion.isPresent()) {
            checkHoldsPotion(item);
        }

        // The count is bounded twice: first to 1 to 64, then to the item's own max stack size. For
        // example, count 20 on an item that stacks to 16 is rejected.
        final int count = count(table.get("count"), name);
        checkStackSize(item, count, name);
        return new CostItem(item, count, potion);
    }

    /**
     * A result is either a structure map or a list of items sharing one count, potion and
     * instrument.
     */
    private TradeResult result(final String name, @Nullable final Object value) {
        if (value == null) {
            throw new InvalidEntryException("result is missing");
        }
        if (!(value instanceof final UnmodifiableConfig table)) {
            throw new InvalidEntryException(
                    "result must be a table such as { item = \"...\", count = ... }");
        }
        unknownKeys(name, table, RESULT_KEYS);

        // 'map' wins over the item keys. Those keys are warned about and never read, so a bad
        // 'item' next to 'map' does not reject the trade.
        if (table.contains("map")) {
            for (final String key : List.of("item", "items", "count", "potion", "instrument")) {
                if (table.contains(key)) {
                    warn("{}: '{}' is ignored together with 'map'", name, key);
                }
            }
            return this.map(name, table.get("map"));
        }

        final Object itemValue = table.get("item");
        final Object itemsValue = table.get("items");
        // Both present or both absent compare equal here. Either case is rejected, so exactly one
        // of 'item' and 'items' is accepted.
        if ((itemValue == null) == (itemsValue == null)) {
            throw new InvalidEntryException("result needs exactly one of 'item', 'items' or 'map'");
        }

        // The count is read before the items, because items() needs it to filter out entries that
        // cannot stack that high.
        final int count = this.count(table.get("count"), name);
        final List<Item> items;
        if (itemValue != null) {
            final Item item = this.item(itemValue);
            if (item == null) {
                throw new InvalidEntryException("unknown item '" + itemValue + "' in result");
            }
            // A single item over its stack size rejects the trade, unlike an 'items' list, where
            // the item is only left out.
            checkStackSize(item, count, name);
            items = List.of(item);
        } else {
            items = this.items(name, itemsValue, count);
        }

        final Optional<Holder<Potion>> potion = potion(table.get("potion"), name);
        final Optional<HolderSet<Instrument>> instrument = instrument(table.get("instrument"), name);
        // Every listed item must accept the potion and instrument. One unfit item rejects the
        // trade instead of being left out.
        for (final Item item : items) {
            if (potion.isPresent()) {
                checkHoldsPotion(item);
            }
            if (instrument.isPresent() && !(item instanceof InstrumentItem)) {
                throw new InvalidEntryException(
                        BuiltInRegistries.ITEM.getKey(item) + " cannot have an instrument");
            }
        }
        return new TradeResult.ItemList(items, count, potion, instrument);
    }

    /**
     * An item list shares one count, so an item whose max stack size is below that count
     * is left out of the list with a warning without losing the rest.
     */
    private List<Item> items(final String name, final Object value, final int count) {
        // Unknown ids, items that cannot stack to the shared count, and repeated ids are each
        // dropped. Only an empty result fails.
        if (!(value instanceof final List<?> ids)) {
            throw new InvalidEntryException("'items' must be a list of item ids");
        }
        final List<Item> items = new ArrayList<>();
        for (final Object id : ids) {
            final Item item = this.item(id);
            if (item == null) {
                warn("{}: unknown item '{}' left out of the list", name, id);
            } else if (count > item.getDefaultMaxStackSize()) {
                warn("{}: {} left out of the list, count {} is above its max stack size of {}",
                        name, BuiltInRegistries.ITEM.getKey(item), count, item.getDefaultMaxStackSize());
            } else if (!items.contains(item)) {
                items.add(item);
            }
        }
        if (items.isEmpty()) {
            throw new InvalidEntryException("'items' has no usable item");
        }
        return List.copyOf(items);
    }

    /**
     * Each map destination is resolved once into a {@link HolderSet}; unknown ones are left out with a warning.
     */
    private TradeResult map(final String name, @Nullable final Object value) {
        // A single string such as "minecraft:village" without brackets is not a list and rejects
        // the trade.
        if (!(value instanceof final List<?> ids)) {
            throw new InvalidEntryException("'map' must be a list of structure ids or #tags");
        }
        final List<TradeResult.Destination> destinations = new ArrayList<>();
        for (final Object id : ids) {
            final HolderSet<Structure> landmarks = structures(id);
            // An empty tag is treated like an unknown id, because it could never resolve to a
            // structure.
            if (landmarks == null || landmarks.size() == 0) {
                warn("{}: unknown structure or empty tag '{}' left out of the map list", name, id);
                continue;
            }
            // id is known to be a String here, since structures() returns null for any other type.
            // Its text is kept as the destination name.
            destinations.add(new TradeResult.Destination(id.toString(), landmarks));
        }
        if (destinations.isEmpty()) {
            throw new InvalidEntryException("'map' has no known structure");
        }
        return new TradeResult.StructureMap(List.copyOf(destinations));
    }

    /**
     * Accepts a structure id or a #tag; anything else resolves to null.
     */
    private @Nullable HolderSet<Structure> structures(final Object value) {
        if (!(value instanceof final String string)) {
            return null;
        }
        // A leading # marks a tag. The rest is parsed as the tag id, and an unknown tag gives null
        // through orElse.
        if (string.startsWith("#")) {
            final ResourceLocation id = ResourceLocation.tryParse(string.substring(1));
            return id == null ? null : this.structures
                    .getTag(TagKey.create(Registries.STRUCTURE, id)).orElse(null);
        }
        // A plain id is wrapped in a one-element direct HolderSet, so tags and single structures
        // share one type downstream.
        final ResourceLocation id = ResourceLocation.tryParse(string);
        return id == null ? null : this.structures.getHolder(id)
                .<HolderSet<Structure>>map(holder -> HolderSet.direct(List.of(holder))).orElse(null);
    }

    private static Optional<Holder<Potion>> potion(@Nullable final Object value, final String name) {
        if (value == null) {
            return Optional.empty();
        }
        // A non-string or unparsable value leaves id null. That falls through to the same "unknown
        // potion" error as an unregistered id.
        final ResourceLocation id = value instanceof final String string ? ResourceLocation.tryParse(string) : null;
        final Optional<Holder.Reference<Potion>> potion = id == null
                ? Optional.empty() : BuiltInRegistries.POTION.getHolder(id);
        if (potion.isEmpty()) {
            throw new InvalidEntryException("unknown potion '" + value + "' in " + shortName(name));
        }
        return Optional.of(potion.get());
    }

    private static void checkHoldsPotion(final Item item) {
        // The item's default components decide whether it can carry a potion; the item class is
        // not checked.
        if (!item.components().has(DataComponents.POTION_CONTENTS)) {
            throw new InvalidEntryException(BuiltInRegistries.ITEM.getKey(item) + " cannot hold a potion");
        }
    }

    /**
     * An id pins a single instrument, a #tag matches every instrument in it.
     * An unknown id or an empty tag is rejected.
     */
    private static Optional<HolderSet<Instrument>> instrument(@Nullable final Object value, final String name) {
        if (value == null) {
            return Optional.empty();
        }
        HolderSet<Instrument> instruments = null;
        // Non-string values match neither branch, leave instruments null, and are rejected below.
        if (value instanceof final String string && string.startsWith("#")) {
            final ResourceLocation id = ResourceLocation.tryParse(string.substring(1));
            instruments = id == null ? null : BuiltInRegistries.INSTRUMENT
                    .getTag(TagKey.create(Registries.INSTRUMENT, id)).orElse(null);
        } else if (value instanceof final String string) {
            final ResourceLocation id = ResourceLocation.tryParse(string);
            instruments = id == null ? null : BuiltInRegistries.INSTRUMENT.getHolder(id)
                    .<HolderSet<Instrument>>map(holder -> HolderSet.direct(List.of(holder))).orElse(null);
        }
        // An unknown id, a missing tag and an empty tag all end in the same rejection.
        if (instruments == null || instruments.size() == 0) {
            throw new InvalidEntryException("unknown instrument '" + value + "' in " + shortName(name));
        }
        return Optional.of(instruments);
    }

    private int count(@Nullable final Object value, final String name) {
        if (value == null) {
            return 1;
        }
        final Long count = wholeNumber(value);
        // A missing count defaults to 1. Zero, a value above 64, or a decimal rejects the trade.
        if (count == null || count < 1 || count > MAX_COUNT) {
            throw new InvalidEntryException("count in " + shortName(name)
                    + " must be a whole number from 1 to " + MAX_COUNT + ", got '" + value + "'");
        }
        return count.intValue();
    }

    private static void checkStackSize(final Item item, final int count, final String name) {
        // Uses the item's default max stack size, not one from any component the trade might add.
        if (count > item.getDefaultMaxStackSize()) {
            throw new InvalidEntryException("count " + count + " in " + shortName(name)
                    + " is above the max stack size of " + BuiltInRegistries.ITEM.getKey(item)
                    + " (" + item.getDefaultMaxStackSize() + ")");
        }
    }

    private @Nullable Item item(@Nullable final Object value) {
        final ResourceLocation id = value instanceof final String string ? ResourceLocation.tryParse(string) : null;
        // Air is excluded, as are items outside the enabled feature flags, so a disabled item
        // reads as unknown.
        return id == null ? null : BuiltInRegistries.ITEM.getOptional(id)
                .filter(item -> item != Items.AIR && item.isEnabled(this.features))
                .orElse(null);
    }

    /** Accepts only integer values; anything else, decimals included, gives null. */
    private static @Nullable Long wholeNumber(final Object value) {
        // Only Integer and Long pass, so a decimal such as 3.0, or any other Number type, is
        // rejected even when it is whole.
        return value instanceof Integer || value instanceof Long ? ((Number) value).longValue() : null;
    }

    /**
     * Only warns and never throws, so a misspelt key leaves the trade loaded without that value.
     */
    private void unknownKeys(final String name, final UnmodifiableConfig table, final Set<String> known) {
        for (final UnmodifiableConfig.Entry entry : table.entrySet()) {
            if (!known.contains(entry.getKey())) {
                warn("{}: unknown key '{}', ignored", name, entry.getKey());
            }
        }
    }

    /**
     * Keeps the text after the last space, e.g. "useful trade 1 price2" gives "price2". A name
     * without spaces is returned whole.
     */
    private static String shortName(final String name) {
        return name.substring(name.lastIndexOf(' ') + 1);
    }

    private void warn(final String message, final Object... args) {
        // Fills the {} placeholders the way SLF4J does and prefixes the config path, so each
        // warning names the file it came from.
        WorthwhileWanderingTrader.LOGGER.warn("{}: {}", file, MessageFormatter.arrayFormat(message, args).getMessage());
    }

    /** Thrown while reading a trade, always carries the reason for the log line. */
    private static final class InvalidEntryException extends RuntimeException {
        InvalidEntryException(final String message) {
            // Suppression and the stack trace are turned off, which keeps the exception cheap.
            // Only its message is used, in the "skipped" warning.
            super(message, null, false, false);
        }
    }
}
