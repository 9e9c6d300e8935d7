package com.refinedmods.refinedstorage.item;

import net.minecraft.world.item.Item;

/** Stand-in for Refined Storage 1.x's EnergyItem: a creative one shows no energy bar or tooltip. */
public class EnergyItem extends Item {

    private final boolean creative;

    public EnergyItem(boolean creative) {
        this.creative = creative;
    }
}
