package com.refinedmods.refinedstorage.item.blockitem;

import net.minecraft.world.item.Item;

/** Stand-in for Refined Storage 1.x's EnergyBlockItem: a creative one shows no energy bar or tooltip. */
public class EnergyBlockItem extends Item {

    private final boolean creative;

    public EnergyBlockItem(boolean creative) {
        this.creative = creative;
    }
}
