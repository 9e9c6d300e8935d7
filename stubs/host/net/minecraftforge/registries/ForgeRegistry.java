package net.minecraftforge.registries;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Forge's ForgeRegistry: entries and their ids, in registration order. */
public class ForgeRegistry<V> implements Iterable<V> {

    private final Map<V, ResourceLocation> keys = new LinkedHashMap<>();

    /**
     * No duplicate or frozen-registry check here; Forge's registry rejects both.
     */
    public void register(ResourceLocation key, V value) {
        keys.put(value, key);
    }

    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    @Override
    public Iterator<V> iterator() {
        return keys.keySet().iterator();
    }
}
