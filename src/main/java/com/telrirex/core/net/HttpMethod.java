/*
 * Request kinds a client can choose, including raw-body, upload, download and CIAS posts.
 */
package com.telrirex.core.net;

public enum HttpMethod {
    GET,
    POST,
    POST_CIAS,
    POST_RAW,
    PUT,
    PUT_RAW,
    DELETE,
    UPLOAD,
    DOWNLOAD
}
