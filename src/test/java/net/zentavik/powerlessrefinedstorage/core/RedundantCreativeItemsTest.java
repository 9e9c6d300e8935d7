/*
 * Tests RedundantCreativeItems.matches, given a registry namespace and a path: only refinedstorage
 * ids match, a creative controller matches with or without a colour prefix, and the other four
 * creative paths match only exactly.
 */
package net.zentavik.powerlessrefinedstorage.core;

import static net.zentavik.powerlessrefinedstorage.core.RedundantCreativeItems.matches;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class RedundantCreativeItemsTest {

    @Test
    void matchesRefinedStorageCreativeControllersAndTheFourExactPaths() {
        assertTrue(matches("refinedstorage", "creative_controller"));
        assertTrue(matches("refinedstorage", "white_creative_controller"));
        for (String path : List.of("creative_portable_grid", "creative_wireless_grid",
                "creative_wireless_fluid_grid", "creative_wireless_crafting_monitor")) {
            assertTrue(matches("refinedstorage", path), path);
        }
    }

    @Test
    void rejectsOtherNamespacesMissingPathsAndNearMisses() {
        assertFalse(matches("othermod", "creative_controller"));
        // A null path gives false rather than throwing.
        assertFalse(matches("refinedstorage", null));
        assertFalse(matches("refinedstorage", "controller"));
        // An extra suffix fails, so the four paths are not matched as prefixes.
        assertFalse(matches("refinedstorage", "creative_wireless_grid_2"));
    }
}
