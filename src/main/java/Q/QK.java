package Q;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Reads a table part into its sheet's list objects. */
public class QK
{
    /** Keeps the table's name, display name, area, header and totals row counts and column names. */
    public void ParseTablePart(InputStream stream, XI book, YH sheet, Hashtable relations) throws DI.B_2, IOException
    {
        Element root;
        try
        {
            root = SI.F_2.parseXML(stream).getDocumentElement();
        }
        catch (org.xml.sax.SAXException | javax.xml.parsers.ParserConfigurationException e)
        {
            throw new DI.B_2("table part", e);
        }
        YH.ListObject table = new YH.ListObject();
        table.m_name = attribute(root, "name");
        table.m_displayName = attribute(root, "displayName");
        table.m_area = new ZI.ES().getArea(attribute(root, "ref"));
        String count = attribute(root, "headerRowCount");
        if (count != null) table.m_headerRowCount = Integer.parseInt(count);
        count = attribute(root, "totalsRowCount");
        if (count != null) table.m_totalsRowCount = Integer.parseInt(count);
        NodeList columns = root.getElementsByTagNameNS("*", "tableColumn");
        for (int i = 0; i < columns.getLength(); i++)
        {
            table.m_columns.add(attribute((Element) columns.item(i), "name"));
        }
        sheet.getListObjects().add(table);
    }

    /** The attribute's value, or null when absent. */
    private static String attribute(Element element, String name)
    {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }
}
