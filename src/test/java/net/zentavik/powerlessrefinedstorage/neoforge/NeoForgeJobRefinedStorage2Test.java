/*
 * Tests PowerlessNeoForge on its own mod bus. Common setup alone must switch requireEnergy off.
 * When Refined Storage is not ready at common setup, the game bus's server-about-to-start event
 * must switch it off instead.
 */
package net.zentavik.powerlessrefinedstorage.neoforge;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.refinedmods.refinedstorage.common.Platform;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The NeoForge job, with Refined Storage 2.x/3.x, as NeoForge joins it. */
class NeoForgeJobRefinedStorage2Test {

    /**
     * Taken before any test nulls INSTANCE, so it stays the same Config object throughout.
     */
    private static final Platform.Config CONFIG = Platform.INSTANCE.getConfig();

    private final IEventBus modBus = BusBuilder.builder().build();

    @BeforeEach
    void energyRequired() {
        // The config is static and shared, so energy is put back on before each test.
        CONFIG.requireEnergy = true;
        new PowerlessNeoForge(modBus);
    }

    @Test
    void commonSetupSwitchesEnergyOff() {
        modBus.post(new FMLCommonSetupEvent());

        assertFalse(CONFIG.isRequireEnergy());
    }

    @Test
    void serverAboutToStartSwitchesItOffWhenRefinedStorageWasNotInitialisedAtCommonSetup() {
        Platform platform = Platform.INSTANCE;
        // Only the common setup post sees a null INSTANCE.
        Platform.INSTANCE = null;
        modBus.post(new FMLCommonSetupEvent());
        Platform.INSTANCE = platform;
        assertTrue(CONFIG.isRequireEnergy());

        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent());

        assertFalse(CONFIG.isRequireEnergy());
    }
}
