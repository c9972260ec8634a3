/*
 * Replacement for the maker's network library callback (com.sdk.sq.net), which can't be had:
 * written from its callers, not the maker's code.
 */
package com.sdk.sq.net;

/**
 * Result of one {@link HttpUtil#post} request; it is called on the worker thread that made the
 * request.
 */
public abstract class HttpRequestCallBack {

    /** The server answered 2xx; body is the answer's text. */
    public abstract void onRequestSuccess(String body);

    /** The request failed: no connection, or an answer other than 2xx. */
    public abstract void onRequestError(String msg);

    /** The server did not answer in time; callers may leave it out, and it then counts as an error. */
    public void onNetTimeOut(String msg) {
        onRequestError(msg);
    }
}
