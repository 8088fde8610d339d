/*
 * Reads one parsed XML part by walking its DOM and turning element and attribute names into enum
 * constants, through a cursor that this reader and all its sub-readers share. A name becomes a
 * constant in two steps: I_2 maps the namespace and local name to a string, then Enum.valueOf
 * resolves it, and a name that matches no constant is skipped. childElements() moves the cursor
 * onto each matching child and puts it back on the parent when the walk ends, so walks can be
 * nested. attributes() marks one attribute at a time on the cursor, and getText and the typed
 * getters read that attribute or, if none is marked, the current element.
 */
package DI;

import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * A reader over an XML part: E names the elements, A the attributes. Walking childElements() makes
 * each child the current element in turn, and the parent current again when the walk ends;
 * attributes() walks the current element's attributes.
 */
public class D_2<E extends Enum<E>, A extends Enum<A>>
{
    /** The position shared by a reader and its sub-readers. */
    static final class Cursor
    {
        /**
         * The element that getText, getAttribute, attributes() and getElementText read from; child
         * walks move it.
         */
        Element current;
        /**
         * The attribute most recently returned by an attribute walk, or null so that getText reads
         * the element instead.
         */
        Attr attribute;
        final I_2 namespaces;

        Cursor(Element root, I_2 namespaces)
        {
            current = root;
            this.namespaces = namespaces;
        }
    }

    /**
     * Shared with every sub-reader from getSubReader, so a walk in any of them moves all of them.
     */
    final Cursor m_cursor;
    private final Class<E> m_elements;
    private final Class<A> m_attributes;

    D_2(Cursor cursor, Class<E> elements, Class<A> attributes)
    {
        m_cursor = cursor;
        m_elements = elements;
        m_attributes = attributes;
    }

