package com.renrelor.core.exception;

/**
 * Reading or writing the connection failed.
 */
public class NetworkIOException extends NetworkException {

	public NetworkIOException(Throwable cause) {
		super(cause);
	}
}
