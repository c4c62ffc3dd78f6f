/*
 * Checks that ServiceMessage extensions survive a round trip through bytes only when a registry is
 * given. pairExtension is set once, while groupExtension is repeated, so it is added and read back
 * by index. registerAllExtensions fills the registry that parseFrom needs to recognise both.
 */
package app.extensions;

import static org.junit.Assert.*;

import com.google.protobuf.ExtensionRegistryLite;
import org.junit.Test;
import proto.OptionsMessage;
import proto.ServiceMessage;

public class ProtoExtensionsTest {
  @Test
  public void extensionsParseOnlyWithRegistry() throws Exception {
    OptionsMessage.Details.OptionsPart part =
        OptionsMessage.Details.OptionsPart.newBuilder().setValue("p").build();
    OptionsMessage options = OptionsMessage.newBuilder().setValue("o").build();
    byte[] bytes = ServiceMessage.newBuilder()
        .setExtension(ProtoExtensions.pairExtension, part)
        .addExtension(ProtoExtensions.groupExtension, options)
        .build().toByteArray();
    ExtensionRegistryLite registry = ExtensionRegistryLite.newInstance();
    ProtoExtensions.registerAllExtensions(registry);

    ServiceMessage parsed = ServiceMessage.parseFrom(bytes, registry);
    assertEquals(part, parsed.getExtension(ProtoExtensions.pairExtension));
    assertEquals(options, parsed.getExtension(ProtoExtensions.groupExtension, 0));

    // Without a registry, protobuf keeps the extension bytes as unknown fields, so neither
    // extension reads back.
    ServiceMessage bare = ServiceMessage.parseFrom(bytes);
    assertFalse(bare.hasExtension(ProtoExtensions.pairExtension));
    assertEquals(0, bare.getExtensionCount(ProtoExtensions.groupExtension));
  }
}
