package net.minecraft.world.item;

/** Stand-in for Minecraft's Item: a registrable item type. */
public class Item {
}
