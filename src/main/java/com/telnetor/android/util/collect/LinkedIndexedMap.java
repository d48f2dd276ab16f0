/*
 * Map that keeps keys in insertion order and lets callers read, set and remove entries by
 * position. A backing map, a HashMap by default, holds the pairs, while keyList holds each key
 * once in the order it was first added. put, remove and clear update both, so positions stay
 * aligned with the map. The entry, key and value views are built over keyList, so iteration
 * follows insertion order.
 */
package com.telnetor.android.util.collect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractList;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LinkedIndexedMap<K,V> extends ForwardingMap<K,V> implements IndexedMap<K,V>, Serializable {

    private static final long serialVersionUID = 2728177751851003750L;
    
    private final List<K> keyList;
    
    public LinkedIndexedMap() {
        this(new HashMap<K,V>());
    }
    
    protected LinkedIndexedMap(Map<K,V> map) {
        super(map);
        this.keyList = new ArrayList<K>();
        // Seeds the key order from the wrapped map's own iteration order, so a map passed in keeps
        // its existing keys.
        this.keyList.addAll(delegate().keySet());
    }
    
    // serailization
//-------------------------------------------------------------------------------------------------
    
    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream oin) throws IOException, ClassNotFoundException {
        // Restores the final keyList; the transient map is then read back in the same order
        // writeObject wrote it.
        oin.defaultReadObject();    // keyList filed
        this.map = (Map<K, V>) oin.readObject();
    }

    private void writeObject(ObjectOutputStream sout) throws IOException {
        sout.defaultWriteObject();  // keyList filed
        sout.writeObject(this.map);
    }
    
    
    // methods specific to IndexedMap
//-------------------------------------------------------------------------------------------------

    public K getKeyAt(int index) {
        // Valid positions run from 0 to size()-1; ArrayList throws IndexOutOfBoundsException
        // outside that range.
        return this.keyList.get(index);
    }

    public V setValueAt(int index, V value) {
        // The key already exists, so put replaces the value and leaves its position unchanged.
        return put(this.keyList.get(index), value);
    }
    
    public V getValueAt(int index) {
        return get(this.keyList.get(index));
    }
    
    public V removeAt(int index) {
        // Goes through remove, so both the map and keyList drop the key. Later positions shift
        // down by one: removing index 0 of [a,b,c] leaves b at 0.
        return remove(getKeyAt(index));
    }
    
    // methods specific to Java Map interface
