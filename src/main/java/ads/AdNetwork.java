/*
 * Lists the supported ad networks; each label equals its constant's name.
 */
package ads;

public enum AdNetwork {
  ADMOB("ADMOB"),
  APPODEAL("APPODEAL"),
  STARTAPP("STARTAPP"),
  DEFAULT("DEFAULT");

  private final String label;

  AdNetwork(String label) {
    this.label = label;
  }

  public String getLabel() {
    return label;
  }
}
