/*
 * Fills a pivot table from the root element of its definition. The cache is found by cacheId in
 * the map held by the caches object given to the constructor, which keeps nothing else. Reading
 * then takes the location, the row and column axis fields, the page fields and the data fields,
 * each in element order.
 */
package V;

import java.util.ArrayList;

import org.w3c.dom.Element;

/** Reads a pivot table definition of a sheet. */
public class MJ
{
    private final WD m_caches;

    public MJ(Q.BN reader, Q.YH sheet, WD caches)
    {
        m_caches = caches;
    }

    /** Reads a pivotTableDefinition: name, cache, location and its row, column, page and data fields. */
    public void read(AJ pivot, Element root)
    {
        pivot.m_name = WD.attribute(root, "name");
        pivot.m_cacheId = number(root, "cacheId", -1);
        // A missing cacheId reads as -1, and an id that is not in the map leaves m_cache null.
        pivot.m_cache = m_caches.m_caches.get(pivot.m_cacheId);
        Element location = WD.first(root, "location");
        if (location != null)
        {
            pivot.m_ref = WD.attribute(location, "ref");
            pivot.m_firstHeaderRow = number(location, "firstHeaderRow", 0);
            pivot.m_firstDataRow = number(location, "firstDataRow", 0);
            pivot.m_firstDataCol = number(location, "firstDataCol", 0);
        }
        axis(WD.first(root, "rowFields"), pivot.m_rowFields);
        axis(WD.first(root, "colFields"), pivot.m_colFields);
        // A missing pageFields or dataFields element yields no children, so nothing is added.
        for (Element node : WD.children(WD.first(root, "pageFields"), "pageField"))
        {
            AJ.Field field = field(node);
            field.m_item = number(node, "item", -1);
            pivot.m_pageFields.add(field);
        }
        for (Element node : WD.children(WD.first(root, "dataFields"), "dataField"))
        {
            AJ.Field field = field(node);
            String function = WD.attribute(node, "subtotal");
            // A data field without a subtotal attribute counts as "sum".
            field.m_function = function == null ? "sum" : function;
            pivot.m_dataFields.add(field);
        }
    }

    private static void axis(Element fields, ArrayList<Integer> list)
    {
        for (Element node : WD.children(fields, "field"))
        {
            // A field without an x attribute is read as index 0.
            list.add(number(node, "x", 0));
        }
    }

    private static AJ.Field field(Element node)
    {
        AJ.Field field = new AJ.Field();
        field.m_field = number(node, "fld", 0);
        field.m_name = WD.attribute(node, "name");
        return field;
    }

    private static int number(Element e, String name, int none)
    {
        String v = WD.attribute(e, name);
        // An attribute that is present but empty or not numeric makes Integer.parseInt throw
        // NumberFormatException.
        return v == null ? none : Integer.parseInt(v);
    }
}