    /**
     * Returns null both for a null name and for a name with no constant, so callers skip the node
     * instead of catching an exception.
     */
    private static <T extends Enum<T>> T valueOf(Class<T> type, String name)
    {
        if (name == null) return null;
        try
        {
            return Enum.valueOf(type, name);
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }

    /** The constant a node's name maps to; in the default namespace, a prefixed name falls back to the plain one. */
    private <T extends Enum<T>> T constant(Class<T> type, Node node)
    {
        T constant = valueOf(type, nameOf(node));
        // The bare local name is tried only when the mapped name resolved to nothing and the
        // node's namespace counts as default. This lets a default-namespace node still map when
        // that namespace is also registered under a prefix.
        if (constant == null && m_cursor.namespaces.isDefault(node.getNamespaceURI())) constant = valueOf(type, node.getLocalName());
        return constant;
    }

    private String nameOf(Node node)
    {
        // The local name is null on a DOM built without namespace awareness, and then the full
        // node name is used.
        String local = node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
        // Null for a namespace that is neither registered nor default, which valueOf turns into a
        // skipped node.
        return m_cursor.namespaces.map(node.getNamespaceURI(), local);
    }

    public Iterable<E> childElements()
    {
        return childElements(null);
    }

    /** Walks the children of the current element that map to kind, or all that map when kind is null. */
    public Iterable<E> childElements(final E kind)
    {
        return new Iterable<E>()
        {
            public Iterator<E> iterator()
            {
                // The parent is captured when iteration starts, not when the Iterable is made, so
                // each for loop walks whatever element is current at that moment.
                final Element parent = m_cursor.current;
                return new Iterator<E>()
                {
                    // The look-ahead sibling; nextKind and m_pending hold a matched child that
                    // hasNext found but next has not yet returned.
                    Node next = parent.getFirstChild();
                    E nextKind;
                    Element m_pending;
                    boolean done;

                    public boolean hasNext()
                    {
                        // A match that has not yet been returned is kept, so calling hasNext
                        // repeatedly never skips a child.
                        if (nextKind != null) return true;
                        while (next != null)
                        {
                            Node node = next;
                            // The cursor advances before the node is tested, so a skipped node is
                            // never looked at again.
                            next = node.getNextSibling();
                            if (node.getNodeType() != Node.ELEMENT_NODE) continue;
                            E e = constant(m_elements, node);
                            // Elements that map to no constant, or to a constant other than kind,
                            // are passed over silently.
                            if (e != null && (kind == null || e == kind))
                            {
                                nextKind = e;
                                m_pending = (Element) node;
                                return true;
                            }
                        }
                        // The parent becomes current again only once the walk runs out. A loop
                        // left with break stays on the last child it returned, and done stops
                        // later hasNext calls from resetting a cursor that an outer walk has since
                        // moved.
                        if (!done)
                        {
                            done = true;
                            m_cursor.current = parent;
                            m_cursor.attribute = null;
                        }
                        return false;
                    }

                    public E next()
                    {
                        if (!hasNext()) throw new NoSuchElementException();
                        E e = nextKind;
                        nextKind = null;
                        // The returned child becomes current so that code in the loop body reads
                        // it. Clearing the attribute makes getText read this element and not an
                        // attribute left from a sibling.
                        m_cursor.current = m_pending;
                        m_cursor.attribute = null;
                        return e;
                    }
                };
            }
        };
    }

    /** Walks the current element's attributes that map to a constant. */
    public Iterable<A> attributes()
    {
        return new Iterable<A>()
        {
            public Iterator<A> iterator()
            {
                // Captured when iteration starts. Clearing the attribute here means getText reads
                // the element until the first call to next.
                final Element owner = m_cursor.current;
                final NamedNodeMap map = owner.getAttributes();
                m_cursor.attribute = null;
                return new Iterator<A>()
                {
                    int index;
                    A nextKind;
                    Attr nextAttr;

                    public boolean hasNext()
                    {
                        if (nextKind != null) return true;
                        while (index < map.getLength())
                        {
                            // The index advances past every attribute, including those that map to
                            // no constant and are skipped.
                            Attr attr = (Attr) map.item(index++);
                            A a = constant(m_attributes, attr);
                            if (a != null)
                            {
                                nextKind = a;
                                nextAttr = attr;
                                return true;
                            }
                        }
                        // On exhaustion no attribute stays marked, so getText goes back to the
                        // element's text.
                        m_cursor.attribute = null;
                        return false;
                    }

                    public A next()
                    {
                        if (!hasNext()) throw new NoSuchElementException();
                        A a = nextKind;
                        nextKind = null;
                        // Marks this attribute so that getText and the typed getters read its
                        // value until the next call or the end of the walk.
                        m_cursor.attribute = nextAttr;
                        return a;
                    }
                };
            }
        };
    }

    /** The value of the attribute being walked, else the current element's text. */
    public String getText()
    {
        Attr attribute = m_cursor.attribute;
        // The marked attribute is used only while its owner is still the current element.
        if (attribute != null && attribute.getOwnerElement() == m_cursor.current) return attribute.getValue();
        // getTextContent joins the text of all descendants, not only the direct text children.
        return m_cursor.current.getTextContent();
    }

    public int getInt()
    {
        // The text is trimmed first, so " 12 " gives 12, while "" or "1.5" throws
        // NumberFormatException.
        return Integer.parseInt(getText().trim());
    }

    public double getDouble()
    {
        return Double.parseDouble(getText().trim());
    }

    public boolean getBoolean()
    {
        String text = getText().trim();
        // Only "1" or "true" in any case give true; "0", "yes" and empty text give false.
        return text.equals("1") || text.equalsIgnoreCase("true");
    }

    /** The current element's attribute that maps to name, or null. */
    public String getAttribute(String name)
    {
        NamedNodeMap map = m_cursor.current.getAttributes();
        for (int i = 0; i < map.getLength(); i++)
        {
            // The comparison uses the mapped name, e.g. "r_id" for an attribute whose namespace is
            // registered under prefix "r", and the first match wins.
            if (name.equals(nameOf(map.item(i)))) return map.item(i).getNodeValue();
        }
        return null;
    }

    /** A view of the same position whose names map onto other enums. */
    public <E2 extends Enum<E2>, A2 extends Enum<A2>> D_2<E2, A2> getSubReader(Object unused, Class<E2> elements,
            Class<A2> attributes)
    {
        // The cursor is shared, not copied, so moving through the sub-reader also moves this
        // reader.
        return new D_2<E2, A2>(m_cursor, elements, attributes);
    }

    /** The current element as XML text; each r:id found in it is put into ids. */
    public String getElementText(Iterator<E> iterator, HashMap<String, String> ids)
    {
        // The ids are gathered before serialising. Only the keys carry meaning, since every value
        // put in is null.
        collectIds(m_cursor.current, ids);
        try
        {
            java.io.StringWriter writer = new java.io.StringWriter();
            javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Leaving out the declaration makes the result a bare fragment that can be embedded
            // elsewhere.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.transform(new DOMSource(m_cursor.current), new StreamResult(writer));
            return writer.toString();
        }
        catch (Exception e)
        {
            // Any failure of the transform gives null instead of an exception.
            return null;
        }
    }

    private void collectIds(Element element, HashMap<String, String> ids)
    {
        NamedNodeMap map = element.getAttributes();
        for (int i = 0; i < map.getLength(); i++)
        {
            // "r_id" is a mapped name, so only attributes whose namespace is registered under
            // prefix "r" and whose local name is "id" are counted.
            if ("r_id".equals(nameOf(map.item(i)))) ids.put(map.item(i).getNodeValue(), null);
        }
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
        {
            // Recurses depth-first through every descendant element, so ids nested at any depth
            // are collected.
            if (n.getNodeType() == Node.ELEMENT_NODE) collectIds((Element) n, ids);
        }
    }
}
