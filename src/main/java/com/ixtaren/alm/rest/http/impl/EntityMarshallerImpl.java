/*
 * Single-instance JAXB marshalling built once over the DTO classes that travel as XML. Every call
 * creates a fresh Marshaller or Unmarshaller from the shared context, because the context may be
 * shared across threads but marshallers may not. Every JAXBException, including one raised while
 * the context is built, is rethrown as the unchecked ClientException.
 */
package com.ixtaren.alm.rest.http.impl;

import com.ixtaren.alm.rest.dto.CheckInParameters;
import com.ixtaren.alm.rest.dto.CheckOutParameters;
import com.ixtaren.alm.rest.dto.CustomizationFields;
import com.ixtaren.alm.rest.dto.Entities;
import com.ixtaren.alm.rest.dto.Entity;
import com.ixtaren.alm.rest.dto.EntityResourceDescriptor;
import com.ixtaren.alm.rest.exception.ClientException;
import com.ixtaren.alm.rest.http.EntityMarshaller;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.transform.stream.StreamSource;

/**
 * JAXB marshalling of the XML bodies that ALM sends and accepts
 */
public enum EntityMarshallerImpl implements EntityMarshaller {
    /**
     * The enum singleton builds the context once, when the class is first used.
     */
    THE_INSTANCE;

    private final JAXBContext context;

    EntityMarshallerImpl() {
        try {
            // Only these classes, and the classes they reference, can be bound. An object of any
            // other class fails in marshal with a wrapped JAXBException, so a new root type must
            // be added to this list.
            context = JAXBContext.newInstance(Entity.class, Entities.class, EntityResourceDescriptor.class,
                    CustomizationFields.class, CheckInParameters.class, CheckOutParameters.class);
        } catch (JAXBException ex) {
            // The exception is thrown while the enum initialises. The first use of THE_INSTANCE
            // then fails with ExceptionInInitializerError, and later uses fail with
            // NoClassDefFoundError.
            throw new ClientException("Could not create JAXB context", ex);
        }
    }

    @Override
    public String marshal(Object object) {
        try {
            StringWriter writer = new StringWriter();
            context.createMarshaller().marshal(object, writer);
            return writer.toString();
        } catch (JAXBException ex) {
            throw new ClientException("Could not marshal " + object.getClass().getSimpleName(), ex);
        }
    }

    @Override
    public <T> T unmarshal(String xml, Class<T> type) {
        try {
            // The typed unmarshal binds the root element to the given class whatever its element
            // name, and getValue unwraps the JAXBElement. On malformed XML the whole XML text goes
            // into the exception message.
            return context.createUnmarshaller().unmarshal(new StreamSource(new StringReader(xml)), type).getValue();
        } catch (JAXBException ex) {
            throw new ClientException("Could not unmarshal " + type.getSimpleName() + " from: " + xml, ex);
        }
    }
}
