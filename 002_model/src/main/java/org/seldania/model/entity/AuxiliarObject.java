package org.seldania.model.entity;

import javax.persistence.MappedSuperclass;

/**
 * Base of simple entities that only hold a localized name.
 */
@MappedSuperclass
public abstract class AuxiliarObject extends Model {

	private static final long serialVersionUID = 1L;

	private LocalizedString name;

	public LocalizedString getName() {
		return this.name;
	}

	public void setName(final LocalizedString name) {
		this.name = name;
	}
}
