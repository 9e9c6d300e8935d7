package com.refinedmods.refinedstorage.common;

/**
 * Stand-in for Refined Storage 2.x/3.x's Platform: its config. {@code INSTANCE}
 * is null while Refined Storage is not initialised; a test may set it so.
 */
public final class Platform {

    public static Platform INSTANCE = new Platform();

    private final Config config = new Config();

    public Config getConfig() {
        return config;
    }

    /** The config, energy required at start. */
    public static final class Config {

        public boolean requireEnergy = true;

        public boolean isRequireEnergy() {
            return requireEnergy;
        }
    }
}
