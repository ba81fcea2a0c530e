/*
 * Test entity with a name, an int age and a many-to-many list of TestCategory, so snapshots can be
 * tried on both plain values and a collection of references.
 */
package org.seldania.model.entity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.ManyToMany;

/**
 * Test entity for the snapshots: plain data and a list of related categories.
 */
@Entity
public class TestSimpleObject extends Model {

	private static final long serialVersionUID = 1L;

	private String name;

	private int age;

	/**
	 * Starts empty rather than null, and with no setter, callers change the list that
	 * getCategories returns.
	 */
	@ManyToMany
	private List<TestCategory> categories = new ArrayList<>();

	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public int getAge() {
		return this.age;
	}

	public void setAge(final int age) {
		this.age = age;
	}

	public List<TestCategory> getCategories() {
		return this.categories;
	}
}
