/*
 * Base class for the REST repositories. It turns entity paths and query parameters into URLs
 * through the AlmClient and sends them with the HttpRequestExecutor. The EntityMarshaller converts
 * bodies between objects and text. Read helpers unmarshal the response into Entity or Entities,
 * and the EntityWrapperFactory wraps each one into the requested type. Subclasses build parameters
 * with createQuery, createFindByParentAndNameQuery and createOrderBy, then call the entity
 * helpers. Every body-returning request except postWithoutResponseEntity throws ClientException
 * when the response text is empty.
 */
package com.ixtaren.alm.rest.repository.impl;

import com.ixtaren.alm.rest.AlmClient;
import com.ixtaren.alm.rest.dto.AbstractEntityWrapper;
import com.ixtaren.alm.rest.dto.Entities;
import com.ixtaren.alm.rest.dto.Entity;
import com.ixtaren.alm.rest.dto.EntityWrapper;
import com.ixtaren.alm.rest.dto.EntityWrapperFactory;
import com.ixtaren.alm.rest.dto.EntityWrapperFactoryImpl;
import com.ixtaren.alm.rest.exception.ClientException;
import com.ixtaren.alm.rest.http.EntityMarshaller;
import com.ixtaren.alm.rest.http.HttpCustomResponse;
import com.ixtaren.alm.rest.http.HttpRequestExecutor;
import com.ixtaren.alm.rest.http.impl.EntityMarshallerImpl;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class AbstractRepository
{
    /**
     * Query parameter asking the server for its largest page size.
     */
    public static final BasicNameValuePair PAGE_SIZE_QUERY_PARAM = new BasicNameValuePair("page-size", "max");

    private final HttpRequestExecutor httpRequestExecutor;

    /**
     * Not final: setEntityMarshaller and setEntityWrapperFactory, visible only within the package,
     * can replace the default shared instances.
     */
    private EntityMarshaller entityMarshaller = EntityMarshallerImpl.THE_INSTANCE;

    private EntityWrapperFactory entityWrapperFactory = EntityWrapperFactoryImpl.THE_INSTANCE;

    private final AlmClient almClient;

    /**
     * Captured once in the constructor. Later calls reuse it instead of asking the client again.
     */
    private final String currentUserName;

    /**
     * One order-by term, a field name and a direction, which createOrderBy renders as name[ASC] or
     * name[DESC].
     */
    public static class OrderByField
    {
        private final String name;

        private final SortOrder order;

        public OrderByField(String name, SortOrder order)
        {
            this.name = name;
            this.order = order;
        }

        public String getName()
        {
            return name;
        }

        public SortOrder getOrder()
        {
            return order;
        }

        /**
         * Combines both fields with the usual 31 multiplier. A null field contributes 0, which
         * matches equals treating two null names as equal.
         */
        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((name == null) ? 0 : name.hashCode());
            result = prime * result + ((order == null) ? 0 : order.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }
            if (obj == null)
            {
                return false;
            }
            if (getClass() != obj.getClass())
            {
                return false;
            }
            OrderByField other = (OrderByField) obj;
            if (name == null)
            {
                if (other.name != null)
                {
                    return false;
                }
            } else if (!name.equals(other.name))
            {
                return false;
            }
            if (order != other.order)
            {
                return false;
            }
            return true;
        }

        @Override
        public String toString()
        {
            return "OrderByField [name=" + name + ", order=" + order + "]";
        }
    }

    public enum SortOrder
    {
        ASC, DESC
    }

    private static final String QUERY = "query";

    private static final String ORDER_BY = "order-by";

    /**
     * Reads the user name from the client right away, so almClient must not be null.
     */
    public AbstractRepository(AlmClient almClient, HttpRequestExecutor httpRequestExecutor)
    {
        this.almClient = almClient;
        this.httpRequestExecutor = httpRequestExecutor;
        currentUserName = almClient.getUserName();
    }

    /**
     * Finds an entity by exact name under a parent, and a null parent is sent as parent-id 0. For
     * example, folderName Tests with parent id 5 gives {name['Tests'];parent-id[5]}. Unlike
     * createFindByParentAndNameQuery, the parent-id term is always present and the name is not
     * trimmed. Only the first match is returned, and no match raises ClientException.
     */
    public EntityWrapper getOne(final AbstractEntityWrapper parent, final String folderName, final String path)
    {
        StringBuilder queryBuilder = new StringBuilder("{name['").append(folderName).append("']");
        long parentId = parent == null ? 0 : parent.getId();
        queryBuilder.append(";parent-id[").append(parentId).append("]");
        queryBuilder.append("}");

        List<EntityWrapper> entities = getEntities(path, EntityWrapper.class, new BasicNameValuePair(QUERY, queryBuilder.toString()));
        if (entities.isEmpty())
        {
            throw new ClientException("Could not find '" + folderName + "' with parent-id " + parentId + " in " + path);
        }
        return entities.get(0);
    }

    /**
     * Joins terms with semicolons. The length check skips the separator before the first term,
     * because the builder then holds only the opening brace. Keys and values are trimmed. For
     * example, {status=Open, priority=High} gives {status[Open];priority[High]} in the map's
     * iteration order, and an empty map gives {}.
     */
    protected BasicNameValuePair createQuery(Map<String, String> params)
    {
        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("{");
        for (Map.Entry<String, String> entry : params.entrySet())
        {
            if (queryBuilder.length() > 1)
            {
                queryBuilder.append(";");
            }

            queryBuilder.append(StringUtils.trim(entry.getKey()));
            queryBuilder.append("[").append(StringUtils.trim(entry.getValue())).append("]");
        }

        queryBuilder.append("}");
        return new BasicNameValuePair(QUERY, queryBuilder.toString());
    }

    /**
     * Adds a quoted, trimmed name term only for a non-empty name, and a parent-id term only for a
     * parent with a non-zero id. A null parent or an empty name therefore widens the search
     * instead of failing. For example, ' Run 1 ' under parent 7 gives name['Run 1'] and
     * parent-id[7], in unspecified HashMap order.
     */
    protected BasicNameValuePair createFindByParentAndNameQuery(String name, AbstractEntityWrapper parent)
    {
        Map<String, String> params = new HashMap<>();
        if (StringUtils.isNotEmpty(name))
        {
            params.put("name", StringUtils.wrap(StringUtils.trim(name), "'"));
        }

        if (parent != null && parent.getId() != 0)
        {
            params.put("parent-id", String.valueOf(parent.getId()));
        }

        return createQuery(params);
    }

    protected <T extends EntityWrapper> List<T> getEntities(String path, Class<T> type, NameValuePair... queryParameters)
    {
        // With allowErrorCodes false, the 404 shortcut in get is skipped, so a missing resource
        // does not come back as null here.
        Entities entitiesObject = get(path, Entities.class, false, queryParameters);
        List<Entity> entities = entitiesObject.getEntities();
        // Entities are wrapped on a parallel stream, so the factory must cope with concurrent
        // calls. collect still keeps the server's order.
        return entities.parallelStream().map(e -> entityWrapperFactory.create(e, type)).collect(Collectors.toList());
    }

    /**
     * Returns only the first match of the query. Further matches are dropped.
     */
    protected <T extends EntityWrapper> Optional<T> getEntity(String path, Class<T> type, NameValuePair... queryParameters)
    {
        List<T> entityWrappers = getEntities(path, type, queryParameters);
        return entityWrappers.isEmpty() ? Optional.empty() : Optional.of(entityWrappers.get(0));
    }

    /**
     * Fetches one entity by its own path with error codes allowed, so a 404 gives an empty
     * Optional instead of an exception.
     */
    protected <T extends EntityWrapper> Optional<T> getEntity(String path, Class<T> type)
    {
        Entity e = get(path, Entity.class, true);
        return e != null ? Optional.of(entityWrapperFactory.create(e, type)) : Optional.empty();
    }

    /**
     * Wraps the server's reply, not the object sent, so server-set values such as the new id are
     * present in the result.
     */
    protected <T extends EntityWrapper> T postEntity(String path, AbstractEntityWrapper entityObj, Class<T> type)
    {
        if (entityObj == null)
        {
            throw new NullPointerException("Entity is null");
        }

        Entity entity = post(path, entityObj.getEntity(), Entity.class);
        return entityWrapperFactory.create(entity, type);
    }

    protected <T extends EntityWrapper> T uploadEntity(String path, Class<T> type, String fileName, File file)
    {
        if (file == null)
        {
            throw new NullPointerException("File is null");
        }

        Entity entity = upload(path, Entity.class, fileName, file);
        return entityWrapperFactory.create(entity, type);
    }

    /**
     * The id is read first because it has to be restored later. The finally block puts it back
     * even when the request throws, so the caller's object keeps its id. The returned Entity is
     * the server's reply and is not merged into entityObj here. Callers such as updateDefect do
     * that.
     */
    protected Entity putEntity(String path, AbstractEntityWrapper entityObj)
    {
        if (entityObj == null)
        {
            throw new NullPointerException("Entity is null");
        }

        long id = entityObj.getFieldValueAsLong("id");

        // leave the id out of the request body
        entityObj.getFields().removeIf(field -> "id".equals(field.getName()));

        try
        {
            return put(path, entityObj.getEntity(), Entity.class);
        } finally
        {
            // restore the id
            entityObj.setId(id);
        }
    }

    /**
     * Builds the URL without query parameters. The response is ignored, and nothing is returned.
     */
    protected void deleteEntity(String path)
    {
        String url = almClient.createUrl(path);

        httpRequestExecutor.doDeleteRequest(url);
    }

    private <T> T put(String path, Object bodyObject, Class<T> type)
    {
        String url = almClient.createUrl(path);
        String body = entityMarshaller.marshal(bodyObject);

        HttpCustomResponse response = httpRequestExecutor.doPutRequest(url, body);
        String entity = response.getEntity();
        if (StringUtils.isEmpty(entity))
        {
            throw new ClientException("HTTP response contains no entity");
        }

        return entityMarshaller.unmarshal(entity, type);
    }

    /**
     * The 404 check applies only when allowErrorCodes is true, and then a missing resource returns
     * null. Any other status goes on to the empty-body check and unmarshalling.
     */
    protected <T> T get(String path, Class<T> type, boolean allowErrorCodes, NameValuePair... queryParameters)
    {
        String url = almClient.createUrl(path, queryParameters);

        HttpCustomResponse response = httpRequestExecutor.doGetRequest(url, allowErrorCodes);

        if (allowErrorCodes && (HttpStatus.SC_NOT_FOUND == response.getStatusLine().getStatusCode()))
        {
            return null;
        }

        String entity = response.getEntity();

        if (StringUtils.isEmpty(entity))
        {
            throw new ClientException("HTTP response contains no entity");
        }

        return entityMarshaller.unmarshal(entity, type);
    }

    protected <T> T post(String path, Object bodyObject, Class<T> returnType)
    {
        String url = almClient.createUrl(path);
        String body = entityMarshaller.marshal(bodyObject);

        HttpCustomResponse response = httpRequestExecutor.doPostRequest(url, body);

        String entity = response.getEntity();
        if (StringUtils.isEmpty(entity))
        {
            throw new ClientException("HTTP response contains no entity");
        }

        return entityMarshaller.unmarshal(entity, returnType);
    }

    /**
     * Returns the raw response so the caller can inspect the status itself. The response text is
     * neither checked nor unmarshalled.
     */
    protected HttpCustomResponse postWithoutResponseEntity(String path, Object bodyObject)
    {
        String url = almClient.createUrl(path);
        String body = entityMarshaller.marshal(bodyObject);

        return httpRequestExecutor.doPostRequest(url, body);
    }

    protected <T> T upload(String path, Class<T> type, String fileName, File file)
    {
        String url = almClient.createUrl(path);

        HttpCustomResponse response = httpRequestExecutor.doUploadRequest(url, fileName, file);

        String entity = response.getEntity();
        if (StringUtils.isEmpty(entity))
        {
            throw new ClientException("HTTP response contains no entity");
        }

        return entityMarshaller.unmarshal(entity, type);
    }

    void setEntityMarshaller(EntityMarshaller entityMarshaller)
    {
        this.entityMarshaller = entityMarshaller;
    }

    void setEntityWrapperFactory(EntityWrapperFactory entityWrapperFactory)
    {
        this.entityWrapperFactory = entityWrapperFactory;
    }

    /**
     * Rejects null and any id of zero or below. Callers run it before using the id in a path or
     * link.
     */
    protected void validateInput(AbstractEntityWrapper object)
    {
        if (object == null)
        {
            throw new NullPointerException("Entity is null");
        }

        long id = object.getId();
        if (id <= 0)
        {
            throw new IllegalArgumentException("Invalid entity id: " + id);
        }
    }

    protected HttpRequestExecutor getHttpRequestExecutor()
    {
        return httpRequestExecutor;
    }

    protected String getCurrentUserName()
    {
        return currentUserName;
    }

    /**
     * Returns null for no fields, so callers must leave the parameter out instead of passing null.
     * For example, [priority ASC, id DESC] gives {priority[ASC];id[DESC]}. A field with a null
     * order throws NullPointerException at toString.
     */
    protected BasicNameValuePair createOrderBy(OrderByField... fields)
    {
        if (fields == null || fields.length == 0)
        {
            return null;
        }

        StringBuilder builder = new StringBuilder("{");

        for (int i = 0; i < fields.length; i++)
        {
            if (i > 0)
            {
                builder.append(";");
            }

            builder.append(fields[i].getName()).append("[").append(fields[i].getOrder().toString()).append("]");
        }

        builder.append("}");

        return new BasicNameValuePair(ORDER_BY, builder.toString());
    }
}
