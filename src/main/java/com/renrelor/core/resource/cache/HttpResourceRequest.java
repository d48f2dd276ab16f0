/*
 * Wraps a plain download started by RemoteResourceManager.fetch that has no caller callback.
 * Success clears the pending entry in manager.requests and notifies the manager's observers.
 * Failure clears that entry, deletes the cache file and sets the changed flag, but does not
 * notify.
 */
package com.renrelor.core.resource.cache;

import com.renrelor.core.exception.BaseException;
import com.renrelor.core.network.AbstractHttpRequest;
import com.renrelor.core.network.ResRequest;
import com.renrelor.core.resource.model.Resource;

import java.io.File;
import java.net.URISyntaxException;

class HttpResourceRequest extends ResRequest {

	final Resource resource;
	final RemoteResourceManager manager;

	HttpResourceRequest(RemoteResourceManager manager, Resource resource,
			ResourceCache cache, Resource callback) throws URISyntaxException {
		super(resource, cache);
		this.manager = manager;
		// This is the key in manager.requests and the argument observers receive.
		this.resource = callback;
	}

	public void onFetched(AbstractHttpRequest<File> request, File file) {
		manager.setChanged();
		manager.requests.remove(resource);
		manager.notifyObservers(resource);
	}

	@Override
	public void onComplete(AbstractHttpRequest request, Object object) {
		onFetched(request, (File) object);
	}

	@Override
	public void onFailure(AbstractHttpRequest<File> request, BaseException error) {
		// After failure the resource counts as neither pending nor cached, so a later fetch starts
		// a new download.
		manager.requests.remove(resource);
		manager.cache.remove(resource.getUri());
		manager.setChanged();
		error.printStackTrace();
	}
}
