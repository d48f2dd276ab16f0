/*
 * Map that forwards each operation to a wrapped map, so subclasses override only the calls they
 * must change, as LinkedIndexedMap does for mutation and views. Every method goes through
 * delegate(), so equality, hashing and text output match the wrapped map.
 */
package com.telnetor.android.util.collect;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class ForwardingMap<K, V> extends MapBase<K, V> {

    /**
     * Transient and package-visible, so a serializable subclass can write the map itself and
     * reassign it when reading.
     */
    transient Map<K, V> map; 
    
    protected ForwardingMap(Map<K,V> map) {
        // Rejects null at construction rather than failing on the first forwarded call.
        if (map == null) throw new IllegalArgumentException("Map must not be null");
        this.map = map;
    }
    
    protected Map<K,V> delegate() {
        return this.map;
    }
    
    @Override
    public void clear() {
        delegate().clear();
    }

    @Override
    public boolean containsKey(Object key) {
        return delegate().containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return delegate().containsValue(value);
    }
    

    @Override
    public Set<Map.Entry<K,V>> entrySet() {
        return delegate().entrySet();
    }

    
    @Override
    public boolean equals(Object obj) {
        // Identity short-circuits; otherwise another map is equal when its entries equal the
        // delegate's.
        return (obj == this) ? true : delegate().equals(obj);
    }
    
    @Override
    public V get(Object key) {
        return delegate().get(key);
    }
    
    @Override
    public int hashCode() {
        return delegate().hashCode();
    }
    
    @Override
    public boolean isEmpty() {
        return delegate().isEmpty();
    }

    @Override
    public Set<K> keySet() {
        return delegate().keySet();
    }
    
    
    @Override
    public V put(K key, V value) {
        return delegate().put(key, value);
    }
    
    @Override
    public void putAll(Map<? extends K,? extends V> map) {
        delegate().putAll(map);
    }
    
    @Override
    public V remove(Object key) {
        return delegate().remove(key);
    }
    
    @Override
    public int size() {
        return delegate().size();
    }
    
    @Override
    public String toString() {
        return delegate().toString();
    }
    
    @Override
    public Collection<V> values() {
        return delegate().values();
    }
}
