/*
 * An unchecked exception with no added fields or constructors of its own.
 */
package errors;

public class UnsupportedAlignmentException extends RuntimeException {
}
