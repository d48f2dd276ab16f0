/*
 * Abstract root for ExtendedMap implementations, with no behaviour of its own.
 */
package com.telnetor.android.util.collect;

public abstract class MapBase<K, V> implements ExtendedMap<K, V> {
}
