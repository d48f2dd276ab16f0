/*
 * Map.Entry base whose equals and hashCode follow the Map.Entry contract through getKey and
 * getValue. Subclasses that compute the value, such as OrderedEntry, are therefore compared by
 * their live value.
 */
package com.telnetor.android.util.collect;

import java.util.Map;

public abstract class MapEntryBase<K, V> extends SimpleMapEntry<K, V> implements Map.Entry<K, V> {

    protected MapEntryBase(K key, V value) {
        super(key,value);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) { 
            return true;
        } else if (!(obj instanceof Map.Entry)) {
            return false;
        }
        
        Map.Entry<?,?> other = (Map.Entry<?,?>) obj;
        return ((getKey() != null ? getKey().equals(other.getKey()) : other.getKey() == null) &&
                (getValue() != null ? getValue().equals(other.getValue()) : other.getValue() == null));
    }

    @Override
    public int hashCode() {
        int keyHashCode = (getKey() != null ? getKey().hashCode() : 0);
        int valueHashCode = (getValue() != null ? getValue().hashCode() : 0);
        // Example: a null key with a null value gives 0, matching the hash codes of standard
        // entries with the same contents.
        return keyHashCode ^ valueHashCode;
    }

    @Override
    public V setValue(V value) {
        return super.setValue(value);
    }
}
