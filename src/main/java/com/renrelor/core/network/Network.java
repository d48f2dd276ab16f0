package com.renrelor.core.network;

import com.renrelor.core.exception.NetworkException;

/**
 * Runs requests: submit in the background (the result goes to the request's callback), execute on
 * the caller's thread.
 */
public interface Network {
	<T> int submit(AbstractHttpRequest<T> request);

	<T> T execute(AbstractHttpRequest<T> request) throws NetworkException;
}
