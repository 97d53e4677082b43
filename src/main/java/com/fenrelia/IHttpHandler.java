package com.fenrelia;

/**
 * Result of Utils.postAsyn / downloadAsyn, called on the main thread.
 */
public interface IHttpHandler {
    // resultCode: HTTP 状态码, 异常时 -1
    void onComplete(int resultCode, Object resultObj);
}
