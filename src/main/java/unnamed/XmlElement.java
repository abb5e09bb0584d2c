/*
 * Builds an XML element in memory and serialises it with toString, escaping attribute values and
 * text. Attributes live in two parallel vectors kept in step. Children are XmlElement objects,
 * serialised recursively before the element's own text. An element with neither text nor children
 * closes itself.
 */
package unnamed;

import java.util.Vector;

/**
 * An XML element built in memory: attributes in the order set, child elements, text. toString
 * gives it as XML text.
 */
public final class XmlElement {

    private final String name;
    private final String xmlns;
    private final String text;
    /**
     * Index i of attributeNames pairs with index i of attributeValues; only setAttribute adds to
     * them, and always to both.
     */
    private final Vector attributeNames = new Vector();
    private final Vector attributeValues = new Vector();
    private final Vector children = new Vector();

    /** xmlns and text may be null: no namespace attribute, no text. */
    public XmlElement(String name, String xmlns, String text) {
        this.name = name;
        this.xmlns = xmlns;
        this.text = text;
    }

    public String getName() {
        return name;
    }

    /** The value of a required attribute: IllegalArgumentException where it is absent. */
    public String getAttribute(String key) {
        // An attribute set to null also counts as absent here, since the lookup returns null for
        // it too.
        String value = getOptionalAttribute(key);
        if (value == null) {
            throw new IllegalArgumentException("<" + name + "> has no attribute " + key);
        }
        return value;
    }

    public String getOptionalAttribute(String key) {
        // indexOf compares keys with equals, so lookup is by string value.
        int i = attributeNames.indexOf(key);
        return i < 0 ? null : (String) attributeValues.elementAt(i);
    }

    public void setAttribute(String key, String value) {
        int i = attributeNames.indexOf(key);
        // A new key goes to the end, and an existing key keeps its place, so the output order is
        // the order keys were first set.
        if (i < 0) {
            attributeNames.addElement(key);
            attributeValues.addElement(value);
        } else {
            attributeValues.setElementAt(value, i);
        }
    }

    /** The text of the child element named key, null where there is none. */
    public String getChildText(String key) {
        int i = childIndex(key);
        return i < 0 ? null : ((XmlElement) children.elementAt(i)).text;
    }

    /** Replaces the child element named key, or adds it, holding text alone. */
    public void setChildText(String key, String text) {
        // The replacement is a fresh element, so any attributes or children of the old child are
        // lost.
        XmlElement child = new XmlElement(key, null, text);
        int i = childIndex(key);
        if (i < 0) {
            children.addElement(child);
        } else {
            children.setElementAt(child, i);
        }
    }

    /**
     * The first child whose name equals key, or -1 when none does.
     */
    private int childIndex(String key) {
        for (int i = 0; i < children.size(); i++) {
            if (((XmlElement) children.elementAt(i)).name.equals(key)) {
                return i;
            }
        }
        return -1;
    }

    public String toString() {
        StringBuffer xml = new StringBuffer("<").append(name);
        if (xmlns != null) {
            xml.append(" xmlns=\"").append(escape(xmlns)).append('"');
        }
        for (int i = 0; i < attributeNames.size(); i++) {
            xml.append(' ').append(attributeNames.elementAt(i)).append("=\"")
                    .append(escape((String) attributeValues.elementAt(i))).append('"');
        }
        // For example, a conference element with a name attribute and nothing else gives
        // <conference name="x"/>.
        if (text == null && children.isEmpty()) {
            return xml.append("/>").toString();
        }
        xml.append('>');
        // Each child is appended through its own toString, so nesting recurses, and the text
        // follows all children.
        for (int i = 0; i < children.size(); i++) {
            xml.append(children.elementAt(i));
        }
        if (text != null) {
            xml.append(escape(text));
        }
        return xml.append("</").append(name).append('>').toString();
    }

    /**
     * Replaces the five XML special characters with entities; for example, R&D becomes R&amp;D and
     * s"cret becomes s&quot;cret.
     */
    private static String escape(String s) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':
                    out.append("&amp;");
                    break;
                case '<':
                    out.append("&lt;");
                    break;
                case '>':
                    out.append("&gt;");
                    break;
                case '"':
                    out.append("&quot;");
                    break;
                case '\'':
                    out.append("&apos;");
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }
}
