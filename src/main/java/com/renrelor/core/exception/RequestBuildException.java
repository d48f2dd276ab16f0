package com.renrelor.core.exception;

/**
 * The HTTP request could not be built from the request's fields.
 */
public class RequestBuildException extends NetworkException {

	public RequestBuildException(Throwable cause) {
		super(cause);
	}
}
