/*
 * HashMap that also records keys in a list in first-insertion order, so keyAt and valueAt read
 * entries by position.
 */
package collection;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A map that also keeps its keys in insertion order, so entries can be read by index.
 */
public class ArrayBackedMap<K, V> extends HashMap<K, V> {
    /**
     * The number of entries.
     */
    public int size;
    private final ArrayList<K> keys = new ArrayList<>();

    public ArrayBackedMap() {
    }

    public ArrayBackedMap(int capacity) {
        super(capacity);
    }

    public K keyAt(int index) {
        return this.keys.get(index);
    }

    public V valueAt(int index) {
        return get(this.keys.get(index));
    }

    @Override
    public V put(K key, V value) {
        // Putting a key again keeps its first position: put a, put b, then put a again leaves keys
        // [a, b] and size 2.
        if (!containsKey(key)) {
            this.keys.add(key);
            this.size++;
        }
        return super.put(key, value);
    }

    @Override
    public V remove(Object key) {
        // Later keys move down one place: removing a from [a, b] makes keyAt(0) return b.
        if (this.keys.remove(key)) {
            this.size--;
        }
        return super.remove(key);
    }
}
