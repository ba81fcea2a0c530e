package org.seldania.model.entity;

import javax.persistence.Entity;

/**
 * The role that application users hold; RoleImpl gives all of its state.
 */
@Entity
public class AppRole extends RoleImpl {

	private static final long serialVersionUID = 1L;

}
