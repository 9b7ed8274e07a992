/*
 * Immutable host and port of an HTTP proxy. The executor turns them into an HttpHost for its
 * request configuration.
 */
package com.ixtaren.alm.rest.http;

/**
 * HTTP proxy that the client connects through
 */
public class ProxySettings {

    private final String host;
    private final int port;

    public ProxySettings(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
