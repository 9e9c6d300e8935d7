/*
 * Tests PowerlessCore with no Refined Storage present: apply must give REFINED_STORAGE_ABSENT,
 * which is not worth retrying, and ENFORCE_PROPERTY set to false must give DISABLED.
 */
package net.zentavik.powerlessrefinedstorage.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The core with no Refined Storage on the classpath. */
class PowerlessCoreTest {

    @AfterEach
    void enforce() {
        // System properties are JVM-wide, so clearing this one keeps the setting from reaching
        // other tests.
        System.clearProperty(PowerlessCore.ENFORCE_PROPERTY);
    }

    @Test
    void refinedStorageAbsentIsNotWorthRetrying() {
        Outcome outcome = PowerlessCore.apply(new RecordingLog());

        assertEquals(Outcome.REFINED_STORAGE_ABSENT, outcome);
        assertFalse(outcome.worthRetrying());
        assertFalse(PowerlessCore.isPowerless());
    }

    @Test
    void enforceFalseDisablesWhateverItsCaseAndSpaces() {
        // Mixed case and outer spaces show that the value is expected to be trimmed and compared
        // ignoring case.
        System.setProperty(PowerlessCore.ENFORCE_PROPERTY, " False ");
        RecordingLog log = new RecordingLog();

        assertEquals(Outcome.DISABLED, PowerlessCore.apply(log));
        assertEquals(List.of("Disabled by -Dpowerless.enforce=false; leaving Refined Storage alone."), log.messages);
    }
}
