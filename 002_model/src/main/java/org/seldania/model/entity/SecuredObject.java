package org.seldania.model.entity;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * An object whose access is given by the {@link Acl} entries that point at it.
 */
@Entity
@Table(name = "secured_object")
public class SecuredObject extends Model {

	private static final long serialVersionUID = 1L;

}
