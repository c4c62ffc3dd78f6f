/*
 * Vertical alignments, with alignment to the text baseline besides top, center and bottom.
 */
package model;

public enum VerticalAlignment {
   TOP,
   BASELINE,
   CENTER,
   BOTTOM
}
