// Stand-in for the Weibo SDK's WeiboException, the error its calls report.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
