/*
 * Maps a subclass of UserImpl to the fake_user table and writes its persistence hooks by hand.
 * After cloning, it clears the per-instance fetch group, session and primary key. Creating a new
 * instance yields a FakeUser. Attribute reads and writes pass straight to the superclass, because
 * this type declares no fields of its own.
 */
package org.seldania.eclipselink.weaving;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.seldania.model.entity.UserImpl;

@Entity
@Table(name = "fake_user")
public class FakeUser extends UserImpl implements PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups {
	private static final long serialVersionUID = 1L;

	@Override public Object _persistence_post_clone() {
        super._persistence_post_clone();
        this._persistence_fetchGroup = null;
        this._persistence_session = null;
        this._persistence_primaryKey = null;
        return this;
    }

    /**
     * The argument is ignored, and each call builds a fresh FakeUser with default state.
     */
    @Override public Object _persistence_new(PersistenceObject object) {
        return new FakeUser();
    }

    @Override public Object _persistence_get(String attributeName) {
        return super._persistence_get(attributeName);
    }

    @Override public void _persistence_set(String attributeName, Object attributeValue) {
        super._persistence_set(attributeName, attributeValue);
    }

}
