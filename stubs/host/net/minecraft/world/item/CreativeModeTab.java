package net.minecraft.world.item;

/** Stand-in for Minecraft's CreativeModeTab. */
public class CreativeModeTab {

    /** Where an entry of a tab is shown. */
    public enum TabVisibility {
        /**
         * Minecraft's enum also has PARENT_TAB_ONLY and SEARCH_TAB_ONLY.
         */
        PARENT_AND_SEARCH_TABS
    }
}
