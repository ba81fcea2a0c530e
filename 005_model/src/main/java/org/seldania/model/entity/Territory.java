/*
 * Abstract persistent base for named territories: subclasses report their kind through
 * getTerritoryType and share a localized name held in a JSON column, with a comparator for sorting
 * by that name.
 */
package org.seldania.model.entity;

import java.util.Comparator;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.Type;

@MappedSuperclass
abstract public class Territory extends Model {

	private static final long serialVersionUID = 1L;
	/**
	 * Sorts by default text, ignoring case, so "alba" precedes "Brenn"; both names must be set.
	 */
	public static final Comparator<Territory> NAME_ORDER = new Comparator<Territory>() {
		
		@Override
		public int compare(final Territory objectA, final Territory objectB) {
			return objectA.getName().getDefaultText().compareToIgnoreCase(objectB.getName().getDefaultText());
		}
	};

	public enum TerritoryType {
		PROVINCE, REGION, TOWN, DISTRICT, NEIGHBORHOOD;
	};

	/**
	 * JPA conversion is disabled so the Hibernate "json" type alone maps this column.
	 */
	@Type(type = "json")
	@Convert(disableConversion = true)
	@Column(columnDefinition = "json")
	private LocalizedString name;

	public LocalizedString getName() {
		return this.name;
	}

	public void setName(final LocalizedString name) {
		this.name = name;
	}

	abstract public TerritoryType getTerritoryType();

}
