/*
 * Builds an EntityWrapper around an Entity and casts it to the requested class.
 */
package com.ixtaren.alm.rest.dto;

public interface EntityWrapperFactory {

    public <T extends EntityWrapper> T create(Entity entity, Class<T> castToClass);
}