//-------------------------------------------------------------------------------------------------
    
    @Override
    public void clear() {
        delegate().clear();
        // Both stores must be cleared, or positions would point at keys that are missing from the
        // map.
        keyList.clear();
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return new OrderedEntrySet<K,V>(this,this.keyList);
    }

    @Override
    public Set<K> keySet() {
        return new OrderedKeySet<K>(this);
    }

    @Override
    public V put(K key, V value) {
        V result;
        // An existing key keeps its position: put a, put b, then put a again leaves the order [a,
        // b], with a's value replaced.
        if (delegate().containsKey(key)) {
            result = delegate().put(key,value);           // update existing element
        } else {
            result = delegate().put(key,value);           // add new element
            // Appended after the map write, so a new key always takes the last position, size()-1.
            keyList.add(key);                   
        }
        return result;
    }
    
    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        for (Map.Entry<? extends K,? extends V> entry : map.entrySet()) {
            // Routed through put, so each new key from the source is appended to keyList in the
            // source's iteration order.
            put(entry.getKey(),entry.getValue());           // use custom put() method
        }
    }
    
    @Override
    public V remove(Object key) {
        V result = null;
        // An absent key returns null without scanning the list; keyList.remove(Object) is a linear
        // scan that drops the key's single entry.
        if (delegate().containsKey(key)) {
            result = delegate().remove(key);        // remove element from map
            keyList.remove(key);                            // remove element from key list 
        } 
        return result;
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }

        StringBuilder buf = new StringBuilder();
        buf.append('{');
        boolean first = true;
        for (Map.Entry<K,V> entry : entrySet()) {
            K key = entry.getKey();
            V value = entry.getValue();
            if (first) first = false; else buf.append(", ");
            buf.append(key == this ? "(this Map)" : key);
            buf.append('=');
            buf.append(value == this ? "(this Map)" : value);
        }
        buf.append('}');
        return buf.toString();
    }
    
    @Override
    public Collection<V> values() {
        // A List view whose get, set and remove by index forward to getValueAt, setValueAt and
        // removeAt.
        return new OrderedValues<V>(this);
    }
    
    //-------------------------------------------------------------------------------------

    /**
     * Protected implementation of Entry set
     *
     * Implementation is optimised for finding id by index
     */
    static class OrderedEntrySet<K,V> extends AbstractSet<Map.Entry<K,V>> {

        private final LinkedIndexedMap<K,V> map;
        private final List<K> keys;

        /**
         * Backing entry set, fetched on first need and reused; it serves only order-free checks
         * such as contains, equals and hashCode.
         */
        private Set<Map.Entry<K,V>> cachedEntries;

        public OrderedEntrySet(LinkedIndexedMap<K,V> map, List<K> keys) {
            this.map = map;
            this.keys = keys;
        }

        private Set<Map.Entry<K,V>> entries() {
            if (this.cachedEntries == null) {
                this.cachedEntries = map.delegate().entrySet();
            }
            return this.cachedEntries;
        }
        
        @Override
        public void clear() {
            map.clear();
        }

        @Override
        public boolean contains(Object element) {
            return entries().contains(element);
        }

        @Override
        public boolean containsAll(Collection<?> elements) {
            return entries().containsAll(elements);
        }

        @Override
        public boolean equals(Object obj) {
            return (obj == this) ? true : entries().equals(obj);
        }

        @Override
        public int hashCode() {
            return entries().hashCode();
        }
        
        @Override
        public boolean isEmpty() {
            return map.isEmpty();
        }

        @Override
        public Iterator<Map.Entry<K,V>> iterator() {
            // Iteration walks the shared key list rather than the backing entry set, which gives
            // insertion order.
            return new OrderedIterator<K,V>(map,keys);
        }

        @Override
        public boolean remove(Object element) {
            boolean result = false;
            // Removes only an entry whose key and value both match, and does so through map.remove
            // so that keyList drops the key too.
            if (element instanceof Map.Entry && entries().contains(element)) {
                @SuppressWarnings("rawtypes")
                Object key = ((Map.Entry)element).getKey();
                map.remove(key);
                result = true;
            }
            return result;
        }
        
        @Override
        public int size() {
            return map.size();
        }
        
        @Override
        public String toString() {
            return entries().toString();
        }
    }
    
    //-------------------------------------------------------------------------------------
    
    static class OrderedIterator<K,V> extends ForwardingIterator<K,Map.Entry<K,V>> {

        private final LinkedIndexedMap<K,V> map;
        /**
         * Last key returned by next; remove needs it to delete the same key from the backing map.
         */
        private K currentKey = null;

        OrderedIterator(LinkedIndexedMap<K,V> map, List<K> keys) {
            super(keys.iterator());
            this.map = map;
        }

        @Override
        public Map.Entry<K,V> next() {
            currentKey = delegate().next();
            return new OrderedEntry<K,V>(map,currentKey);
        }
     
        @Override
        public void remove() {
            // The list iterator's remove runs first. It throws IllegalStateException if next was
            // not called, before the backing map is touched; otherwise it drops the key from
            // keyList.
            super.remove();
            map.delegate().remove(currentKey);
        }
    }

    static class OrderedEntry<K,V> extends MapEntryBase<K,V> {

        private final LinkedIndexedMap<K,V> map;

        OrderedEntry(LinkedIndexedMap<K,V> map, K key) {
            // Holds only the key; getValue reads the map each time, so no value is stored.
            super(key, null);
            this.map = map;
        }

        @Override
        public V getValue() {
            // Reads live, so a later put to the same key shows through an entry that was already
            // handed out.
            return map.get(getKey());
        }

        @Override
        public V setValue(V value) {
            // Writes straight to the backing map, leaves keyList as it is, and returns the
            // previous value.
            return map.delegate().put(getKey(),value);
        }
    }   
    
    //-------------------------------------------------------------------------------------
    
    static class OrderedKeySet<K> extends AbstractSet<K> {
        
        private final LinkedIndexedMap<K,Object> map;
        
        OrderedKeySet(LinkedIndexedMap<K,?> map) {
            this.map = (LinkedIndexedMap<K,Object>) map;
        }

        @Override
        public void clear() {
            map.clear();
        }

        @Override
        public boolean contains(Object element) {
            return map.containsKey(element);
        }

        @Override
        public Iterator<K> iterator() {
            // Keys come from the ordered entry iterator, so they follow keyList, and removal
            // through it updates both stores.
            return new KeySetIterator(this,map.entrySet().iterator());
        }
        
        @Override
        public int size() {
            return map.size();
        }
    }
    
    static class OrderedValues<V> extends AbstractList<V> {

        private final LinkedIndexedMap<Object,V> map;
        
        OrderedValues(LinkedIndexedMap<?,V> map) {
            this.map = (LinkedIndexedMap<Object,V>) map;
        }
        
        @Override
        public void clear() {
            map.clear();
        }

        @Override
        public boolean contains(Object element) {
            return map.containsValue(element);
        }

        @Override
        public V get(int index) {
            return map.getValueAt(index);
        }

        @Override
        public Iterator<V> iterator() {
            // Values come from the ordered entry iterator, so they line up with get(index).
            return new ValuesIterator(this,map.entrySet().iterator());
        }

        @Override
        public V remove(int index) {
            return map.removeAt(index);
        }

        @Override
        public V set(int index, V element) {
            return map.setValueAt(index,element);
        }

        @Override
        public int size() {
            return map.size();
        }
    }
}
