package org.seldania.model.enums;

/**
 * Access that an {@link org.seldania.model.entity.Acl} entry grants. ALL holds both READ and WRITE.
 */
public enum Permission {

	NONE,
	READ,
	WRITE,
	ALL;

	public boolean canRead() {
		return this == READ || this == ALL;
	}

	public boolean canWrite() {
		return this == WRITE || this == ALL;
	}
}
