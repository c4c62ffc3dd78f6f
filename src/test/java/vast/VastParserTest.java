/*
 * Checks VastParser on strings. A VAST root yields an object that carries its version attribute,
 * and any other root yields null. Empty text, a document cut off mid-element or a null stream all
 * throw.
 */
package vast;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VastParserTest {
  /** Runs each test on its own thread, so a parser that loops fails the test instead of stalling the run. */
  @Rule public Timeout timeout = Timeout.seconds(10);

  @Test
  public void parsesVastElement() throws Exception {
    assertEquals("4.1",
        VastParser.parseString("<VAST version=\"4.1\"><Ad><Wrapper/></Ad></VAST>").getVersion());
    // A non-VAST root is not an error; it gives null rather than throwing.
    assertNull(VastParser.parseString("<Other><Ad/></Other>"));
  }

  @Test
  public void rejectsEmptyOrCutOffTextAndNullStream() {
    assertThrows(Exception.class, () -> VastParser.parseString(""));
    assertThrows(Exception.class, () -> VastParser.parseString("<VAST version=\"2\"><Ad>"));
    assertThrows(Exception.class, () -> VastParser.parse(null));
  }
}
