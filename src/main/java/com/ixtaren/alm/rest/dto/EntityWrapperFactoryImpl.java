/*
 * Enum singleton that wraps an Entity in the wrapper class registered for its type. The table from
 * type to constructor is filled once in the static initializer and is never changed after that.
 * create reads the entity's type, looks up the constructor, builds the wrapper and casts it.
 */
package com.ixtaren.alm.rest.dto;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;

public enum EntityWrapperFactoryImpl implements EntityWrapperFactory {
    THE_INSTANCE;

    private static final Map<EntityType, Function<Entity, ? extends EntityWrapper>> TYPE_TO_CREATOR;

    static {
        // Types that are left out of this table have no creator, so create rejects entities of
        // those types.
        Map<EntityType, Function<Entity, ? extends EntityWrapper>> tempMap = new EnumMap<EntityType, Function<Entity, ? extends EntityWrapper>>(EntityType.class);
        tempMap.put(EntityType.DESIGN_STEP, DesignStep::new);
        tempMap.put(EntityType.TEST, Test::new);
        tempMap.put(EntityType.TEST_CONFIG, TestConfig::new);
        tempMap.put(EntityType.TEST_FOLDER, TestFolder::new);
        tempMap.put(EntityType.TEST_SET, TestSet::new);
        tempMap.put(EntityType.TEST_SET_FOLDER, TestSetFolder::new);
        tempMap.put(EntityType.TEST_INSTANCE, TestInstance::new);
        tempMap.put(EntityType.RUN, Run::new);
        tempMap.put(EntityType.RUN_STEP, RunStep::new);
        tempMap.put(EntityType.ATTACHMENT, Attachment::new);
        tempMap.put(EntityType.REQUIREMENT, Requirement::new);
        tempMap.put(EntityType.REQUIREMENT_COVEGARE, RequirementCoverage::new);
        tempMap.put(EntityType.DEFECT, Defect::new);
        tempMap.put(EntityType.DEFECT_LINK, DefectLink::new);
        TYPE_TO_CREATOR = tempMap;
    }

    @Override
    public <T extends EntityWrapper> T create(Entity entity, Class<T> castToClass) {
        EntityType entityType = entity.getType();
        Function<Entity, ? extends EntityWrapper> creatorFunction = TYPE_TO_CREATOR.get(entityType);
        // An unregistered type, or a null type, which EnumMap.get returns as null, ends in an
        // IllegalArgumentException.
        if(creatorFunction == null){
            throw new IllegalArgumentException("Cannot find creator function for type: " + entityType);
        }
        EntityWrapper wrapper = creatorFunction.apply(entity);
        // Class.cast throws ClassCastException when the wrapper built is not an instance of
        // castToClass; for example, a RUN entity becomes a Run, so asking for a class that Run is
        // not assignable to fails here.
        return castToClass.cast(wrapper);
    }
}
