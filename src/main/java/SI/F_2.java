package SI;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/** XML helpers for package parts. */
public class F_2
{
    /** Parses a part namespace-aware; a null stream gives a null document. */
    public static Document parseXML(InputStream stream) throws IOException, SAXException, ParserConfigurationException
    {
        if (stream == null) return null;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(stream);
    }

    /** The current element's attribute named by the constant, or null. */
    public static String getAttribute(DI.D_2 reader, Enum attribute)
    {
        return reader.getAttribute(attribute.name());
    }
}
