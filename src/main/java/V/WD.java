package V;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/** Reads pivot cache definitions and keeps the caches by the workbook's cacheId. */
public class WD
{
    static final String R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";

    public final HashMap<Integer, YZ> m_caches = new HashMap<Integer, YZ>();

    public WD(Q.BN reader, Q.XI book)
    {
    }

    public void add(int cacheId, YZ cache)
    {
        m_caches.put(cacheId, cache);
    }

    public void removeCache(Integer cacheId)
    {
        m_caches.remove(cacheId);
    }

    /** Reads a pivotCacheDefinition and its records into the cache; null when its source is not a worksheet. */
    public Object read(YZ cache, Element root, SI.C_2 relations, SI.A_2 pkg, String partName)
        throws IOException, SAXException, ParserConfigurationException
    {
        Element source = first(root, "cacheSource");
        if (source == null || !source.getAttribute("type").equals("worksheet")) return null;
        Element sheet = first(source, "worksheetSource");
        if (sheet != null)
        {
            cache.m_sheet = attribute(sheet, "sheet");
            cache.m_ref = attribute(sheet, "ref");
            cache.m_name = attribute(sheet, "name");
        }
        for (Element node : children(first(root, "cacheFields"), "cacheField"))
        {
            YZ.Field field = new YZ.Field();
            field.m_name = attribute(node, "name");
            for (Element item : children(first(node, "sharedItems"), null))
            {
                field.m_items.add(value(item));
            }
            cache.m_fields.add(field);
        }
        // the records part, named by the definition's r:id, lies beside it
        String target = relations == null ? null : relations.getTarget(root.getAttributeNS(R, "id"));
        if (target == null) return cache;
        String folder = partName.substring(0, partName.lastIndexOf('/'));
        Document records = SI.F_2.parseXML(pkg.GetPart("/" + Q.HM.CombinePath(folder, target)));
        if (records == null) return cache;
        for (Element node : children(records.getDocumentElement(), "r"))
        {
            ArrayList<Element> values = children(node, null);
            Object[] record = new Object[values.size()];
            for (int i = 0; i < record.length; i++)
            {
                Element v = values.get(i);
                record[i] = v.getLocalName().equals("x")
                    ? cache.m_fields.get(i).m_items.get(Integer.parseInt(v.getAttribute("v"))) : value(v);
            }
            cache.m_records.add(record);
        }
        return cache;
    }

    /** An item's value: n a Double, b a Boolean, d a LocalDateTime, m null, s and e their text. */
    static Object value(Element item)
    {
        String v = item.getAttribute("v");
        switch (item.getLocalName())
        {
            case "n": return Double.valueOf(v);
            case "b": return v.equals("1") || v.equals("true");
            case "d": return java.time.LocalDateTime.parse(v);
            case "m": return null;
            default: return v;
        }
    }

    /** The child elements of a node with that local name (any when null); none for a null node. */
    static ArrayList<Element> children(Node parent, String name)
    {
        ArrayList<Element> list = new ArrayList<Element>();
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && (name == null || name.equals(n.getLocalName()))) list.add((Element) n);
        }
        return list;
    }

    static Element first(Node parent, String name)
    {
        ArrayList<Element> list = children(parent, name);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The attribute's value, or null when it is absent. */
    static String attribute(Element e, String name)
    {
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }
}
