/*
 * Compares two ordered lists of ModelReference as one attribute, marked COLLECTION with moreInfo
 * set. The lists are kept out of JSON. The children list starts null and can hold per-element
 * model comparisons that a caller fills in; nothing here computes them.
 */
package org.seldania.model.snapshot;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import org.seldania.model.entity.ModelReference;

public class SnapshotComparisonCollectionAttribute extends SnapshotComparisonAttribute<List<ModelReference>> {
    @JsonIgnore
    private List<ModelReference> valueLeft;
    @JsonIgnore
    private List<ModelReference> valueRight;
    private List<SnapshotComparisonModelAttribute> children;

    public SnapshotComparisonCollectionAttribute() {
        this.setType(AttributeType.COLLECTION);
        this.setMoreInfo(true);
    }

    @Override
    public List<ModelReference> getValueLeft() {
        return this.valueLeft;
    }

    @Override
    public List<ModelReference> getValueRight() {
        return this.valueRight;
    }

    public List<SnapshotComparisonModelAttribute> getChildren() {
        return this.children;
    }
    public void setChildren(final List<SnapshotComparisonModelAttribute> children) {
        this.children = children;
    }

    @Override
    protected void setInnerValueLeft(final List<ModelReference> value) {
        this.valueLeft = value;
    }

    @Override
    protected void setInnerValueRight(final List<ModelReference> value) {
        this.valueRight = value;
    }

    /**
     * Reached only with both lists non-null. Equal sizes start as EQUAL, and the first index whose
     * elements differ by equals turns the result MODIFIED; any size difference is MODIFIED. Order
     * matters: [A, B] against [B, A] is MODIFIED.
     */
    @Override
    protected void compareInnerValues() {
        if (this.valueLeft.size() == this.valueRight.size()) {
            this.setResult(SnapshotComparison.Result.EQUAL);
            for (int i = 0; i < this.valueLeft.size(); i++) {
                if (!this.valueLeft.get(i).equals(this.valueRight.get(i))) {
                    this.setResult(SnapshotComparison.Result.MODIFIED);
                    return;
                }
            }
        } else {
            this.setResult(SnapshotComparison.Result.MODIFIED);
        }
    }
}
