package com.telnetor.android.util.collect;

import java.util.Iterator;
import java.util.Map;

/**
 * Iterates over map entries and returns key
 */
class KeySetIterator extends ForwardingIterator {
    
    @SuppressWarnings("rawtypes")
    final LinkedIndexedMap.OrderedKeySet owner; 
    
    KeySetIterator(LinkedIndexedMap.OrderedKeySet owner, Iterator iterator) {
        super(iterator);
        this.owner = owner;
    }
    
    /**
     * Yields each entry's key in insertion order; remove passes through to the entry iterator.
     */
    @Override
    public Object next() {
        // extract key from map entry
        return ((Map.Entry) delegate().next()).getKey();
    }
}
