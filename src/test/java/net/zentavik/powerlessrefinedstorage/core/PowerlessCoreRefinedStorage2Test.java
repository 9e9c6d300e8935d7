/*
 * Checks that when Refined Storage 2.x/3.x's Platform config already has requireEnergy off, apply
 * reports ALREADY_POWERLESS and logs exactly one line.
 */
package net.zentavik.powerlessrefinedstorage.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.refinedmods.refinedstorage.common.Platform;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The core on Refined Storage 2.x/3.x. */
class PowerlessCoreRefinedStorage2Test {

    @Test
    void alreadyOffIsAlreadyPowerlessAndNothingIsWritten() {
        // The field starts true, so it is set off directly before the call.
        Platform.INSTANCE.getConfig().requireEnergy = false;
        RecordingLog log = new RecordingLog();

        assertEquals(Outcome.ALREADY_POWERLESS, PowerlessCore.apply(log));
        assertEquals(List.of("Refined Storage 2.x/3.x is already configured to run without energy; nothing to do."), log.messages);
    }
}
