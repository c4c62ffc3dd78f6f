/*
 * Horizontal alignments in both absolute left/right and direction-relative start/end forms.
 */
package model;

public enum HorizontalAlignment {
   LEFT,
   START,
   CENTER,
   RIGHT,
   END
}
