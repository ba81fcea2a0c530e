package org.seldania.model.exception;

/**
 * Thrown when no repository is defined for a model class. The message is the class name.
 */
public class RepositoryForClassNotDefinedException extends Exception {

	private static final long serialVersionUID = 1L;

	public RepositoryForClassNotDefinedException(String className) {
		super(className);
	}
}
