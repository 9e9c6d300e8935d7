package com.refinedmods.refinedstorage.config;

/**
 * Stand-in for Refined Storage 1.x's server config: the sections with a
 * {@code useEnergy} toggle, energy on at start. Fields are public so a test
 * can take a section away or stop a value's cache.
 */
public final class ServerConfig {

    public Section controller = new Section();
    public Section portableGrid = new Section();
    public Section wirelessGrid = new Section();
    public Section wirelessFluidGrid = new Section();
    public Section wirelessCraftingMonitor = new Section();

    public Section getController() {
        return controller;
    }

    public Section getPortableGrid() {
        return portableGrid;
    }

    public Section getWirelessGrid() {
        return wirelessGrid;
    }

    public Section getWirelessFluidGrid() {
        return wirelessFluidGrid;
    }

    public Section getWirelessCraftingMonitor() {
        return wirelessCraftingMonitor;
    }

    /** A section of the config. */
    public static final class Section {

        public final BooleanValue useEnergy = new BooleanValue(true);

        public boolean getUseEnergy() {
            return useEnergy.get();
        }
    }

    /** Stand-in for Forge's wrapped config value: the file's value, and a cache that get() answers from. */
    public static final class BooleanValue {

        /** Whether get() keeps and answers from the cache. */
        public boolean useCache = true;
        private Boolean cachedValue;
        private boolean inFile;

        BooleanValue(boolean inFile) {
            this.inFile = inFile;
        }

        public Boolean get() {
            if (!useCache) {
                return inFile;
            }
            if (cachedValue == null) {
                cachedValue = inFile;
            }
            return cachedValue;
        }

        /** Stores the value as the config file would, and clears the cache. */
        public void set(Boolean value) {
            inFile = value;
            cachedValue = null;
        }
    }
}
