/*
 * Turns an iterator of map entries into one of their values. LinkedIndexedMap.OrderedValues feeds
 * it the ordered entry iterator, so values arrive in key-list order.
 */
package com.telnetor.android.util.collect;

import java.util.Iterator;
import java.util.Map;

class ValuesIterator extends ForwardingIterator {
    
    @SuppressWarnings("rawtypes")
    final LinkedIndexedMap.OrderedValues owner; 
    
    ValuesIterator(LinkedIndexedMap.OrderedValues owner, Iterator iterator) {
        super(iterator);
        this.owner = owner;
    }
    
    @Override
    public Object next() {
        // extract value from map entry
        return ((Map.Entry) delegate().next()).getValue();
    }
}
