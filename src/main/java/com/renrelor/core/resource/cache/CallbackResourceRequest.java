/*
 * Wraps one download so that its outcome updates the shared RemoteResourceManager and is then
 * handed to the caller's StatusCallback. The manager creates it in load(), and the fetching
 * machinery in ResRequest later calls onComplete or onFailure. Both paths drop the resource from
 * manager.requests, which is what lets isAvailable report the resource as ready again.
 */
package com.renrelor.core.resource.cache;

import android.util.Log;

import com.renrelor.core.exception.BaseException;
import com.renrelor.core.network.AbstractHttpRequest;
import com.renrelor.core.network.ResRequest;
import com.renrelor.core.network.StatusCallback;
import com.renrelor.core.resource.model.Resource;

import java.io.File;
import java.net.URISyntaxException;

class CallbackResourceRequest extends ResRequest {

	/**
	 * The resource used as the key in manager.requests and passed to observers, which can differ
	 * from the one given to super.
	 */
	final Resource resource;
	final StatusCallback callback;
	final RemoteResourceManager manager;

	CallbackResourceRequest(RemoteResourceManager manager, Resource resource,
			ResourceCache cache, StatusCallback statusCallback, Resource callbackResource, StatusCallback callback)
			throws URISyntaxException {
		super(resource, cache, statusCallback);
		this.manager = manager;
		// Stores callbackResource, not resource, so removal from the map and notification use the
		// key the manager registered.
		this.resource = callbackResource;
		this.callback = callback;
	}

	public void onFetched(AbstractHttpRequest<File> request, File file) {
		Log.d("AbstractHttpRequest", "onComplete");
		manager.setChanged();
		// Removal comes before the callback and notification so that listeners calling isAvailable
		// no longer see a pending request.
		manager.requests.remove(resource);
		callback.onComplete(request, file);
		// Observable only notifies when the changed flag is set, so setChanged above must come
		// first.
		manager.notifyObservers(resource);
	}

	@Override
	public void onComplete(AbstractHttpRequest request, Object object) {
		onFetched(request, (File) object);
	}

	@Override
	public void onFailure(AbstractHttpRequest<File> request, BaseException error) {
		Log.d("AbstractHttpRequest", "onFailure");
		manager.requests.remove(resource);
		// Deletes any partial cache entry so a failed download never counts as available.
		manager.cache.remove(resource.getUri());
		manager.setChanged();
		callback.onFailure(request, error);
		error.printStackTrace();
	}
}
