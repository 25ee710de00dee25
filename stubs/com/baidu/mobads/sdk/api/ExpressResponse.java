/*
 * Stand-in for the Baidu Mobads SDK's ExpressResponse type, which is not served here. It is left
 * out of the jar: an app that uses this library brings the real SDK. BaiduGatherV9_370.parseFeed
 * only tests instanceof ExpressResponse, so the stand-in declares nothing.
 */
package com.baidu.mobads.sdk.api;

public interface ExpressResponse {
}
