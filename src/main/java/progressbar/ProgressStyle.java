/*
 * An immutable value holding a progress style's type string.
 */
package progressbar;

public class ProgressStyle {

  private final String styleType;

  public ProgressStyle(String styleType) {
    this.styleType = styleType;
  }

  public String getStyleType() {
    return styleType;
  }
}
