package net.zentavik.powerlessrefinedstorage.core;

import java.util.Set;

/**
 * Refined Storage's creative items, which are redundant once nothing needs power.
 */
public final class RedundantCreativeItems {

    private static final String REFINED_STORAGE = "refinedstorage";

    /** Any path ending in this counts as a creative controller. */
    private static final String CREATIVE_CONTROLLER_SUFFIX = "creative_controller";

    /** The creative grids and crafting monitor, matched by exact path. */
    private static final Set<String> EXACT_PATHS = Set.of(
        "creative_portable_grid",
        "creative_wireless_grid",
        "creative_wireless_fluid_grid",
        "creative_wireless_crafting_monitor"
    );

    private RedundantCreativeItems() {
    }

    /** True for a Refined Storage item id that names one of the redundant creative items. */
    public static boolean matches(String namespace, String path) {
        // The namespace is compared from the constant side, so a null namespace returns false, as
        // a null path does.
        if (!REFINED_STORAGE.equals(namespace) || path == null) return false;
        // The suffix match covers every path ending in creative_controller; for example,
        // white_creative_controller matches, while creative_controller_x does not.
        return path.endsWith(CREATIVE_CONTROLLER_SUFFIX) || EXACT_PATHS.contains(path);
    }
}
