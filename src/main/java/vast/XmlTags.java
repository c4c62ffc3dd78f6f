/*
 * A static helper: isTag is true when name equals tag, so a null name gives false.
 */
package vast;

public final class XmlTags {
    private XmlTags() {
    }

    public static boolean isTag(String name, String tag) {
        return tag.equals(name);
    }
}
