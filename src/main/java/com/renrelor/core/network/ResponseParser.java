package com.renrelor.core.network;

import com.renrelor.core.exception.HttpStatusException;
import com.renrelor.core.exception.ParseException2;

import java.io.IOException;

import org.apache.http.HttpEntity;

/**
 * Turns a 200 response's body into the request's result; parseGzip is used when the body comes
 * gzip-encoded.
 */
public interface ResponseParser<T> {
	T parse(HttpEntity entity, StatusCallback<?> callback)
			throws IOException, ParseException2, HttpStatusException;

	T parseGzip(HttpEntity entity, StatusCallback<?> callback)
			throws IOException, ParseException2, HttpStatusException;
}
