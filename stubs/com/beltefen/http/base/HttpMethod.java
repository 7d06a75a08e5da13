/* Stand-in for the FOTA SDK's HTTP layer (com.beltefen.http, not served): request methods. */
package com.beltefen.http.base;

public enum HttpMethod {
    Get, Post
}
