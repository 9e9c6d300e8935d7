/*
 * Runs PowerlessCore.apply against Refined Storage 1.x's server config, whose five sections each
 * hold a useEnergy value, and checks the outcome, the log lines and every section afterwards. All
 * tests share the static RS.SERVER_CONFIG, so energyOn turns energy back on in every section
 * before each test.
 */
package net.zentavik.powerlessrefinedstorage.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.refinedmods.refinedstorage.RS;
import com.refinedmods.refinedstorage.config.ServerConfig;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The core's branches on Refined Storage 1.x. */
class PowerlessCoreRefinedStorage1Test {

    private static final ServerConfig CONFIG = RS.SERVER_CONFIG;

    /**
     * The five sections in one list, so the reset and the checks cover each of them the same way.
     */
    private static List<ServerConfig.Section> sections() {
        return List.of(CONFIG.getController(), CONFIG.getPortableGrid(), CONFIG.getWirelessGrid(),
                CONFIG.getWirelessFluidGrid(), CONFIG.getWirelessCraftingMonitor());
    }

    @BeforeEach
    void energyOn() {
        // set() also clears the value's cache, so get() answers true afterwards.
        sections().forEach(section -> section.useEnergy.set(true));
    }

    @Test
    void everythingAlreadyOffIsAlreadyPowerless() {
        sections().forEach(section -> section.useEnergy.set(false));
        RecordingLog log = new RecordingLog();

        assertEquals(Outcome.ALREADY_POWERLESS, PowerlessCore.apply(log));
        assertEquals(List.of("Refined Storage 1.x is already configured to run without energy; nothing to do."), log.messages);
        assertTrue(PowerlessCore.isPowerless());
    }

    @Test
    void anUnreachableSectionFailsWhileTheOthersAreSwitched() {
        ServerConfig.Section wirelessGrid = CONFIG.wirelessGrid;
        // With the field null, getWirelessGrid() returns null, so this one section is out of the
        // core's reach.
        CONFIG.wirelessGrid = null;
        RecordingLog log = new RecordingLog();
        Outcome outcome = PowerlessCore.apply(log);
        // Put back before any assertion, so a failing check cannot leave the shared config without
        // this section.
        CONFIG.wirelessGrid = wirelessGrid;

        assertEquals(Outcome.FAILED, outcome);
        assertTrue(outcome.worthRetrying());
        assertTrue(log.mentions("could not switch off Wireless Grid."));
        assertTrue(wirelessGrid.getUseEnergy());
        sections().stream().filter(section -> section != wirelessGrid)
                .forEach(section -> assertFalse(section.getUseEnergy()));
    }

    @Test
    void aValueWhoseCacheDoesNotTakeIsWrittenThroughSet() {
        // With the cache off, get() reads the file value, so a change kept only in memory would
        // not show; the test expects the core to write it through set() and log that.
        CONFIG.getController().useEnergy.useCache = false;
        RecordingLog log = new RecordingLog();

        assertEquals(Outcome.APPLIED, PowerlessCore.apply(log));
        assertTrue(log.mentions("this HAD to be written to Refined Storage's config file"));
        assertFalse(CONFIG.getController().getUseEnergy());
        // The other sections took the value in memory: their config file still says true.
        CONFIG.getPortableGrid().useEnergy.useCache = false;
        assertTrue(CONFIG.getPortableGrid().getUseEnergy());
    }
}
