/*
 * Alignment value that callers pass to the gallery scroll methods in DivGalleryLayout.
 */
package gallery;

public enum ScrollAlignment {
   DEFAULT,
   CENTER
}
