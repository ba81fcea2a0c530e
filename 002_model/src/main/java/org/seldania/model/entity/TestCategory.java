package org.seldania.model.entity;

import javax.persistence.Entity;

/**
 * Test entity that a {@link TestSimpleObject} refers to.
 */
@Entity
public class TestCategory extends Model {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
	}
}
