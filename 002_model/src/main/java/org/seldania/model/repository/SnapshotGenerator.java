/*
 * Records audit snapshots of Model entities. After a transaction commits, each model event
 * produces one parent Snapshot per transaction id, one SnapshotEntity holding the model serialized
 * to JSON, and one SnapshotRelationship for each related model found in its relationship fields.
 * Serialization goes through a single ObjectMapper whose Model serializer is the same
 * SnapshotSerializer used to list relationship fields. generateDynamicSnapshot runs the same
 * building steps without persisting anything and returns the result for comparison. Parent
 * snapshots are cached by transaction id in a bounded map shared by all calls.
 */
package org.seldania.model.repository;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.google.common.cache.CacheBuilder;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.persistence.EntityManager;

import org.hibernate.Hibernate;
import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.seldania.model.annotation.SnapshotDisabled;
import org.seldania.model.entity.Model;
import org.seldania.model.entity.ModelReference;
import org.seldania.model.entity.Snapshot;
import org.seldania.model.entity.SnapshotAction;
import org.seldania.model.entity.SnapshotEntity;
import org.seldania.model.entity.SnapshotRelationship;
import org.seldania.model.snapshot.SnapshotComparisonData;
import org.seldania.model.snapshot.SnapshotEventData;
import org.seldania.model.snapshot.SnapshotGeneratedEventData;
import org.seldania.model.snapshot.SnapshotSerializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.event.TransactionPhase;
import org.springframework.transaction.event.TransactionalEventListener;
import org.springframework.util.CollectionUtils;

public class SnapshotGenerator {
	private static final Logger logger = LoggerFactory.getLogger(SnapshotGenerator.class);

	/**
	 * Used both to write snapshots and to read them back in generateDynamicSnapshot; it is
	 * configured only in the constructor, where Model values are bound to snapshotSerializer.
	 */
	private final ObjectMapper mapper;

	/**
	 * Parent snapshots of the latest transactions. Older ones are evicted, and found again in the
	 * repository when needed.
	 */
	private final Map<UUID, Snapshot> snapshotsMap = CacheBuilder.newBuilder().maximumSize(1000).<UUID, Snapshot>build().asMap();

	@Autowired
	private ApplicationEventPublisher publisher;

	@Autowired
	private EntityManager entityManager;

	/**
	 * Stores parent snapshots, entity snapshots and relationship rows, and finds a parent by the
	 * transaction id as a string.
	 */
	@Autowired
	private SnapshotRepository repository;

	/**
	 * A subclass can replace this by overriding initSnapshotSerializer, which the constructor
	 * calls; that override runs before the subclass's own field initializers.
	 */
	protected SnapshotSerializer snapshotSerializer;

	public SnapshotGenerator() {
		// JavaTimeModule lets java.time fields be serialized. initSnapshotSerializer must set
		// snapshotSerializer before it is registered for Model below.
		this.mapper = new ObjectMapper().registerModule(new JavaTimeModule());
		this.initSnapshotSerializer();
		SimpleModule module = new SimpleModule();
		module.addSerializer(Model.class, this.snapshotSerializer);
		this.mapper.registerModule(module);
	}

	protected void initSnapshotSerializer() {
		this.snapshotSerializer = new SnapshotSerializer();
	}

	/**
	 * Runs asynchronously after the publishing transaction commits, in a new transaction. It
	 * ensures the parent snapshot exists before writing the entity and relationship rows, then
	 * announces completion. Disabled models return before any write or event.
	 */
	@Async
	@TransactionalEventListener(phase = TransactionPhase.AFTER_COMMIT)
	@EventListener(SnapshotEventData.class)
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public void snapshotEventListener(SnapshotEventData event) {
		Model model = event.getModel();
		SnapshotAction action = event.getAction();
		UUID transactionId = event.getTransactionId();
		String userName = event.getUserName();

		logger.debug("EVENT LISTENER: modelReference = {}, transactionId = {}, username = {}", this.getModelReference(model, action), transactionId, userName);

		if (model.getClass().isAnnotationPresent(SnapshotDisabled.class)) {
			return;
		}

		// Creo el snapshot padre
		this.getOrCreateSnapshot(transactionId, userName);

		// Creo el snapshot entidad.
		this.generateSnapshot(model, action, transactionId, userName, false);

		logger.debug("EVENT LISTENER: sending SnapshotGeneratedEventData event");
		this.publisher.publishEvent(new SnapshotGeneratedEventData(model, action, userName));
	}

