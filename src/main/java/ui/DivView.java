/*
 * Declares an empty class with no fields, methods or behavior.
 */
package ui;

public class DivView {
}
