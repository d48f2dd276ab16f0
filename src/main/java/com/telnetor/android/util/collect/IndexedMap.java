/*
 * Marker for maps that can also be reached by position; it declares no methods of its own.
 */
package com.telnetor.android.util.collect;

public interface IndexedMap<K,V> extends ExtendedMap<K,V> {
}
