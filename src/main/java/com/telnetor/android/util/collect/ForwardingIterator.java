package com.telnetor.android.util.collect;

import java.util.Iterator;

/**
 * Adapts an Iterator<I> to Iterator<O>: subclasses convert in next(), while hasNext and remove
 * pass straight through.
 */
public abstract class ForwardingIterator<I,O> implements Iterator<O> {

    private final Iterator<I> iterator;
    
    protected ForwardingIterator(Iterator<I> iterator) {
        if (iterator == null) throw new IllegalArgumentException("Iterator must not be null");
        this.iterator = iterator;
    }
    
    protected Iterator<I> delegate() {
        return iterator;
    }
    
    public boolean hasNext() {
        return iterator.hasNext();
    } 
    
    public void remove() {
        iterator.remove();
    }
}
