package com.renrelor.core.network;

import com.renrelor.core.resource.cache.ResourceCache;
import com.renrelor.core.resource.model.ProgressStatus;
import com.renrelor.core.resource.model.Resource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;

/**
 * Downloads a resource into a cache. obtainRequest gives the GET request whose answer is stored
 * under the resource's URI; this object hears its outcome, and passes progress on to the status
 * callback when one is given.
 */
public abstract class ResRequest implements StatusCallback<File> {
	private final Resource resource;
	private final ResourceCache cache;
	private final StatusCallback statusCallback;
	private final URI uri;

	public ResRequest(Resource resource, ResourceCache cache) throws URISyntaxException {
		this(resource, cache, null);
	}

	public ResRequest(Resource resource, ResourceCache cache, StatusCallback statusCallback)
			throws URISyntaxException {
		this.resource = resource;
		this.cache = cache;
		this.statusCallback = statusCallback;
		this.uri = new URI(resource.getUri().toString());
	}

	public AbstractHttpRequest<File> obtainRequest() {
		return new BaseApi.ApiRequest<File>(AbstractHttpRequest.GET, uri, null, this)
				.build(new CacheParser(), null, null);
	}

	@Override
	public void statusCallback(ProgressStatus status) {
		if (statusCallback != null) {
			statusCallback.statusCallback(status);
		}
	}

	private File store(InputStream stream, long length, StatusCallback<?> callback) throws IOException {
		try (InputStream in = stream) {
			if (statusCallback == null) {
				return cache.store(resource.getUri(), in);
			}
			return cache.storeWithProgress(resource.getUri(), in, length, callback);
		}
	}

	private class CacheParser implements ResponseParser<File> {
		@Override
		public File parse(HttpEntity entity, StatusCallback<?> callback) throws IOException {
			return store(entity.getContent(), entity.getContentLength(), callback);
		}

		@Override
		public File parseGzip(HttpEntity entity, StatusCallback<?> callback) throws IOException {
			return store(new GZIPInputStream(entity.getContent()), -1, callback);
		}
	}
}
