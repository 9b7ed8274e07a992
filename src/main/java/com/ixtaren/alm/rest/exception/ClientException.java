package com.ixtaren.alm.rest.exception;

/**
 * Failure of a call to the ALM server or of the client itself
 */
public class ClientException extends RuntimeException {

    /**
     * Unchecked, so it passes through callers without being declared.
     */
    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
