package com.renrelor.core.network;

import com.renrelor.core.exception.RequestBuildException;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.InputStreamEntity;

/**
 * Base of an API client: its calls build ApiRequests and add them to the request queue.
 */
public class BaseApi {
	protected RequestQueue requestQueue;

	public void setRequestQueue(RequestQueue requestQueue) {
		this.requestQueue = requestQueue;
	}

	/**
	 * A GET (params in the query) or POST (params as the form body) request.
	 */
	public static class ApiRequest<T> extends AbstractHttpRequest<T> {
		private final int method;
		private final List<NameValuePair> params;
		private Header[] headers;

		public ApiRequest(int method, URI uri, List<NameValuePair> params, StatusCallback<T> callback) {
			super(uri, callback);
			this.method = method;
			this.params = params != null ? params : new ArrayList<NameValuePair>();
		}

		/** Sets the parser, a stream to send as the body instead of the params, and extra headers. */
		public ApiRequest<T> build(ResponseParser<T> parser, InputStream resStream, Header[] headers) {
			this.parser = parser;
			this.resStream = resStream;
			this.headers = headers;
			return this;
		}

		@Override
		public HttpUriRequest obtainRequest() throws RequestBuildException {
			HttpUriRequest request;
			try {
				if (method == GET) {
					request = new HttpGet(params.isEmpty() ? uri : new URIBuilder(uri).addParameters(params).build());
				} else {
					HttpPost post = new HttpPost(uri);
					post.setEntity(resStream != null ? new InputStreamEntity(resStream, -1)
							: new UrlEncodedFormEntity(params, "UTF-8"));
					request = post;
				}
			} catch (URISyntaxException | UnsupportedEncodingException e) {
				throw new RequestBuildException(e);
			}
			if (headers != null) {
				request.setHeaders(headers);
			}
			return request;
		}
	}
}
