/*
 * Base of every per-attribute comparison: subclasses store a typed left and right value and decide
 * equality, while this class derives the Result from which sides are present. Each setValueLeft or
 * setValueRight stores the value through the subclass and at once recomputes the result. The
 * result therefore reflects both sides only after both have been set, and the last setter call
 * decides it.
 */
package org.seldania.model.snapshot;

public abstract class SnapshotComparisonAttribute<T> {
    public static enum AttributeType {
        SIMPLE, MODEL, COLLECTION, TRANSLATED, EMBEDDED, LOCALIZED_STRING, LOCALIZED_MODEL
    }

    /**
     * Counter shared by all subclasses: every constructor takes the next value, so ids run 1, 2, 3
     * in construction order until setId overwrites one.
     */
    private static Long nextId = 1L;
    private Long id;
    private String name;
    private AttributeType type;
    private boolean moreInfo;
    private SnapshotComparison.Result result;    
    
    public SnapshotComparisonAttribute() {
        this.id = nextId++;
    }

    public Long getId() {
        return this.id;
    }
    public void setId(final Long id) {
        this.id = id;
    }
    public String getName() {
        return this.name;
    }
    public void setName(final String name) {
        this.name = name;
    }
    public AttributeType getType() {
        return this.type;
    }
    public void setType(final AttributeType type) {
        this.type = type;
    }
    public boolean isMoreInfo() {
        return this.moreInfo;
    }
    public void setMoreInfo(final boolean moreInfo) {
        this.moreInfo = moreInfo;
    }
    public SnapshotComparison.Result getResult() {
        return this.result;
    }
    public void setResult(final SnapshotComparison.Result result) {
        this.result = result;
    }
    public abstract T getValueLeft();
    public abstract T getValueRight();
    public void setValueLeft(final T value) {
        this.setInnerValueLeft(value);
        this.calculateResult();
    }
    public void setValueRight(final T value) {
        this.setInnerValueRight(value);
        this.calculateResult();
    }
    protected abstract void setInnerValueLeft(T value);
    protected abstract void setInnerValueRight(T value);
    /**
     * Both null gives EQUAL, left only gives NEW, and right only gives DELETED. Only when both are
     * present is the subclass asked to compare, so compareInnerValues may assume non-null values.
     * Example: left "a" with right null gives NEW.
     */
    protected void calculateResult() {
        if ((this.getValueLeft() == null) && (this.getValueRight() == null)) {
            this.result = SnapshotComparison.Result.EQUAL;
        } else if (this.getValueLeft() != null) {
            if (this.getValueRight() == null) {
                this.result = SnapshotComparison.Result.NEW;
            } else {
                this.compareInnerValues();
            }
        } else {
            this.result = SnapshotComparison.Result.DELETED;
        }
    }
    protected abstract void compareInnerValues();
}
