/*
 * Compares an embedded value whose parts may be attributes of any kind, kept in children, which
 * starts empty. Unlike SnapshotComparisonEmbeddedAttribute, its values carry no JsonIgnore, and
 * nothing here rolls child results up into its own.
 */
package org.seldania.model.snapshot;

import java.util.ArrayList;
import java.util.List;

public class SnapshotComparisonEmbeddedComplexAttribute extends SnapshotComparisonAttribute<Object> {
    private Object valueLeft;
    private Object valueRight;
    private List<SnapshotComparisonAttribute<Object>> children = new ArrayList<>();

    public SnapshotComparisonEmbeddedComplexAttribute() {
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

    public List<SnapshotComparisonAttribute<Object>> getChildren() {
        return this.children;
    }
    public void setChildren(final List<SnapshotComparisonAttribute<Object>> children) {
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
     * Overloads, and does not override, the inherited calculateResult. It looks only at presence,
     * not content, and stores neither value: both present gives EQUAL, left only gives NEW, and
     * anything else gives DELETED. So two nulls give DELETED here, where the inherited rule gives
     * EQUAL.
     */
    public void calculateResult(Object valueLeft, Object valueRight) {
        if (valueLeft != null && valueRight != null) {
            this.setResult(SnapshotComparison.Result.EQUAL);
        } else if (valueLeft != null) {
            this.setResult(SnapshotComparison.Result.NEW);
        } else {
            this.setResult(SnapshotComparison.Result.DELETED);
        }
    }
}
