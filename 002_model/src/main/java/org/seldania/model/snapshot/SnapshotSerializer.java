/*
 * Writes a Hibernate-managed Model to JSON as a flat object of its own data. serialize unproxies
 * the entity, writes id and version, and then writes each snapshot field through the provider's
 * default serialization. Which fields count is worked out once per concrete class by
 * processModelClass, which splits declared fields into snapshot and relationship lists and caches
 * both. Either getter triggers that scan on a class's first use. serialize never writes
 * relationship fields, meaning those holding a Model or a collection of Model.
 */
package org.seldania.model.snapshot;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.Transient;

import org.hibernate.Hibernate;
import org.seldania.model.annotation.SnapshotModelDataIgnore;
import org.seldania.model.entity.Model;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

public class SnapshotSerializer extends StdSerializer<Model> {
    private static final long serialVersionUID = 1L;

    private static final Logger logger = LoggerFactory.getLogger(SnapshotSerializer.class);

    /**
     * These names are skipped at every level of the hierarchy; id and version are written
     * explicitly instead. The list is fixed-size.
     */
    private static final List<String> EXCLUDED_MODEL_FIELDS = Arrays.asList("id", "version", "serialVersionUID", "saveSnapshot");

    /**
     * Concurrent first scans of one class each rebuild the lists and put them, so the last put
     * wins with the same fields.
     */
    private final Map<Class<?>, List<Field>> modelSnapshotFieldsMap = new ConcurrentHashMap<>();
    private final Map<Class<?>, List<Field>> modelRelationshipFieldsMap = new ConcurrentHashMap<>();

    /**
     * Jackson creates serializers named in annotations through a no-arg constructor; the handled
     * type is left null.
     */
    public SnapshotSerializer() {
        this(null);
    }

    public SnapshotSerializer(final Class<Model> type) {
        super(type);
    }

    @Override
    @Transactional
    public void serialize(final Model value, final JsonGenerator gen, final SerializerProvider provider) throws IOException {
        // Fields are read reflectively, so they must come from the initialized entity and not from
        // a lazy proxy.
        Model model = Hibernate.unproxy(value, Model.class);

        gen.writeStartObject();
        gen.writeNumberField("id", model.getId());
        gen.writeNumberField("version", model.getVersion());

        List<Field> modelFields = getSnapshotFields(model);
        for (Field field : modelFields) {
            try {
                String fieldName = field.getName();
                field.setAccessible(true);
                Object fieldValue = field.get(model);
                provider.defaultSerializeField(fieldName, fieldValue, gen);

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        gen.writeEndObject();
    }

    /**
     * Returns the list of fields that compose the entity that needs to be included
     * in the snapshot. Basically all the entity fields but id,version, and one to
     * many relationships (Model objects or collections of Model objects)
     */
    public List<Field> getSnapshotFields(final Model model) {
        Class<?> clazz = getModelClass(model);
        if (!this.modelSnapshotFieldsMap.containsKey(clazz)) {
            processModelClass(model);
        }
        return this.modelSnapshotFieldsMap.get(clazz);
    }

    public List<Field> getRelationshipFields(final Model model) {
        Class<?> clazz = getModelClass(model);
        if (!this.modelRelationshipFieldsMap.containsKey(clazz)) {
            processModelClass(model);
        }
        return this.modelRelationshipFieldsMap.get(clazz);
    }

    /**
     * Walks from the unproxied class up to, but not including, Model. Each eligible declared field
     * goes into either the snapshot list or the relationship list.
     */
    private void processModelClass(final Model model) {
        Class<?> modelClazz = getModelClass(model);

        List<Field> snapshotFields = new ArrayList<>();
        List<Field> relationshipFields = new ArrayList<>();

        Class<?> clazz = modelClazz;
        // Fields declared on Model or its supertypes are never scanned. Subclass fields come
        // first, then each superclass; within a class the order follows getDeclaredFields, which
        // the JDK does not guarantee. Static fields other than serialVersionUID are included.
        while (clazz != null && clazz != Model.class && clazz != Object.class) {
            Field[] declaredFields = clazz.getDeclaredFields();
            for (Field field : declaredFields) {

                if (!getExcludedModelFields().contains(field.getName())) {
                    if (!field.isAnnotationPresent(Transient.class) && !field.isAnnotationPresent(SnapshotModelDataIgnore.class)) {
                        String fieldName = field.getName();
                        Class<?> fieldType = field.getType();

                        field.setAccessible(true);

                        // Map fields are neither Model nor Collection, so they count as snapshot
                        // fields.
                        if (Model.class.isAssignableFrom(fieldType)) {
                            relationshipFields.add(field);
                        } else if (Collection.class.isAssignableFrom(fieldType)) {
                            // check generic type of collection
                            logger.debug("field type extends Collection: {} {}", fieldName, fieldType.getName());

                            // A collection field must declare a concrete class argument such as
                            // List<String>. A raw collection, a wildcard or a type variable fails
                            // these casts with ClassCastException.
                            ParameterizedType collectionType = (ParameterizedType) field.getGenericType();
                            Class<?> collectionClass = (Class<?>) collectionType.getActualTypeArguments()[0];

                            if (Model.class.isAssignableFrom(collectionClass)) {
                                relationshipFields.add(field);
                            } else {
                                snapshotFields.add(field);
                            }
                        } else {
                            snapshotFields.add(field);
                        }
                    }
                }
            }
            // Move to the upper class in the object hierarchy in search for more fields
            clazz = clazz.getSuperclass();
        }

        // Stored under the unproxied class, where the getters look for them.
        this.modelSnapshotFieldsMap.put(modelClazz, snapshotFields);
        this.modelRelationshipFieldsMap.put(modelClazz, relationshipFields);
    }

    /**
     * Subclasses may override this to change which names are skipped.
     */
    protected List<String> getExcludedModelFields() {
        return EXCLUDED_MODEL_FIELDS;
    };

    /**
     * Unproxies first, so a proxy and a loaded instance of the same entity resolve to one class
     * and share one cache entry.
     */
    public static Class<?> getModelClass(final Model object) {
        Model model = Hibernate.unproxy(object, Model.class);
        return model.getClass();
    }
}
