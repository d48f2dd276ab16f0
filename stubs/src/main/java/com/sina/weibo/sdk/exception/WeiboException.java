// Stand-in for the Weibo SDK (WeiboException) for this build; not Sina code.
package com.sina.weibo.sdk.exception;

/** A Weibo failure; for an API call the message is the server's JSON error body. */
public class WeiboException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public WeiboException(String message) {
        super(message);
    }
}
