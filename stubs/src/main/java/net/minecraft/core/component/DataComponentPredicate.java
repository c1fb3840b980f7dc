// Stand-in for Minecraft's DataComponentPredicate
package net.minecraft.core.component;

public final class DataComponentPredicate {
    public static final class Builder extends DataComponentMap {
        public <T> Builder expect(DataComponentType<? super T> type, T value) {
            put(type, value);
            return this;
        }
    }
}
