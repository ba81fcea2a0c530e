package org.seldania.model.entity;

import javax.persistence.Entity;

/**
 * Model example for a simple entity integrated at database using Spring Data.
 *
 */
@Deprecated
@Entity
public class TestAuxiliarObject extends AuxiliarObject {
}
