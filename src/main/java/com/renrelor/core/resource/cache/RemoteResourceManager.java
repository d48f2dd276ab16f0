/*
 * Coordinates resource downloads into a ResourceCache and reading them back out. fetch and load
 * add at most one request per resource to the RequestQueue and record it in requests. The request
 * callbacks remove that entry and, on success, notify Observers with the resource. isAvailable,
 * getFile, openStream and decodeBitmap then read what the cache holds.
 */
package com.renrelor.core.resource.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.renrelor.core.exception.BaseException;
import com.renrelor.core.exception.ResourceException;
import com.renrelor.core.network.AbstractHttpRequest;
import com.renrelor.core.network.RequestQueue;
import com.renrelor.core.network.StatusCallback;
import com.renrelor.core.resource.model.LocalResource;
import com.renrelor.core.resource.model.RequestResource;
import com.renrelor.core.resource.model.Resource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.ConcurrentHashMap;

public class RemoteResourceManager extends Observable {
	/**
	 * Pending downloads keyed by resource; a ConcurrentHashMap because callbacks remove entries
	 * while callers add them.
	 */
	Map<Resource, AbstractHttpRequest> requests;
	ResourceCache cache;
	private RequestQueue requestQueue;
	private final boolean cacheEnabled = false;
	private Context context;

	public RemoteResourceManager(Context context, ResourceCache cache,
			RequestQueue queue) {
		this.context = context;
		this.cache = cache;
		this.requestQueue = queue;
		requests = new ConcurrentHashMap<Resource, AbstractHttpRequest>();
	}

	// Made reachable from the request callbacks in this package.
	@Override
	protected synchronized void setChanged() {
		super.setChanged();
	}

	/**
	 * A RequestResource goes to load() so that its own callback is used; other resources must have
	 * an http or https URI, or a RuntimeException is thrown.
	 */
	public AbstractHttpRequest<File> fetch(Resource resource)
			throws URISyntaxException {
		if (resource instanceof RequestResource) {
			return load((RequestResource) resource);
		}
		AbstractHttpRequest request;
		// A resource already in flight gets its existing request back, so repeated calls do not
		// queue duplicates.
		if (requests.containsKey(resource)) {
			request = requests.get(resource);
		} else {
			String scheme = resource.getUri().getScheme().toLowerCase();
			if (!scheme.equals("http") && !scheme.equals("https")) {
				throw new RuntimeException("request only support http");
			}
			// The same resource is both the request target and the map key that the callback will
			// remove.
			request = new HttpResourceRequest(this, resource, cache, resource).obtainRequest();
			requests.put(resource, request);
			requestQueue.add(request);
		}
		return request;

	}

	public AbstractHttpRequest<File> load(RequestResource resource) throws URISyntaxException {
		return load(resource, resource);
	}
	
	/**
	 * Like fetch but with no scheme check, and the callback is told of completion or failure.
	 */
	public AbstractHttpRequest<File> load(Resource resource, StatusCallback callback)
			throws URISyntaxException {
		AbstractHttpRequest request;
		if (requests.containsKey(resource)) {
			request = requests.get(resource);
		} else {
			request = new CallbackResourceRequest(this, resource, cache, callback, resource,
					callback).obtainRequest();
			requests.put(resource, request);
			requestQueue.add(request);
		}
		return request;
	}
	
	/**
	 * Returns null when the cache has no entry or the read fails, so callers must check for null.
	 */
	public InputStream openStream(Uri uri) {
		try {
			return cache.openStream(uri);
		} catch (IOException e) {
			Log.e("RemoteResourceManager", e.getMessage());
		} catch (OutOfMemoryError e) {
			Log.e("RemoteResourceManager", e.getMessage());
		}
		return null;
	}

	/**
	 * Returns false while a download is pending, even if an old file exists; a LocalResource
	 * counts as always available.
	 */
	public boolean isAvailable(Resource resource) {
		if (requests.containsKey(resource)) {
			return false;
		}
		if (resource instanceof LocalResource) {
			return true;
		}
		return cache.exists2(resource.getUri());
	}

	public Uri getUri(Resource resource) {
		// Wraps the cache file path in a file URI.
		return Uri.fromFile(getFile(resource));
	}

	public File getFile(Resource resource) {
		return cache.getFile(resource.getUri());
	}

	public InputStream openResourceStream(Resource resource) {
		return openStream(resource.getUri());
	}

	/**
	 * The first decode uses default settings. If memory runs out, the stream is reopened, because
	 * the first one was consumed, and decoded with RGB_565 at half size. A 2000x1000 image then
	 * drops from 8 MB in ARGB_8888 to 1000x500 at 2 bytes per pixel, which is 1 MB. A second
	 * OutOfMemoryError becomes a ResourceException with code 2004.
	 */
	public Bitmap decodeBitmap(Resource resource) throws BaseException {
		InputStream stream = openResourceStream(resource);
		try {
			return BitmapFactory.decodeStream(stream);
		} catch (OutOfMemoryError e) {
			// retry with a smaller, down-sampled bitmap
		} finally {
			closeQuietly(stream);
		}
		InputStream retryStream = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inSampleSize = 2;
			retryStream = openResourceStream(resource);
			return BitmapFactory.decodeStream(retryStream, null,
					options);
		} catch (OutOfMemoryError e) {
			throw new ResourceException(2004, e);
		} finally {
			closeQuietly(retryStream);
		}
	}

	/**
	 * Tolerates null, since openStream can return null.
	 */
	private static void closeQuietly(InputStream stream) {
		if (stream == null) {
			return;
		}
		try {
			stream.close();
		} catch (IOException e) {
			// nothing more to do for a failed close
		}
	}
}
