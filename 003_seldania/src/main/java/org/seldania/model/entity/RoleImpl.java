/*
 * Role entity stored in the role table, where rolename must be unique. Every public accessor, as
 * well as equals, hashCode, toString and isAdmin, goes through the _persistence_get_ and
 * _persistence_set_ methods. These run the fetch-group check, and the setters also report the old
 * and new value before assigning. The name-based _persistence_get and _persistence_set pair,
 * together with the clone and new-instance hooks, give the persistence layer generic field access
 * and copying.
 */
package org.seldania.model.entity;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.TableGenerator;
import javax.persistence.UniqueConstraint;

import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

@Entity
@Table(name = "role", uniqueConstraints = { @UniqueConstraint(columnNames = { "rolename" }) })
public class RoleImpl extends Model implements Role, PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {
	private static final long serialVersionUID = 1L;

	public static String ROLE_ADMIN = "ROLE_admin";
	public static String ROLE_USER = "ROLE_user";

	// Ids come from the role_seq row of sequence_table, starting at 1000. An allocationSize of 1
	// means each new role takes a single value from that table rather than a cached block.
	@Id
	@TableGenerator(name = "role_id_gen", table = "sequence_table", pkColumnName = "seq_name", valueColumnName = "seq_count", pkColumnValue = "role_seq", initialValue = 1000, allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "role_id_gen")
	private Long id;

	@Column
	private String rolename;

	// It has no annotation but is still persistent under JPA defaults, mapped to a column named
	// description.
	private String description;

	@Override
	public Long getId() {
		return this._persistence_get_id();
	}

	@Override
	public void setId(final Long id) {
		this._persistence_set_id(id);
	}

	public String getRolename() {
		return this._persistence_get_rolename();
	}

	public void setRolename(String rolename) {
		this._persistence_set_rolename(rolename);
	}

	@Override
	public String toString() {
		return this._persistence_get_rolename();
	}

	public String getDescription() {
		return this._persistence_get_description();
	}

	public void setDescription(String description) {
		this._persistence_set_description(description);
	}

	// Both id and rolename must match, and any RoleImpl subclass passes the type test. Two unsaved
	// roles with null ids and the name ROLE_user are equal. A saved role with id 1000 and an
	// unsaved copy with the same name are not.
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof RoleImpl)) {
			return false;
		}
		final RoleImpl other = (RoleImpl) obj;
		return Objects.equals(this._persistence_get_id(), other._persistence_get_id()) && Objects.equals(this._persistence_get_rolename(), other._persistence_get_rolename());
	}

	// Hashes the same two values that equals compares, so the hash changes once an id is assigned.
	@Override
	public int hashCode() {
		return Objects.hash(this._persistence_get_id(), this._persistence_get_rolename());
	}

	// The constant is the receiver, so a null rolename gives false rather than an exception.
	public boolean isAdmin() {
		return ROLE_ADMIN.equals(this._persistence_get_rolename());
	}

	// Unlike FakeUser's hook, this one also clears the change listener, so a clone starts without
	// the original's listener, session, fetch group or primary key.
	@Override public Object _persistence_post_clone() {
        super._persistence_post_clone();
        this._persistence_listener = null;
        this._persistence_fetchGroup = null;
        this._persistence_session = null;
        this._persistence_primaryKey = null;
        return this;
    }

    public Object _persistence_new(PersistenceObject object) {
        return new RoleImpl();
    }

    // Names are compared with ==, so only a string identical to the literal selects a field here;
    // any other name goes to the superclass.
    @Override public Object _persistence_get(String attributeName) {
        if(attributeName == "rolename") return rolename;
        if(attributeName == "description") return description;
        if(attributeName == "id") return id;
        return super._persistence_get(attributeName);
    }

    @Override public void _persistence_set(String attributeName, Object attributeValue) {
        if(attributeName == "rolename") {
        	this.rolename = (String) attributeValue;
        } else if(attributeName == "description") {
        	this.description = (String) attributeValue;
        } else if(attributeName == "id") {
        	this.id = (Long) attributeValue;
        } else super._persistence_set(attributeName, attributeValue);
    }

    public String _persistence_get_rolename() {
        _persistence_checkFetched("rolename");
        return rolename;
    }

    // The change is reported with the old value before the field is overwritten; reversing these
    // steps would pass the new value as both old and new.
    public void _persistence_set_rolename( String newRolename) {
        _persistence_checkFetchedForSet("rolename");
        _persistence_propertyChange("rolename", rolename, newRolename);
        rolename = newRolename;
    }

    public String _persistence_get_description() {
        _persistence_checkFetched("description");
        return description;
    }

    public void _persistence_set_description( String newDescription) {
        _persistence_checkFetchedForSet("description");
        _persistence_propertyChange("description", description, newDescription);
        description = newDescription;
    }

    public Long _persistence_get_id() {
        _persistence_checkFetched("id");
        return id;
    }

    public void _persistence_set_id( Long newId) {
        _persistence_checkFetchedForSet("id");
        _persistence_propertyChange("id", id, newId);
        id = newId;
    }

}
