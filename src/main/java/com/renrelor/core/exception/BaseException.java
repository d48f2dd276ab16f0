package com.renrelor.core.exception;

/**
 * Root of the library's checked failures; callbacks receive it in onFailure.
 */
public class BaseException extends Exception {

	public BaseException(String message) {
		super(message);
	}

	public BaseException(Throwable cause) {
		super(cause);
	}

	public BaseException(String message, Throwable cause) {
		super(message, cause);
	}
}
