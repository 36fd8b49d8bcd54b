// Stand-in for NoHttp (com.yolanda.nohttp): written from this app's calls.
package com.yolanda.nohttp.rest;

/**
 * 请求队列：本应用只创建它，不往里加请求。
 */
public class RequestQueue {
}
