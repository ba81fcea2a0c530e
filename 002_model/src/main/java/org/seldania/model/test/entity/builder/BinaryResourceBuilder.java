/*
 * Test builder for BinaryResource. Each build fills every field from the current suffix and the
 * current time. The contents are the array given to setByteContents, or else default bytes derived
 * from the file name. The length field is always taken from whichever contents are used.
 */
package org.seldania.model.test.entity.builder;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Optional;

import javax.persistence.EntityManager;

import org.seldania.model.entity.BinaryResource;

public class BinaryResourceBuilder extends ModelBuilder<BinaryResource> {

	/**
	 * The array is kept as given, not copied, and is reused for every later build.
	 */
	private byte[] byteContents = null;

	public BinaryResourceBuilder(final EntityManager entityManager) {
		super(entityManager);
	}

	public BinaryResourceBuilder(final EntityManager entityManager, final ModelBuilder<?> parentBuilder) {
		super(entityManager, parentBuilder);
	}

	public BinaryResourceBuilder setByteContents(final byte[] byteContents) {
		this.byteContents = byteContents;
		return this;
	}

	/**
	 * Unset contents are a text naming the resource, stored as text/plain.
	 */
	@Override
	protected BinaryResource basicBuild() {
		final String fileName = BinaryResource.class.getSimpleName() + " fileName " + this.currentSuffix;
		final byte[] byteContents = Optional.ofNullable(this.byteContents).orElse(fileName.getBytes(StandardCharsets.UTF_8));

		final BinaryResource binaryResource = new BinaryResource();
		binaryResource.setFileName(fileName);
		binaryResource.setMimeType("text/plain");
		// For suffix 1 with no contents set, the file name "BinaryResource fileName 1" gives 25
		// bytes, so the length is 25.
		binaryResource.setFileLength(byteContents.length);
		// Build time, so two objects built in one test may carry different stamps.
		binaryResource.setTimeStamp(LocalDateTime.now());
		binaryResource.setDescription(BinaryResource.class.getSimpleName() + " description " + this.currentSuffix);
		binaryResource.setByteContents(byteContents);
		return binaryResource;
	}
}
