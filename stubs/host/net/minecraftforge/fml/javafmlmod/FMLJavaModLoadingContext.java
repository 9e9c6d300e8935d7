package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.neoforged.bus.api.BusBuilder;

/** Stand-in for Forge's FMLJavaModLoadingContext: hands a mod being constructed the mod bus. */
public final class FMLJavaModLoadingContext {

    private static final FMLJavaModLoadingContext CONTEXT = new FMLJavaModLoadingContext();

    /**
     * Every mod shares this bus; Forge gives each its own.
     */
    private final net.neoforged.bus.api.IEventBus modBus = BusBuilder.builder().build();

    private FMLJavaModLoadingContext() {
    }

    public static FMLJavaModLoadingContext get() {
        return CONTEXT;
    }

    public IEventBus getModEventBus() {
        return () -> modBus;
    }
}
