/*
 * Shared ProgressStyle instances. ProgressStyle does not override equals, so comparing with these
 * constants goes by identity.
 */
package progressbar;

public final class ProgressStyles {

  public static final ProgressStyle TEXT_STYLE = new ProgressStyle("text");
  public static final ProgressStyle CIRCULAR_STYLE = new ProgressStyle("circular");
  public static final ProgressStyle DEFAULT_STYLE = new ProgressStyle("default");

  private ProgressStyles() {
  }
}