	/**
	 * Also the entry point for bulk loads. It never creates the parent snapshot; only
	 * snapshotEventListener calls getOrCreateSnapshot.
	 */
	@Transactional
	public void generateSnapshot(Model model, SnapshotAction action, UUID transactionId, String userName, boolean isBulkLoad) {
		if (model.getClass().isAnnotationPresent(SnapshotDisabled.class)) {
			return;
		}

		this.saveEntitySnapshot(model, action, transactionId, true, isBulkLoad);
		this.saveRelationshipSnapshots(model, transactionId, action, true, isBulkLoad);
	}

	/**
	 * Uses a null action and transaction id with persist false, so nothing is written, snapshot
	 * ids stay null and references keep the model version. The parent snapshot is set to null
	 * because none exists on this path.
	 */
	public SnapshotComparisonData generateDynamicSnapshot(Model model) {
		// Creo el snapshot(JSON) entidad.
		SnapshotEntity snapshotEntity = this.saveEntitySnapshot(model, null, null, false, false);
		// Creo el snapshot(JSON) relaciones.
		List<SnapshotRelationship> snapshotRelationships = this.saveRelationshipSnapshots(model, null, null, false, false);
		// Creo la información relativa a la comparación de snapshots
		SnapshotComparisonData data = new SnapshotComparisonData();
		data.setEntity(snapshotEntity);
		try {
			// The model data is both parsed as a JSON tree and deserialized into the class named
			// in the entity reference. Without model data, or on failure, those values stay unset
			// and the data is still returned.
			if (snapshotEntity.getModelData() != null) {
				// The model data holds bytes from String.getBytes, which uses the platform default
				// charset; new String decodes them with that same default.
				data.setModelData(this.mapper.readTree(new String(snapshotEntity.getModelData())));
				data.setModel((Model) this.mapper.readValue(new String(snapshotEntity.getModelData()), Class.forName(snapshotEntity.getEntity().getModelClassName())));
			}
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		data.setRelationships(snapshotRelationships);
		data.setSnapshot(null);

		return data;
	}

	/**
	 * Uses a double-checked lookup: the cache is checked, checked again under the instance lock,
	 * and then the repository is queried. A new Snapshot is persisted only when no row exists, so
	 * concurrent events for one transaction share one parent. After a cache eviction, the row is
	 * found again rather than duplicated.
	 */
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	private synchronized Snapshot getOrCreateSnapshot(UUID transactionId, String username) {
		if (!this.snapshotsMap.containsKey(transactionId)) {
			synchronized (this) {
				if (!this.snapshotsMap.containsKey(transactionId)) {
					Snapshot snapshot = repository.findById(transactionId.toString());
					if (snapshot == null) {
						snapshot = new Snapshot();
						snapshot.setId(transactionId.toString());
						// The timestamp and username come from the first event seen for the
						// transaction.
						snapshot.setTimestamp(LocalDateTime.now());
						snapshot.setUsername(username);
						
						repository.persist(snapshot);
					}
					this.snapshotsMap.put(transactionId, snapshot);
				}
			}
		}

		return this.snapshotsMap.get(transactionId);
	}

	/**
	 * 
	 * @param action
	 *            null si se llama desde el generador de snapshots dinámico.
	 */
	private SnapshotEntity saveEntitySnapshot(Model model, SnapshotAction action, UUID transactionId, boolean persist, boolean isBulkLoad) {
		SnapshotEntity entitySnapshot = new SnapshotEntity();
		entitySnapshot.setSnapshotId(Optional.ofNullable(transactionId).map(UUID::toString).orElse(null));
		entitySnapshot.setAction(action);
		entitySnapshot.setEntity(this.getModelReference(model, action));
		entitySnapshot.setDescription(model.getSnapshotAdditionalInformation());
		model.setSnapshotAdditionalInformation(null);
		// DELETE snapshots, and models whose data cannot be serialized, store no model data.
		// getModelReference also omits the version for DELETE.
		if (action != SnapshotAction.DELETE) {
			entitySnapshot.setModelData(Optional.ofNullable(this.extractModelData(model)).map(String::getBytes).orElse(null));
		}

		if (persist) {
			this.repository.persist(entitySnapshot);
		}

		return entitySnapshot;
	}
	
	/**
	 * Returns an empty list for DELETE. Otherwise each relationship field is read from the merged
	 * model: a Model value gives one ONE row, a Collection gives one MANY row per element, and
	 * null or any other value gives none. For example, a list holding three models yields three
	 * rows with the same field name and source.
	 */
	private List<SnapshotRelationship> saveRelationshipSnapshots(Model model, UUID transactionId, SnapshotAction action, boolean persist, boolean isBulkLoad) {
		if (action == SnapshotAction.DELETE) {
			return new ArrayList<>();
		}

		List<SnapshotRelationship> relationships = new ArrayList<>();

		// With a bulk load this is the entity loaded through the EntityManager. It is null when
		// the class cannot be loaded or find matches no row, and field.get on null then throws
		// NullPointerException, which is not caught below.
		Model mergedModel = this.mergeEntity(model, isBulkLoad);
		
		List<Field> fields = this.snapshotSerializer.getRelationshipFields(model);
		if (!CollectionUtils.isEmpty(fields)) {
			// Built once and shared as the source by every relationship row of this model.
			ModelReference sourceReference = this.getModelReference(model, action);
			for (Field field : fields) {
				try {
					Object fieldValue = field.get(mergedModel);
					if (fieldValue instanceof Model) {
						Model target = (Model) fieldValue;
						relationships.add(this.createSnapshotRelationship(transactionId, action, field.getName(), sourceReference, target, SnapshotRelationship.RelationshipType.ONE, persist));
					} else if (fieldValue instanceof Collection<?>) {
						// Each element is cast to Model, so a non-Model element raises
						// ClassCastException, which the catch clauses below do not handle.
						for (Model target : (Collection<Model>) fieldValue) {
							relationships.add(this.createSnapshotRelationship(transactionId, action, field.getName(), sourceReference, target, SnapshotRelationship.RelationshipType.MANY, persist));
						}
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}

		return relationships;
	}

	private Model mergeEntity(Model model, boolean isBulkLoad) {
		if (isBulkLoad) {
			try {
				// Loads by implementation class name and id to get the entity as the EntityManager
				// holds it. Hibernate.unproxy returns the initialized target when find gives back
				// a proxy.
				Model entity = (Model) this.entityManager.find(Class.forName(this.getModelClassName(model)), model.getId());
				return (Model) Hibernate.unproxy(entity);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return model;
		}
	}

	/**
	 * The target reference is built with the same action; since DELETE returns early in
	 * saveRelationshipSnapshots, the target version is always recorded here.
	 */
	private SnapshotRelationship createSnapshotRelationship(UUID transactionId, SnapshotAction action, String fieldName, ModelReference sourceReference, Model target, SnapshotRelationship.RelationshipType type, boolean persist) {
		SnapshotRelationship relationship = new SnapshotRelationship();
		relationship.setSnapshotId(Optional.ofNullable(transactionId).map(UUID::toString).orElse(null));
		relationship.setName(fieldName);
		relationship.setType(type);
		relationship.setSource(sourceReference);
		relationship.setTarget(this.getModelReference(target, action));

		if (persist) {
			this.repository.persist(relationship);
		}
		return relationship;
	}

	/**
	 * The class name resolves Hibernate proxies to their implementation class. The version is set
	 * for every action except DELETE, including the null action of the dynamic path.
	 */
	private ModelReference getModelReference(Model model, SnapshotAction action) {
		ModelReference reference = new ModelReference();
		reference.setModelClassName(this.getModelClassName(model));
		reference.setModelId(model.getId());
		if (action != SnapshotAction.DELETE) {
			reference.setModelVersion(model.getVersion());
		}

		return reference;
	}

	public static String getModelClassName(Object object) {
		// A Hibernate proxy's own class is a generated subclass, so the implementation class name
		// is stored instead. generateDynamicSnapshot and mergeEntity load it with Class.forName.
		if (object instanceof HibernateProxy) {
			LazyInitializer lazyInitializer = ((HibernateProxy) object).getHibernateLazyInitializer();
			return lazyInitializer.getImplementation().getClass().getName();
		}
		return object.getClass().getName();
	}

	/**
	 * Returns null, after logging a warning, when Jackson cannot write the model;
	 * saveEntitySnapshot then stores no model data.
	 */
	private String extractModelData(Model model) {
		String modelData = null;

		try {
			modelData = this.mapper.writeValueAsString(model);
			logger.debug("Snapshot data extracted: {}", modelData);
		} catch (JsonProcessingException e) {
			logger.warn("Error extracting model data to JSON: ", e);
		}

		return modelData;
	}
}
