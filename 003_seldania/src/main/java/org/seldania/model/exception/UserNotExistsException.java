/*
 * Unchecked exception that only hands its message to RuntimeException; throwers need not declare
 * it.
 */
package org.seldania.model.exception;

public class UserNotExistsException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public UserNotExistsException(String message) {
        super(message);
    }
}
