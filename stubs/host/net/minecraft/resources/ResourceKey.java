package net.minecraft.resources;

/** Stand-in for Minecraft's ResourceKey (SRG names): the id of a registry entry. */
public final class ResourceKey<T> {

    private final ResourceLocation location;

    public ResourceKey(ResourceLocation location) {
        this.location = location;
    }

    /** The location. */
    public ResourceLocation m_135782_() {
        return location;
    }
}
