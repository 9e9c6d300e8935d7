package net.minecraft.world.item;

/** Stand-in for Minecraft's ItemStack (SRG names): a stack of one item. */
public final class ItemStack {

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    /** The item. */
    public Item m_41720_() {
        return item;
    }
}
