/*
 * Describes one snapshot version of an entity: the snapshot, plus the entity reference, action and
 * description read from the held SnapshotEntity.
 */
package org.seldania.model.snapshot;

import com.fasterxml.jackson.annotation.JsonIgnore;

import org.seldania.model.entity.ModelReference;
import org.seldania.model.entity.Snapshot;
import org.seldania.model.entity.SnapshotAction;
import org.seldania.model.entity.SnapshotEntity;

public class SnapshotVersion {
    private Snapshot snapshot;
    /**
     * This field is kept out of JSON itself, yet its entity, action and description appear through
     * the getters below. Those getters throw NullPointerException until it is set.
     */
    @JsonIgnore
    private SnapshotEntity snapshotEntity;

    public Snapshot getSnapshot() {
        return this.snapshot;
    }
    public void setSnapshot(final Snapshot snapshot) {
        this.snapshot = snapshot;
    }
    public ModelReference getEntity() {
        return this.snapshotEntity.getEntity();
    }
    public SnapshotAction getAction() {
        return this.snapshotEntity.getAction();
    }
    public String getDescription() {
        return this.snapshotEntity.getDescription();
    }
    public SnapshotEntity getSnapshotEntity() {
        return this.snapshotEntity;
    }
    public void setSnapshotEntity(final SnapshotEntity snapshotEntity) {
        this.snapshotEntity = snapshotEntity;
    }    
}
