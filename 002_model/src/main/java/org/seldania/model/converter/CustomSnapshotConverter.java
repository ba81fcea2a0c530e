/*
 * Contract for the converter class named by SnapshotJsonEmbedded: one method compares an embedded
 * field's new and old values into attributes for a locale, and the other fills in an embedded
 * attribute's result.
 */
package org.seldania.model.converter;

import java.util.List;
import java.util.Locale;

import org.seldania.model.snapshot.SnapshotComparisonAttribute;
import org.seldania.model.snapshot.SnapshotComparisonEmbeddedComplexAttribute;

/**
 * Interface for the embedded complex value converter for the snapshot comparison.
 */
public interface CustomSnapshotConverter {

	public List<SnapshotComparisonAttribute<Object>> compareEmbeddedComplexValues(Object modelNewObject, Object modelOldObject, Locale locale);
	public void calculateEmbeddedAttributeResult(SnapshotComparisonEmbeddedComplexAttribute embeddedAttribute);
}
