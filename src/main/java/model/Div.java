/*
 * Holds nothing but a nested enum of start, center and end alignments.
 */
package model;

public class Div {
   public enum Alignment {
      START,
      CENTER,
      END
   }
}
