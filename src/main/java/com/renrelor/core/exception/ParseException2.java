package com.renrelor.core.exception;

/**
 * The response body could not be parsed.
 */
public class ParseException2 extends NetworkException {

	public ParseException2(Throwable cause) {
		super(cause);
	}
}
