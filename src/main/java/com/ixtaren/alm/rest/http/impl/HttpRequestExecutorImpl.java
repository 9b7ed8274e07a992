/*
 * Sends every request through one Apache HttpClient, built at construction with basic credentials
 * for any scope and a fixed request configuration. Each public method builds its request, attaches
 * an XML, JSON or file body where needed, and hands it to execute. execute adds an XML Accept
 * header unless one is already set, reads the whole body as UTF-8 and closes the response. A
 * status of 400 or above and any I/O error become ClientException; only doGetRequest can let error
 * statuses through. close shuts down the client and its connections.
 */
package com.ixtaren.alm.rest.http.impl;

import com.ixtaren.alm.rest.exception.ClientException;
import com.ixtaren.alm.rest.http.HttpCustomResponse;
import com.ixtaren.alm.rest.http.HttpRequestExecutor;
import com.ixtaren.alm.rest.http.ProxySettings;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHeaders;
import org.apache.http.HttpHost;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Apache HttpClient executor: one client for all calls, which keeps the session cookies that ALM sets
 */
public class HttpRequestExecutorImpl implements HttpRequestExecutor {

    /**
     * UTF-8 application/xml. It is both the content type of POST and PUT bodies and the default
     * Accept value.
     */
    private static final ContentType XML = ContentType.create("application/xml", StandardCharsets.UTF_8);

    private final CloseableHttpClient httpClient;

    public HttpRequestExecutorImpl(String username, String password) {
        // RequestConfig.DEFAULT sets no timeouts and no proxy, so the library's defaults apply.
        this(username, password, RequestConfig.DEFAULT);
    }

    public HttpRequestExecutorImpl(String username, String password, int connectionTimeoutSec, ProxySettings proxySettings) {
        // The same value in seconds becomes both the connect timeout and the socket timeout in
        // milliseconds; for example, 5 gives 5000 ms for each, and 0 means no limit in HttpClient.
        // A null proxySettings means direct connections.
        this(username, password, RequestConfig.custom()
                .setConnectTimeout(connectionTimeoutSec * 1000)
                .setSocketTimeout(connectionTimeoutSec * 1000)
                .setProxy(proxySettings == null ? null : new HttpHost(proxySettings.getHost(), proxySettings.getPort()))
                .build());
    }

    private HttpRequestExecutorImpl(String username, String password, RequestConfig requestConfig) {
        CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        // Registering the credentials under AuthScope.ANY makes them the answer to an
        // authentication challenge from any host or proxy.
        credentialsProvider.setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(username, password));
        this.httpClient = HttpClients.custom()
                .setDefaultCredentialsProvider(credentialsProvider)
                .setDefaultRequestConfig(requestConfig)
                .build();
    }

    @Override
    public HttpCustomResponse doGetRequest(String url, boolean allowErrorCodes) {
        // This is the only method that passes allowErrorCodes through; every other method fails on
        // a status of 400 or above.
        return execute(new HttpGet(url), allowErrorCodes);
    }

    @Override
    public HttpCustomResponse doPostRequest(String url) {
        // POST without an entity, so no Content-Type header is sent.
        return execute(new HttpPost(url), false);
    }

    @Override
    public HttpCustomResponse doPostRequest(String url, String body) {
        // StringEntity encodes the text with the XML type's UTF-8 charset and labels it
        // application/xml. A null body makes StringEntity throw IllegalArgumentException before
        // any request goes out.
        return execute(withBody(new HttpPost(url), new StringEntity(body, XML)), false);
    }

    @Override
    public HttpCustomResponse doPutRequest(String url, String body) {
        // Same body handling as the POST overload above, sent with PUT.
        return execute(withBody(new HttpPut(url), new StringEntity(body, XML)), false);
    }

    @Override
    public HttpCustomResponse doDeleteRequest(String url) {
        return execute(new HttpDelete(url), false);
    }

    @Override
    public HttpCustomResponse doUploadRequest(String url, String fileName, File file) {
        HttpPost request = new HttpPost(url);
        // The Slug header carries the name the file is stored under, because the body is only the
        // raw file bytes, sent as application/octet-stream. FileEntity opens the file only when
        // the request is written, so a missing file shows up as an IOException and therefore as a
        // ClientException.
        request.setHeader("Slug", fileName);
        return execute(withBody(request, new FileEntity(file, ContentType.APPLICATION_OCTET_STREAM)), false);
    }

    @Override
    public HttpCustomResponse jsonPostRequest(String url, String body) {
        HttpPost request = new HttpPost(url);
        // Setting Accept before calling execute makes execute keep JSON instead of adding the XML
        // default.
        request.setHeader(HttpHeaders.ACCEPT, ContentType.APPLICATION_JSON.getMimeType());
        return execute(withBody(request, new StringEntity(body, ContentType.APPLICATION_JSON)), false);
    }

    @Override
    public void close() throws IOException {
        httpClient.close();
    }

    /**
     * Attaches the body and returns the request as its base type, so a body-carrying request can
     * go into execute in a single expression.
     */
    private static HttpRequestBase withBody(HttpEntityEnclosingRequestBase request, HttpEntity body) {
        request.setEntity(body);
        return request;
    }

    private HttpCustomResponse execute(HttpRequestBase request, boolean allowErrorCodes) {
        // Every request asks for XML unless a method set Accept beforehand, as jsonPostRequest
        // does.
        if (!request.containsHeader(HttpHeaders.ACCEPT)) {
            request.setHeader(HttpHeaders.ACCEPT, XML.getMimeType());
        }
        // try-with-resources closes the response, which releases the connection back to the client
        // even when the status check below throws.
        try (CloseableHttpResponse response = httpClient.execute(request)) {
            StatusLine statusLine = response.getStatusLine();
            // The body must be read fully before the response closes, because the stream cannot be
            // read afterwards. A response without an entity, such as a 204, gives a null body.
            String body = response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            // The error body is read but left out of the message. For example, a 401 on GET gives
            // "GET <url> failed: HTTP/1.1 401 Unauthorized".
            if (!allowErrorCodes && statusLine.getStatusCode() >= 400) {
                // ClientException is not an IOException, so it passes the catch below unchanged.
                throw new ClientException(request.getMethod() + " " + request.getURI() + " failed: " + statusLine);
            }
            return new HttpCustomResponse(statusLine, body);
        } catch (IOException ex) {
            // Connection, timeout and read failures keep the original exception as the cause.
            throw new ClientException(request.getMethod() + " " + request.getURI() + " failed: " + ex.getMessage(), ex);
        }
    }
}
