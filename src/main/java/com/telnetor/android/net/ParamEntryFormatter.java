/*
 * Guava Function that maps a key/value entry to key=value with only the value encoded; for
 * example, key q with value "a b" gives q=a%20b.
 */
package com.telnetor.android.net;

import android.net.Uri;

import com.google.common.base.Function;

import java.util.Map;

/**
 * Formats one request parameter as key=value for a query string, with the value URL-encoded.
 */
class ParamEntryFormatter implements Function<Map.Entry<String, String>, String> {

    @Override
    public String apply(Map.Entry<String, String> entry) {
        return entry.getKey() + "=" + Uri.encode(entry.getValue());
    }
}
