/*
 * Database-free tests of the snapshot comparison attributes' result rules: both values are set,
 * then the result is read. A value only on the left gives NEW and one only on the right gives
 * DELETED. Embedded attributes take their result from their children, and the complex embedded
 * attribute is checked on presence alone through calculateResult.
 */
package org.seldania.model.test.snapshot;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.seldania.model.entity.ModelReference;
import org.seldania.model.snapshot.SnapshotComparison.Result;
import org.seldania.model.snapshot.SnapshotComparisonAttribute;
import org.seldania.model.snapshot.SnapshotComparisonCollectionAttribute;
import org.seldania.model.snapshot.SnapshotComparisonEmbeddedAttribute;
import org.seldania.model.snapshot.SnapshotComparisonEmbeddedComplexAttribute;
import org.seldania.model.snapshot.SnapshotComparisonModelAttribute;
import org.seldania.model.snapshot.SnapshotComparisonSimpleAttribute;
import org.seldania.test.SeldaniaTest;

public class SnapshotComparisonTest extends SeldaniaTest {

	/**
	 * Sets both sides through the setters, then reads the result.
	 */
	private <T> Result compare(final SnapshotComparisonAttribute<T> attribute, final T left, final T right) {
		attribute.setValueLeft(left);
		attribute.setValueRight(right);
		return attribute.getResult();
	}

	private ModelReference reference(final long id, final long version) {
		final ModelReference reference = new ModelReference();
		// The class name is only a label here; the tests vary id and version.
		reference.setModelClassName("org.seldania.model.entity.Language");
		reference.setModelId(id);
		reference.setModelVersion(version);
		return reference;
	}

	@Test
	public void testPresenceAndValueResults() {
		// Both null counts as EQUAL, and the comparison is case-sensitive, as "a" against "A"
		// shows.
		Assertions.assertEquals(Result.EQUAL, this.compare(new SnapshotComparisonSimpleAttribute(), null, null));
		Assertions.assertEquals(Result.NEW, this.compare(new SnapshotComparisonSimpleAttribute(), "a", null));
		Assertions.assertEquals(Result.DELETED, this.compare(new SnapshotComparisonSimpleAttribute(), null, "a"));
		Assertions.assertEquals(Result.EQUAL, this.compare(new SnapshotComparisonSimpleAttribute(), "a", "a"));
		Assertions.assertEquals(Result.MODIFIED, this.compare(new SnapshotComparisonSimpleAttribute(), "a", "A"));
		Assertions.assertEquals(Result.EQUAL, this.compare(new SnapshotComparisonModelAttribute(), this.reference(1, 0), this.reference(1, 0)));
		// Same id with another version is enough to count as MODIFIED.
		Assertions.assertEquals(Result.MODIFIED, this.compare(new SnapshotComparisonModelAttribute(), this.reference(1, 0), this.reference(1, 1)));
	}

	@Test
	public void testCollectionsAreComparedInOrder() {
		// Lists are compared element by element, so the same references in another order, or a
		// shorter list, give MODIFIED.
		final List<ModelReference> ab = Arrays.asList(this.reference(1, 0), this.reference(2, 0));
		Assertions.assertEquals(Result.EQUAL, this.compare(new SnapshotComparisonCollectionAttribute(), ab, Arrays.asList(this.reference(1, 0), this.reference(2, 0))));
		Assertions.assertEquals(Result.MODIFIED, this.compare(new SnapshotComparisonCollectionAttribute(), ab, Arrays.asList(this.reference(2, 0), this.reference(1, 0))));
		Assertions.assertEquals(Result.MODIFIED, this.compare(new SnapshotComparisonCollectionAttribute(), ab, Arrays.asList(this.reference(1, 0))));
	}

	@Test
	public void testEmbeddedResultIsRaisedByAChangedChild() {
		final SnapshotComparisonEmbeddedAttribute embedded = new SnapshotComparisonEmbeddedAttribute();
		// The embedded value itself is equal, so any change of result must come from its children.
		this.compare(embedded, "same", "same");
		final SnapshotComparisonSimpleAttribute equalChild = new SnapshotComparisonSimpleAttribute();
		this.compare(equalChild, "x", "x");
		embedded.getChildren().add(equalChild);
		// Recomputed after each child is added: one EQUAL child keeps EQUAL, and a MODIFIED child
		// later raises it.
		embedded.calculateEmbeddedAttributeResult();
		Assertions.assertEquals(Result.EQUAL, embedded.getResult());

		final SnapshotComparisonSimpleAttribute changedChild = new SnapshotComparisonSimpleAttribute();
		this.compare(changedChild, "x", "y");
		embedded.getChildren().add(changedChild);
		embedded.calculateEmbeddedAttributeResult();
		Assertions.assertEquals(Result.MODIFIED, embedded.getResult());

		// Only EQUAL is raised: a NEW embedded value stays NEW.
		final SnapshotComparisonEmbeddedAttribute added = new SnapshotComparisonEmbeddedAttribute();
		this.compare(added, "new", null);
		added.getChildren().add(changedChild);
		added.calculateEmbeddedAttributeResult();
		Assertions.assertEquals(Result.NEW, added.getResult());
	}

	@Test
	public void testEmbeddedComplexPresence() {
		final SnapshotComparisonEmbeddedComplexAttribute complex = new SnapshotComparisonEmbeddedComplexAttribute();
		// Presence only: two different values still give EQUAL through calculateResult.
		complex.calculateResult("a", "b");
		Assertions.assertEquals(Result.EQUAL, complex.getResult());
		complex.calculateResult("a", null);
		Assertions.assertEquals(Result.NEW, complex.getResult());
		// Both null gives DELETED here, unlike simple attributes, where both null is EQUAL.
		complex.calculateResult(null, null);
		Assertions.assertEquals(Result.DELETED, complex.getResult());
		// Through the setters and getResult, the same pair of values gives MODIFIED instead.
		Assertions.assertEquals(Result.MODIFIED, this.compare(complex, "a", "b"));
	}
}
