// Stand-in for NoHttp (com.yolanda.nohttp): written from this app's calls.
package com.yolanda.nohttp;

public enum RequestMethod {
    GET
}
