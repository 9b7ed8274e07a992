/*
 * HTTP operations the client needs, each returning the status line and the body as text. The
 * interface extends Closeable so the executor's connections can be released.
 */
package com.ixtaren.alm.rest.http;

import java.io.Closeable;
import java.io.File;

public interface HttpRequestExecutor extends Closeable {

    /**
     * When allowErrorCodes is true, a status of 400 or above comes back to the caller instead of
     * raising ClientException.
     */
    HttpCustomResponse doGetRequest(String url, boolean allowErrorCodes);

    HttpCustomResponse doPostRequest(String url);

    HttpCustomResponse doPostRequest(String url, String body);

    HttpCustomResponse doPutRequest(String url, String body);

    HttpCustomResponse doDeleteRequest(String url);

    HttpCustomResponse doUploadRequest(String url, String fileName, File file);

    HttpCustomResponse jsonPostRequest(String url, String body);
}
