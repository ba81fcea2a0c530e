/*
 * Compares one attribute given as a String on each side, marked SIMPLE with moreInfo cleared.
 * Embedded attributes use it as their child type.
 */
package org.seldania.model.snapshot;

public class SnapshotComparisonSimpleAttribute extends SnapshotComparisonAttribute<String> {
    private String valueLeft;
    private String valueRight;

    public SnapshotComparisonSimpleAttribute() {
        this.setType(AttributeType.SIMPLE);
        this.setMoreInfo(false);
    }

    @Override
    public String getValueLeft() {
        return this.valueLeft;
    }

    @Override
    public String getValueRight() {
        return this.valueRight;
    }

    @Override
    protected void setInnerValueLeft(final String value) {
        this.valueLeft = value;
    }

    @Override
    protected void setInnerValueRight(final String value) {
        this.valueRight = value;
    }

    @Override
    protected void compareInnerValues() {
        // This is an exact, case-sensitive String.equals, so "Abc" against "abc" is MODIFIED.
        if (this.valueLeft.equals(this.valueRight)) {
            this.setResult(SnapshotComparison.Result.EQUAL);
        } else {
            this.setResult(SnapshotComparison.Result.MODIFIED);
        }
    }
}
