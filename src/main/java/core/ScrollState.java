/*
 * Declares no state or behaviour; only the implicit constructor exists.
 */
package core;

public class ScrollState {
}
