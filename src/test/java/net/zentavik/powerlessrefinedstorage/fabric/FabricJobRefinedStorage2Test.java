/*
 * Runs PowerlessFabric's main entrypoint once while Refined Storage 2.x/3.x looks uninitialised,
 * then runs the full Fabric sequence, and checks that this later run switches requireEnergy off.
 */
package net.zentavik.powerlessrefinedstorage.fabric;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.refinedmods.refinedstorage.common.Platform;

import launcher.Launcher;

import org.junit.jupiter.api.Test;

/** The Fabric job, with Refined Storage 2.x/3.x, through the entrypoints fabric.mod.json names. */
class FabricJobRefinedStorage2Test {

    @Test
    void aLaterEntrypointSwitchesEnergyOffWhenTheFirstFoundRefinedStorageNotInitialised() throws Exception {
        Platform platform = Platform.INSTANCE;
        // A null INSTANCE makes Refined Storage look uninitialised for this call only; it is
        // restored before the launcher runs.
        Platform.INSTANCE = null;
        new PowerlessFabric().onInitialize();
        Platform.INSTANCE = platform;
        assertTrue(platform.getConfig().isRequireEnergy());

        Launcher.main(new String[] {"fabric", "server"});

        assertFalse(platform.getConfig().isRequireEnergy());
    }
}
