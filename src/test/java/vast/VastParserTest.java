package vast;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VastParserTest {
  @Test
  public void parsesVastElement() throws Exception {
    assertEquals("4.1",
        VastParser.parseString("<VAST version=\"4.1\"><Ad><Wrapper/></Ad></VAST>").getVersion());
    assertNull(VastParser.parseString("<Other><Ad/></Other>"));
  }

  @Test
  public void rejectsEmptyTextAndNullStream() {
    assertThrows(Exception.class, () -> VastParser.parseString(""));
    assertThrows(Exception.class, () -> VastParser.parse(null));
  }
}
