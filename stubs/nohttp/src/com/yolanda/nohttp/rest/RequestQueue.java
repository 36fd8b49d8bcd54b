// Stand-in for NoHttp (com.yolanda.nohttp): written from this app's calls.
package com.yolanda.nohttp.rest;

/**
 * Request queue: this app only creates it and adds no request.
 */
public class RequestQueue {
}
