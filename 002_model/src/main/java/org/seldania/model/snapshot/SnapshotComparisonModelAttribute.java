/*
 * Compares a single referenced model on each side, marked MODEL with moreInfo set, so a change of
 * reference shows up as one attribute.
 */
package org.seldania.model.snapshot;

import org.seldania.model.entity.ModelReference;

public class SnapshotComparisonModelAttribute extends SnapshotComparisonAttribute<ModelReference> {
    private ModelReference valueLeft;
    private ModelReference valueRight;

    public SnapshotComparisonModelAttribute() {
        this.setType(AttributeType.MODEL);
        this.setMoreInfo(true);
    }

    @Override
    public ModelReference getValueLeft() {
        return this.valueLeft;
    }

    @Override
    public ModelReference getValueRight() {
        return this.valueRight;
    }

    @Override
    protected void setInnerValueLeft(final ModelReference value) {
        this.valueLeft = value;
    }

    @Override
    protected void setInnerValueRight(final ModelReference value) {
        this.valueRight = value;
    }

    /**
     * Reached only with both references non-null; equality is whatever ModelReference.equals
     * defines, giving EQUAL or MODIFIED and nothing else.
     */
    @Override
    protected void compareInnerValues() {
        if (this.valueLeft.equals(this.valueRight)) {
            this.setResult(SnapshotComparison.Result.EQUAL);
        } else {
            this.setResult(SnapshotComparison.Result.MODIFIED);
        }
    }
}
