/*
 * Bundles what is known about one side of a comparison: the snapshot, the entity's snapshot
 * record, its relationships, its model data as a JSON tree and the model object itself.
 */
package org.seldania.model.snapshot;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.seldania.model.entity.Model;
import org.seldania.model.entity.Snapshot;
import org.seldania.model.entity.SnapshotEntity;
import org.seldania.model.entity.SnapshotRelationship;

public class SnapshotComparisonData {
    private Snapshot snapshot;
    /**
     * Only snapshot is written when this object is serialized to JSON. Entity, relationships,
     * modelData and model are JsonIgnore'd, so they exist only in memory and must be set directly
     * by whoever builds the comparison.
     */
    @JsonIgnore
    private SnapshotEntity entity;
    @JsonIgnore
    private List<SnapshotRelationship> relationships;
    @JsonIgnore
    private JsonNode modelData;
    @JsonIgnore
    private Model model;

    public Snapshot getSnapshot() {
        return this.snapshot;
    }
    public void setSnapshot(final Snapshot snapshot) {
        this.snapshot = snapshot;
    }
    public SnapshotEntity getEntity() {
        return this.entity;
    }
    public void setEntity(final SnapshotEntity entity) {
        this.entity = entity;
    }
    public List<SnapshotRelationship> getRelationships() {
        return this.relationships;
    }
    public void setRelationships(final List<SnapshotRelationship> relationships) {
        this.relationships = relationships;
    }
    public JsonNode getModelData() {
        return this.modelData;
    }

    public void setModelData(final JsonNode modelData) {
        this.modelData = modelData;
    }

    public Model getModel() {
        return this.model;
    }
    public void setModel(final Model model) {
        this.model = model;
    }
}
