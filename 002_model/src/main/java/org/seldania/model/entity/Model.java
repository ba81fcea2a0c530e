package org.seldania.model.entity;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;
import javax.persistence.Version;

import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.queries.FetchGroup;
import org.eclipse.persistence.sessions.Session;
import org.hibernate.Hibernate;

/**
 * Base of the entities with a Long id and an optimistic lock version. Its entity listener hands the
 * post-persist, post-update and post-remove events on to the ModelEntityListenerHelper beans.
 * <br/><br/>The _persistence_ members are the base of the hand-woven accessors of the subclasses.
 */
@MappedSuperclass
@EntityListeners(ModelEntityListener.class)
public abstract class Model extends BasicModelEntity<Long> implements Cloneable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Version
	private Long version;

	/**
	 * Text filed with the next snapshot of this entity.
	 */
	@Transient
	private transient String snapshotAdditionalInformation;

	@Transient
	protected transient Object _persistence_primaryKey;

	@Transient
	protected transient PropertyChangeListener _persistence_listener;

	@Transient
	protected transient FetchGroup _persistence_fetchGroup;

	@Transient
	protected transient Session _persistence_session;

	@Override
	public Long getId() {
		return this.id;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	@Override
	public Long getVersion() {
		return this.version;
	}

	public String getSnapshotAdditionalInformation() {
		return this.snapshotAdditionalInformation;
	}

	public void setSnapshotAdditionalInformation(final String snapshotAdditionalInformation) {
		this.snapshotAdditionalInformation = snapshotAdditionalInformation;
	}

	/**
	 * A clone is not attached: it keeps no listener, fetch group, session or primary key.
	 */
	public Object _persistence_post_clone() {
		this._persistence_listener = null;
		this._persistence_fetchGroup = null;
		this._persistence_session = null;
		this._persistence_primaryKey = null;
		return this;
	}

	public Object _persistence_shallow_clone() {
		try {
			return super.clone();
		} catch (final CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public Object _persistence_new(final PersistenceObject object) {
		try {
			return this.getClass().getDeclaredConstructor().newInstance();
		} catch (final ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Names are matched by identity, as in the subclasses; an unknown name gives null.
	 */
	public Object _persistence_get(final String attributeName) {
		if (attributeName == "id") {
			return this.id;
		}
		if (attributeName == "version") {
			return this.version;
		}
		return null;
	}

	public void _persistence_set(final String attributeName, final Object attributeValue) {
		if (attributeName == "id") {
			this.id = (Long) attributeValue;
		} else if (attributeName == "version") {
			this.version = (Long) attributeValue;
		}
	}

	/**
	 * Where a fetch group is set, the attribute must be one it holds.
	 */
	public void _persistence_checkFetched(final String attributeName) {
		if (this._persistence_fetchGroup != null && !this._persistence_fetchGroup.containsAttributeInternal(attributeName)) {
			throw new IllegalStateException("Attribute not fetched: " + attributeName);
		}
	}

	public void _persistence_checkFetchedForSet(final String attributeName) {
		this._persistence_checkFetched(attributeName);
	}

	/**
	 * Tells the listener, where one is set, that an attribute changes.
	 */
	public void _persistence_propertyChange(final String propertyName, final Object oldValue, final Object newValue) {
		if (this._persistence_listener != null && oldValue != newValue) {
			this._persistence_listener.propertyChange(new PropertyChangeEvent(this, propertyName, oldValue, newValue));
		}
	}

	/**
	 * Equal when of the same entity class with the same non-null id.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || Hibernate.getClass(this) != Hibernate.getClass(obj)) {
			return false;
		}
		return this.getId() != null && this.getId().equals(((Model) obj).getId());
	}

	@Override
	public int hashCode() {
		return Hibernate.getClass(this).hashCode();
	}
}
