/*
 * Minimal mutable pair with a fixed key; it implements no interface and defines no equals or
 * hashCode.
 */
package com.telnetor.android.util.collect;

/**
 * Holds one key and its value; the value can be replaced.
 */
public class SimpleMapEntry<K, V> {

    private final K key;
    private V value;

    public SimpleMapEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    /**
     * Returns the replaced value, as Map.Entry.setValue does.
     */
    public V setValue(V value) {
        V old = this.value;
        this.value = value;
        return old;
    }
}
