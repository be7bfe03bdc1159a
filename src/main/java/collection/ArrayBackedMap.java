package collection;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A map for few entries, kept as parallel lists of keys and values in insertion order.
 */
public class ArrayBackedMap<K, V> extends AbstractMap<K, V> {
    private final List<K> keys = new ArrayList<>();
    private final List<V> values = new ArrayList<>();

    @Override
    public V put(K key, V value) {
        final int index = this.keys.indexOf(key);
        if (index >= 0) {
            return this.values.set(index, value);
        }
        this.keys.add(key);
        this.values.add(value);
        return null;
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return new AbstractSet<Entry<K, V>>() {
            @Override
            public Iterator<Entry<K, V>> iterator() {
                final List<Entry<K, V>> entries = new ArrayList<>();
                for (int i = 0; i < keys.size(); i++) {
                    entries.add(new SimpleImmutableEntry<>(keys.get(i), values.get(i)));
                }
                return entries.iterator();
            }

            @Override
            public int size() {
                return keys.size();
            }
        };
    }
}
