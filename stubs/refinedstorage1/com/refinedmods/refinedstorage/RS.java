package com.refinedmods.refinedstorage;

import com.refinedmods.refinedstorage.config.ServerConfig;
import com.refinedmods.refinedstorage.item.EnergyItem;
import com.refinedmods.refinedstorage.item.blockitem.EnergyBlockItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for Refined Storage 1.x's Forge mod class: its server config and a few of its items. */
@Mod(RS.ID)
public final class RS {

    public static final String ID = "refinedstorage";

    public static final ServerConfig SERVER_CONFIG = new ServerConfig();

    /**
     * Registers only five items, straight from the constructor; Refined Storage 1.x registers many
     * more.
     */
    public RS() {
        register("controller", new EnergyBlockItem(false));
        register("creative_controller", new EnergyBlockItem(true));
        register("wireless_grid", new EnergyItem(false));
        register("creative_wireless_grid", new EnergyItem(true));
        register("cable", new Item());
    }

    private static void register(String path, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(ID, path), item);
    }
}
