package org.seldania.model.entity;

import java.util.Objects;
import java.util.Optional;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.seldania.model.enums.Permission;

/**
 * Models an entry to the access control list of a {@link SecuredObject}.
 * <br/><br/>An entry is composed of the object (or secured object), the role or the user who has the access and the permission, which can take the
 * values NONE, READ, WRITE or ALL.
 * <br/><br/>NOTE:WRITE access does NOT imply READ. You must provide the correct value. You can use utility methods for this.
 * <ul>
 * <li>setReadPermission</li>
 * <li>setWritePermission</li>
 * </ul>
 *
 */
@Entity
@Table(name = "acl")
@Cacheable(false)
public class Acl extends Model {

	private static final long serialVersionUID = 1L;

	@Column(name = "role_id")
	private Long roleId;

	@Column(name = "user_id")
	private Long userId;

	@ManyToOne
	@JoinColumn(name = "secured_object_id")
	private SecuredObject securedObject;

	@Column
	@Enumerated(EnumType.STRING)
	private Permission permission;

	public Long getRoleId() {
		return this.roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	public Long getUserId() {
		return this.userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public SecuredObject getSecuredObject() {
		return this.securedObject;
	}

	public void setSecuredObject(SecuredObject securedObject) {
		this.securedObject = securedObject;
	}

	public void setReadPermission(Boolean readPermission) {
		// Unboxes the argument, so a null Boolean throws NullPointerException. Granting read keeps
		// any write flag: WRITE becomes ALL and NONE becomes READ. A null permission is left null.
		if (readPermission) {
			if (Permission.WRITE == this.permission) {
				this.permission = Permission.ALL;
			} else if (Permission.NONE == this.permission) {
				this.permission = Permission.READ;
			}
		} else {
			// Revoking read keeps any write flag: ALL becomes WRITE and READ becomes NONE.
			if (Permission.ALL == this.permission) {
				this.permission = Permission.WRITE;
			} else if (Permission.READ == this.permission) {
				this.permission = Permission.NONE;
			}
		}
	}

	/**
	 * Mirrors setReadPermission for the write flag. For example, READ plus write gives ALL, and
	 * ALL minus write gives READ. A null permission is left null.
	 */
	public void setWritePermission(Boolean writePermission) {
		if (writePermission) {
			if (Permission.READ == this.permission) {
				this.permission = Permission.ALL;
			} else if (Permission.NONE == this.permission) {
				this.permission = Permission.WRITE;
			}
		} else {
			if (Permission.ALL == this.permission) {
				this.permission = Permission.READ;
			} else if (Permission.WRITE == this.permission) {
				this.permission = Permission.NONE;
			}
		}
	}

	public Permission getPermission() {
		return this.permission;
	}

	public void setPermission(Permission permission) {
		this.permission = permission;
	}

	public boolean canRead() {
		// A null permission counts as no access.
		return Optional.ofNullable(this.permission).map(p -> p.canRead()).orElse(Boolean.FALSE);
	}

	public boolean canWrite() {
		return Optional.ofNullable(this.permission).map(p -> p.canWrite()).orElse(Boolean.FALSE);
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		if ((obj == null) || (getClass() != obj.getClass())) {
			return false;
		}
		final Acl other = (Acl) obj;
		// Only the secured object is compared here. Role, user and permission are not compared,
		// apart from whatever Model.equals checks.
		return Objects.equals(this.securedObject, other.securedObject) && super.equals(obj);
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.securedObject, super.hashCode());
	}

}
