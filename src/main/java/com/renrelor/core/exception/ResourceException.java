package com.renrelor.core.exception;

/**
 * A cached resource could not be read back; the code tells which step failed.
 */
public class ResourceException extends BaseException {

	public ResourceException(int code, Throwable cause) {
		super("resource error " + code, cause);
	}
}
