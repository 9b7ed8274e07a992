package com.ixtaren.alm.rest.http;

import org.apache.http.StatusLine;

/**
 * Status line and body of an HTTP response, read before the response is closed
 */
public class HttpCustomResponse {

    private final StatusLine statusLine;
    /**
     * Response body as text; null when the response had no entity.
     */
    private final String entity;

    public HttpCustomResponse(StatusLine statusLine, String entity) {
        this.statusLine = statusLine;
        this.entity = entity;
    }

    public StatusLine getStatusLine() {
        return statusLine;
    }

    public String getEntity() {
        return entity;
    }
}
