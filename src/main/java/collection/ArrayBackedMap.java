package collection;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

/**
 * A map kept in two arrays in insertion order, so entries can also be read by index.
 */
public class ArrayBackedMap<K, V> extends AbstractMap<K, V> {
    /**
     * The number of entries.
     */
    public int size;
    private Object[] keys;
    private Object[] values;

    public ArrayBackedMap() {
        this(4);
    }

    public ArrayBackedMap(int capacity) {
        this.keys = new Object[Math.max(capacity, 1)];
        this.values = new Object[this.keys.length];
    }

    @SuppressWarnings("unchecked")
    public K keyAt(int index) {
        return (K) this.keys[index];
    }

    @SuppressWarnings("unchecked")
    public V valueAt(int index) {
        return (V) this.values[index];
    }

    @Override
    public V put(K key, V value) {
        int index = indexOf(key);
        if (index >= 0) {
            V old = valueAt(index);
            this.values[index] = value;
            return old;
        }
        if (this.size == this.keys.length) {
            this.keys = Arrays.copyOf(this.keys, this.size * 2);
            this.values = Arrays.copyOf(this.values, this.size * 2);
        }
        this.keys[this.size] = key;
        this.values[this.size] = value;
        this.size++;
        return null;
    }

    @Override
    public V get(Object key) {
        int index = indexOf(key);
        return index < 0 ? null : valueAt(index);
    }

    @Override
    public boolean containsKey(Object key) {
        return indexOf(key) >= 0;
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return new AbstractSet<Entry<K, V>>() {
            @Override
            public Iterator<Entry<K, V>> iterator() {
                return new Iterator<Entry<K, V>>() {
                    private int next;

                    @Override
                    public boolean hasNext() {
                        return this.next < size;
                    }

                    @Override
                    public Entry<K, V> next() {
                        if (!hasNext()) {
                            throw new NoSuchElementException();
                        }
                        int index = this.next++;
                        return new SimpleImmutableEntry<>(keyAt(index), valueAt(index));
                    }
                };
            }

            @Override
            public int size() {
                return size;
            }
        };
    }

    private int indexOf(Object key) {
        for (int i = 0; i < this.size; i++) {
            if (Objects.equals(this.keys[i], key)) {
                return i;
            }
        }
        return -1;
    }
}
