/*
 * Converts objects to XML text and parses XML text into a requested type.
 */
package com.ixtaren.alm.rest.http;

public interface EntityMarshaller {

    String marshal(Object object);

    <T> T unmarshal(String xml, Class<T> type);
}
