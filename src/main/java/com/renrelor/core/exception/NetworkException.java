package com.renrelor.core.exception;

/**
 * A request failed on its way to or from the server.
 */
public class NetworkException extends BaseException {

	public NetworkException(String message) {
		super(message);
	}

	public NetworkException(Throwable cause) {
		super(cause);
	}
}
