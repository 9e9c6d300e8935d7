package net.minecraftforge.common.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Forge's MutableHashedLinkedMap: an ordered map that can be iterated over its entries. */
public class MutableHashedLinkedMap<K, V> extends LinkedHashMap<K, V> implements Iterable<Map.Entry<K, V>> {

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        return entrySet().iterator();
    }
}
