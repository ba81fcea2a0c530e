/*
 * Territory entity whose kind is always NEIGHBORHOOD, fixed by the subclass rather than stored.
 */
package org.seldania.model.entity;

import javax.persistence.Entity;

/**
 * A territory of kind NEIGHBORHOOD.
 */
@Entity
public class Neighborhood extends Territory {

	private static final long serialVersionUID = 1L;

	@Override
	public TerritoryType getTerritoryType() {
		return TerritoryType.NEIGHBORHOOD;
	}
}
