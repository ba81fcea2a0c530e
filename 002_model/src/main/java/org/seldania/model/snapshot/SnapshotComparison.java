/*
 * Holds the outcome of comparing one entity across two snapshots. It pairs the two sides as
 * SnapshotComparisonData with an overall Result and one SnapshotComparisonAttribute entry per
 * compared attribute. The class only stores these values; callers set every result, and the
 * attribute list starts empty rather than null.
 */
package org.seldania.model.snapshot;

import java.util.ArrayList;
import java.util.List;

public class SnapshotComparison {
    /**
     * The same four outcomes are used for the whole comparison and for each attribute's own
     * calculation.
     */
    public static enum Result {
        EQUAL, MODIFIED, NEW, DELETED;
    }

    private Result result;
    private SnapshotComparisonData left;
    private SnapshotComparisonData right;
    private List<SnapshotComparisonAttribute<?>> attributes = new ArrayList<>();

    public Result getResult() {
        return this.result;
    }
    public void setResult(final Result result) {
        this.result = result;
    }
    public SnapshotComparisonData getLeft() {
        return this.left;
    }
    public void setLeft(final SnapshotComparisonData left) {
        this.left = left;
    }
    public SnapshotComparisonData getRight() {
        return this.right;
    }
    public void setRight(final SnapshotComparisonData right) {
        this.right = right;
    }
    public List<SnapshotComparisonAttribute<?>> getAttributes() {
        return this.attributes;
    }
    public void setAttributes(final List<SnapshotComparisonAttribute<?>> attributes) {
        this.attributes = attributes;
    }
}
