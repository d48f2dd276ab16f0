package com.renrelor.core.exception;

/**
 * The server answered with a status other than 200; 3001 stands for no network.
 */
public class HttpStatusException extends NetworkException {
	private final int statusCode;

	public HttpStatusException(int statusCode, String message) {
		super(statusCode + " " + message);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
