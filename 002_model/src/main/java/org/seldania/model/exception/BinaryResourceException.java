package org.seldania.model.exception;

/**
 * Unchecked; thrown when the contents of a binary resource cannot be read.
 */
public class BinaryResourceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BinaryResourceException(String message) {
		super(message);
	}
}
