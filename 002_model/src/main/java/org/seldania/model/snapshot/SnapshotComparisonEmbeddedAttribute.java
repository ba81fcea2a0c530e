/*
 * Compares an embedded value as a whole and holds one simple attribute per embedded field in
 * children, which starts as an empty list. The values are excluded from JSON. The result comes
 * first from the inherited presence checks and Object.equals, then may be raised by
 * calculateEmbeddedAttributeResult.
 */
package org.seldania.model.snapshot;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SnapshotComparisonEmbeddedAttribute extends SnapshotComparisonAttribute<Object> {
    @JsonIgnore
    private Object valueLeft;
    @JsonIgnore
    private Object valueRight;
    private List<SnapshotComparisonSimpleAttribute> children = new ArrayList<>();

    public SnapshotComparisonEmbeddedAttribute() {
        this.setType(AttributeType.EMBEDDED);
        this.setMoreInfo(true);
    }

    @Override
    public Object getValueLeft() {
        return this.valueLeft;
    }

    @Override
    public Object getValueRight() {
        return this.valueRight;
    }

    public List<SnapshotComparisonSimpleAttribute> getChildren() {
        return this.children;
    }
    public void setChildren(final List<SnapshotComparisonSimpleAttribute> children) {
        this.children = children;
    }

    @Override
    protected void setInnerValueLeft(final Object value) {
        this.valueLeft = value;
    }

    @Override
    protected void setInnerValueRight(final Object value) {
        this.valueRight = value;
    }

    @Override
    protected void compareInnerValues() {
        if (this.valueLeft.equals(this.valueRight)) {
            this.setResult(SnapshotComparison.Result.EQUAL);
        } else {
            this.setResult(SnapshotComparison.Result.MODIFIED);
        }    
    }

    /**
     * Call this after both values and every child result are set, because a later setValueLeft or
     * setValueRight recomputes and overwrites the result. Only an EQUAL result can change: any
     * child that is not EQUAL, including one with no result yet, makes it MODIFIED. Example: equal
     * values with children EQUAL and MODIFIED end as MODIFIED; NEW and DELETED stay unchanged.
     */
    public void calculateEmbeddedAttributeResult() {
        SnapshotComparison.Result result = this.getResult();
        if (SnapshotComparison.Result.EQUAL.equals(result)) {
            if (CollectionUtils.isNotEmpty(children)) {
                boolean modified = children.stream().anyMatch(item -> !SnapshotComparison.Result.EQUAL.equals(item.getResult()));
                if (modified) {
                    this.setResult(SnapshotComparison.Result.MODIFIED);
                }
            }
        }
    }
}
