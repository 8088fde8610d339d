/*
 * Creates D_2 readers. Each one starts from either an input stream parsed here or an element that
 * is already parsed, and each gets a fresh cursor on that root. Any parse failure reaches the
 * caller as B_2.
 */
package DI;

import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Makes readers over XML parts. */
public class F_2
{
    public <E extends Enum<E>, A extends Enum<A>> D_2<E, A> createXMLReader(I_2 namespaces, Class<E> elements,
            Class<A> attributes, InputStream stream, ZI.Group group) throws B_2
    {
        // The whole stream is parsed first, and reading starts at the document element.
        return createXMLReader(namespaces, elements, attributes, parse(stream).getDocumentElement());
    }

    /** A reader whose current element is root, an element of a part already parsed. */
    public <E extends Enum<E>, A extends Enum<A>> D_2<E, A> createXMLReader(I_2 namespaces, Class<E> elements,
            Class<A> attributes, Element root)
    {
        // Each reader made here gets its own cursor; only sub-readers share one.
        return new D_2<E, A>(new D_2.Cursor(root, namespaces), elements, attributes);
    }

    public static Document parse(InputStream stream) throws B_2
    {
        try
        {
            return SI.F_2.parseXML(stream);
        }
        catch (Exception e)
        {
            // Every exception, runtime ones included, is wrapped with its cause kept.
            throw new B_2("cannot read XML part", e);
        }
    }
}
