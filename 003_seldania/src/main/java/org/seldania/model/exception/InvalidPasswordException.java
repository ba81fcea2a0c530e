/*
 * Unchecked exception that only passes its message up, so callers need not declare it.
 */
package org.seldania.model.exception;

public class InvalidPasswordException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InvalidPasswordException(String message) {
        super(message);
    }
}
