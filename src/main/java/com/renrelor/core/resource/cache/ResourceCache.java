/*
 * Defines the storage operations that RemoteResourceManager and the request classes use. A Uri is
 * the key for an entry across lookup, reading, writing and removal.
 */
package com.renrelor.core.resource.cache;

import android.net.Uri;

import com.renrelor.core.network.StatusCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface ResourceCache {
	public boolean exists2(Uri url);

	public File getFile(Uri url);

	public InputStream openStream(Uri url) throws IOException;

	public File store(Uri uri, InputStream stream) throws IOException;

	/**
	 * Same as store, but also reports progress to the callback while copying.
	 */
	public File storeWithProgress(Uri uri, InputStream stream, long streamLength, StatusCallback callback)
			throws IOException;

	public void remove(Uri url);
}
