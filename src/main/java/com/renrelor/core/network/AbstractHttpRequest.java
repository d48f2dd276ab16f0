package com.renrelor.core.network;

import com.renrelor.core.exception.BaseException;
import com.renrelor.core.exception.HttpStatusException;
import com.renrelor.core.exception.RequestBuildException;

import java.io.InputStream;
import java.net.URI;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * One call: its address, how to build the HTTP request, how to parse the answer and whom to tell.
 */
public abstract class AbstractHttpRequest<T> {
	public static final int GET = 1;
	public static final int POST = 2;

	private static final AtomicInteger callIds = new AtomicInteger();

	private final int callId = callIds.incrementAndGet();
	protected int priority;
	protected URI uri;
	protected ResponseParser<T> parser;
	protected StatusCallback<T> statusCallback;
	protected InputStream resStream;

	protected AbstractHttpRequest(URI uri, StatusCallback<T> statusCallback) {
		this.uri = uri;
		this.statusCallback = statusCallback;
	}

	/** The HTTP request for the current URI (a redirect changes it through setUri). */
	public abstract HttpUriRequest obtainRequest() throws HttpStatusException, RequestBuildException;

	public int getCallId() {
		return callId;
	}

	public int getPriority() {
		return priority;
	}

	public void setUri(URI uri) {
		this.uri = uri;
	}

	/** The stream sent as the request body, or null. */
	public InputStream getResStream() {
		return resStream;
	}

	public ResponseParser<T> getParser() {
		return parser;
	}

	public StatusCallback<T> getStatusCallback() {
		return statusCallback;
	}

	public void onComplete(T result) {
		statusCallback.onComplete(this, result);
	}

	public void onFailure(BaseException error) {
		statusCallback.onFailure(this, error);
	}
}
