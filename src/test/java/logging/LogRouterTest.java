/*
 * Checks that LogRouter's static debug and warn calls reach the delegate set with setDelegate,
 * with the arguments left for the delegate to format. Once the delegate is null, calls are dropped
 * without error. The delegate is static, shared by every caller.
 */
package logging;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class LogRouterTest {
  @Test
  public void forwardsToDelegateOnlyWhileSet() {
    List<String> seen = new ArrayList<>();
    LogRouter.setDelegate(new Logger() {
      public void debug(String m, Object... a) { seen.add("D " + String.format(m, a)); }
      public void info(String m, Object... a) { seen.add("I " + m); }
      public void warn(String m, Object... a) { seen.add("W " + String.format(m, a)); }
    });
    LogRouter.debug("a%d", 1);
    LogRouter.warn("b%s", "x");
    LogRouter.setDelegate(null);
    LogRouter.debug("c");
    LogRouter.warn("d");
    assertEquals(List.of("D a1", "W bx"), seen);
  }
}
