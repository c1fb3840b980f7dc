// Stand-in for Forge's MinecraftForge and its event bus
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public final class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();


    public static final class EventBus {
        private final List<Consumer<Object>> listeners = new ArrayList<>();

        @SuppressWarnings("unchecked")
        public <T> void addListener(Consumer<T> listener) {
            Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
            listeners.add(event -> {
                if (type.isInstance(event)) {
                    listener.accept((T) event);
                }
            });
        }

        /**
         * Runs listeners in registration order with no priorities or cancelling, unlike Forge's
         * bus.
         */
        public void post(Object event) {
            listeners.forEach(listener -> listener.accept(event));
        }
    }
}
