package net.minecraft.resources;

/** Stand-in for Minecraft's ResourceLocation (SRG names, as Forge 1.20.1 runs): a namespaced id. */
public final class ResourceLocation {

    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** The namespace. */
    public String m_135827_() {
        return namespace;
    }

    /** The path. */
    public String m_135815_() {
        return path;
    }

    @Override
    public String toString() {
        // Any namespace or path is accepted here; Minecraft throws on characters it does not
        // allow.
        return namespace + ":" + path;
    }
}
