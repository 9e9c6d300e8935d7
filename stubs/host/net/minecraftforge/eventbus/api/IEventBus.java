package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/** Stand-in for Forge's IEventBus: hands listening and dispatch on to NeoForge's real bus. */
@FunctionalInterface
public interface IEventBus {

    /** The NeoForge bus that does the work. */
    net.neoforged.bus.api.IEventBus bus();

    /** Listens for the event type that the consumer takes. */
    default <T extends Event> void addListener(Consumer<T> consumer) {
        bus().addListener(consumer);
    }

    default void post(Event event) {
        bus().post(event);
    }
}
