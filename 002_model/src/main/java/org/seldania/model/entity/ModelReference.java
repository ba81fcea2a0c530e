/*
 * Embeddable value pointing at one version of a model row by class name, id and version. Its
 * equality, hash and text form are all built from those three fields.
 */
package org.seldania.model.entity;

import java.util.Objects;

import javax.persistence.Embeddable;

@Embeddable
public class ModelReference {

	private String modelClassName;

	private Long modelId;

	private Long modelVersion;

	public String getModelClassName() {
		return this.modelClassName;
	}

	public void setModelClassName(String modelClassName) {
		this.modelClassName = modelClassName;
	}

	public Long getModelId() {
		return this.modelId;
	}

	public void setModelId(Long modelId) {
		this.modelId = modelId;
	}

	public Long getModelVersion() {
		return this.modelVersion;
	}

	public void setModelVersion(Long modelVersion) {
		this.modelVersion = modelVersion;
	}

	@Override
	public String toString() {
		// Uses the same class#id#version layout as the log reference in ModelEntityListener, for
		// example org.seldania.model.entity.Acl#42#3.
		return String.format("%s#%s#%s", this.getModelClassName(), this.getModelId(), this.getModelVersion());
	}

	/**
	 * Null fields are allowed, and Objects.hash treats each null as zero, which stays consistent
	 * with equals.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(this.getModelClassName(), this.getModelId(), this.getModelVersion());
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}

		// Uses instanceof rather than getClass, so a subclass with the same three fields compares
		// equal, and null is rejected.
		return (obj instanceof ModelReference) &&
				Objects.equals(this.getModelClassName(), ((ModelReference) obj).getModelClassName()) &&
				Objects.equals(this.getModelId(), ((ModelReference) obj).getModelId()) &&
				Objects.equals(this.getModelVersion(), ((ModelReference) obj).getModelVersion());

	}
}
