/*
 * Map subtype that adds no members; the collect classes build on it.
 */
package com.telnetor.android.util.collect;

import java.util.Map;

public interface ExtendedMap<K, V> extends Map<K, V> {
}
