package org.seldania.model.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Objects;

import org.springframework.core.ResolvableType;

/**
 * A class that contains a map of values, one value for each language. Warning: all values must be subtypes of a unique {@link Class}
 *
 * @param <ENTITY>
 */
public abstract class LocalizedBasicModelEntity<ENTITY extends BasicModelEntity<ID_TYPE>, ID_TYPE extends Serializable> extends LocalizedObject<ENTITY, ID_TYPE> {

	private static final long serialVersionUID = 1L;

	@JsonIgnore
	protected Class<ENTITY> modelClass = (Class<ENTITY>) ResolvableType.forClass(getClass()).getSuperType().getGeneric(0).resolve();

	public Class<ENTITY> getModelClass() {
		return this.modelClass;
	}

	/**
	 * @see org.seldania.model.entity.LocalizedObject#get(java.lang.String)
	 */
	@Override
	public ID_TYPE get(String lang) {
		return super.get(lang);
	}

	/**
	 * @see org.seldania.model.entity.LocalizedObject#set(java.lang.String, java.lang.Object)
	 */
	@Override
	public void set(String lang, ENTITY value) {
		// Only the entity's id is stored, and a null value just removes the language. Removing
		// first moves a re-set language to the end of the order.
		this.getInternalMap().remove(lang);
		if (value != null) {
			this.getInternalMap().put(lang, value.getId());
		}
	}

	@Override
	public boolean equals(final Object obj) {
		// super.equals has already matched the exact class, so this cast cannot fail.
		if (super.equals(obj)) {
			final LocalizedBasicModelEntity<?, ?> other = (LocalizedBasicModelEntity<?, ?>) obj;
			return Objects.equals(this.modelClass, other.modelClass);
		}
		return false;
	}

}
