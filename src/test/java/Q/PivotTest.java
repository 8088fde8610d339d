/*
 * Checks how pivot caches and pivot tables are read from parts built with the Xlsx helper. cache
 * writes a definition, plus its records relationship and records part when records are given, and
 * registers it under the workbook relationship rC plus its number. caches writes the workbook's
 * pivotCache list with r:id values in that same numbering, so the nth id passed belongs to the nth
 * cache added. Pivot table parts reach a sheet through its relationships and find their cache by
 * cacheId. Both tests include an external-source cache, which the reader drops.
 */
package Q;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class PivotTest
{
    /**
     * Relationship type prefix; with Records appended it is the type linking a definition to its
     * records part.
     */
    static final String PC = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCache";

    /** A cache definition part with that source and fields, its records part when records is not null. */
    static Xlsx cache(Xlsx x, int n, String source, String fields, String records)
    {
        String def = "xl/pivotCache/pivotCacheDefinition" + n + ".xml";
        // source must start with the type value and close the cacheSource start tag itself, as
        // every caller's string does. The root gets r:id rR so the records relationship written
        // below can be reached.
        x.part(def, Xlsx.main("pivotCacheDefinition", "<cacheSource type=" + source + "</cacheSource><cacheFields>"
            + fields + "</cacheFields>").replace("<pivotCacheDefinition ", "<pivotCacheDefinition r:id=\"rR\" "));
        if (records != null)
        {
            x.part("xl/pivotCache/_rels/pivotCacheDefinition" + n + ".xml.rels",
                Xlsx.rels(Xlsx.rel("rR", PC + "Records", "pivotCacheRecords" + n + ".xml")));
            x.part("xl/pivotCache/pivotCacheRecords" + n + ".xml", Xlsx.main("pivotCacheRecords", records));
        }
        // The workbook relationship id rC plus n has to line up with what caches writes for the
        // nth entry.
        return x.workbookRel("rC" + n, "pivotCacheDefinition", "pivotCache/pivotCacheDefinition" + n + ".xml");
    }

    static String caches(int... ids)
    {
        String s = "";
        // The r:id counts from rC1 by position, not by cache id, so ids are matched to caches in
        // the order they were added.
        for (int i = 0; i < ids.length; i++) s += "<pivotCache cacheId=\"" + ids[i] + "\" r:id=\"rC" + (i + 1) + "\"/>";
        return "<pivotCaches>" + s + "</pivotCaches>";
    }

    /**
     * An external cacheSource with a connection and no worksheetSource; caches of this kind are
     * not kept.
     */
    static final String EXTERNAL = "\"external\" connectionId=\"1\">";

    static List<Object> row(Object[] record)
    {
        // Arrays.asList, unlike List.of, accepts nulls, which records hold for missing values.
        return Arrays.asList(record);
    }

    @Test
    void readsCacheAndPivotTableDroppingAnExternalCache() throws Exception
    {
        Xlsx x = new Xlsx().sheet("Data", "<sheetData/>").sheet("Report", "<sheetData/>");
        // Records use x to index a field's shared items and n for inline numbers. The second
        // record, x 1, x 0, n 2, reads as West, Pen, 2.0.
        cache(x, 1, "\"worksheet\"><worksheetSource ref=\"A1:C6\" sheet=\"Data\"/>",
            "<cacheField name=\"Region\"><sharedItems><s v=\"East\"/><s v=\"West\"/></sharedItems></cacheField>"
            + "<cacheField name=\"Item\"><sharedItems><s v=\"Pen\"/><s v=\"Ink\"/></sharedItems></cacheField>"
            + "<cacheField name=\"Qty\"><sharedItems containsNumber=\"1\"/></cacheField>",
            "<r><x v=\"0\"/><x v=\"0\"/><n v=\"4\"/></r><r><x v=\"1\"/><x v=\"0\"/><n v=\"2\"/></r>"
            + "<r><x v=\"0\"/><x v=\"1\"/><n v=\"7\"/></r><r><x v=\"1\"/><x v=\"1\"/><n v=\"1\"/></r>"
            + "<r><x v=\"0\"/><x v=\"0\"/><n v=\"3\"/></r>");
        cache(x, 2, EXTERNAL, "<cacheField name=\"A\"/>", null);
        // Only the second sheet, Report, gets the pivot table relationship.
        x.part("xl/worksheets/_rels/sheet2.xml.rels", Xlsx.rels(Xlsx.rel("rP", "pivotTable", "../pivotTables/pivotTable1.xml")));
        x.part("xl/pivotTables/pivotTable1.xml", Xlsx.main("pivotTableDefinition",
            "<location ref=\"A3:D6\" firstHeaderRow=\"1\" firstDataRow=\"2\" firstDataCol=\"1\"/>"
            + "<rowFields count=\"1\"><field x=\"0\"/></rowFields><colFields count=\"1\"><field x=\"1\"/></colFields>"
            + "<dataFields count=\"1\"><dataField name=\"Sum of Qty\" fld=\"2\" baseField=\"0\"/></dataFields>")
            .replace("<pivotTableDefinition ", "<pivotTableDefinition name=\"P1\" cacheId=\"5\" "));
        // Cache id 5 goes to the worksheet cache and 9 to the external one, which is dropped,
        // leaving one cache.
        XI book = x.workbook(caches(5, 9)).read();

        assertEquals(1, book.m_pivotCaches.size());
        V.YZ c = book.m_pivotCaches.get(0);
        assertEquals("Data", c.m_sheet);
        assertEquals("A1:C6", c.m_ref);
        assertEquals(3, c.m_fields.size());
        assertEquals("Item", c.m_fields.get(1).m_name);
        assertEquals(List.of("East", "West"), c.m_fields.get(0).m_items);
        // Qty declares only containsNumber and no items, so its list is empty while its values sit
        // inline in each record.
        assertTrue(c.m_fields.get(2).m_items.isEmpty());
        assertEquals(5, c.m_records.size());
        assertEquals(List.of("West", "Pen", 2.0), row(c.m_records.get(1)));
        assertEquals(List.of("East", "Ink", 7.0), row(c.m_records.get(2)));

        assertTrue(book.getSheetImpl(0).m_pivotTables.isEmpty());
        assertEquals(1, book.getSheetImpl(1).m_pivotTables.size());
        V.AJ p = book.getSheetImpl(1).m_pivotTables.get(0);
        assertEquals("P1", p.m_name);
        // cacheId 5 in the pivot table resolves to the kept cache as the same object.
        assertSame(c, p.m_cache);
        assertEquals("A3:D6", p.m_ref);
        assertEquals(2, p.m_firstDataRow);
        assertEquals(List.of(0), p.m_rowFields);
        assertEquals(List.of(1), p.m_colFields);
        assertEquals(1, p.m_dataFields.size());
        V.AJ.Field d = p.m_dataFields.get(0);
        assertEquals(2, d.m_field);
        assertEquals("Sum of Qty", d.m_name);
        // A dataField with no subtotal attribute gets the function sum.
        assertEquals("sum", d.m_function);
    }

    @Test
    void dropsALeadingCacheAndReadsEveryItemKind() throws Exception
    {
        // the first cache is dropped; the second keeps its index, is still read and found by its cacheId
        Xlsx x = new Xlsx().sheet("S", "<sheetData/>");
        cache(x, 1, EXTERNAL, "", null);
        // The source is the name Sales rather than a range, so the cache has a name and no sheet.
        // K's shared items cover a boolean, a date, an error and a missing value, and V has no
        // shared items.
        cache(x, 2, "\"worksheet\"><worksheetSource name=\"Sales\"/>",
            "<cacheField name=\"K\"><sharedItems><b v=\"1\"/><d v=\"2024-02-03T00:00:00\"/><e v=\"#N/A\"/><m/>"
            + "</sharedItems></cacheField><cacheField name=\"V\"/>",
            "<r><x v=\"1\"/><b v=\"0\"/></r><r><x v=\"3\"/><s v=\"t\"/></r><r><x v=\"0\"/><m/></r>");
        x.part("xl/worksheets/_rels/sheet1.xml.rels", Xlsx.rels(Xlsx.rel("rP", "pivotTable", "../pivotTables/p.xml")));
        x.part("xl/pivotTables/p.xml", Xlsx.main("pivotTableDefinition",
            "<location ref=\"C1:E9\"/><rowFields><field x=\"-2\"/></rowFields>"
            + "<pageFields><pageField fld=\"0\" item=\"2\"/><pageField fld=\"1\" name=\"V\"/></pageFields>"
            + "<dataFields><dataField fld=\"1\" subtotal=\"average\"/></dataFields>")
            .replace("<pivotTableDefinition ", "<pivotTableDefinition cacheId=\"4\" "));
        // Id 2 belongs to the dropped external cache and 4 to the kept one.
        XI book = x.workbook(caches(2, 4)).read();

        assertEquals(1, book.m_pivotCaches.size());
        // Lookup by position keeps the dropped cache's slot: index 1 returns the kept cache and
        // index 0 null, though the list holds a single cache.
        V.YZ c = book.getPivotCache(1);
        assertNull(book.getPivotCache(0));
        assertEquals("Sales", c.m_name);
        assertNull(c.m_sheet);
        // The error item is kept as its text and the missing item as null.
        assertEquals(Arrays.asList(true, LocalDateTime.of(2024, 2, 3, 0, 0), "#N/A", null), c.m_fields.get(0).m_items);
        assertEquals(List.of(LocalDateTime.of(2024, 2, 3, 0, 0), false), row(c.m_records.get(0)));
        assertEquals(Arrays.asList(null, "t"), row(c.m_records.get(1)));
        assertEquals(Arrays.asList(true, null), row(c.m_records.get(2)));

        V.AJ p = book.getSheetImpl(0).m_pivotTables.get(0);
        assertSame(c, p.m_cache);
        // The field index -2 is kept as written rather than rejected.
        assertEquals(List.of(-2), p.m_rowFields);
        assertEquals(2, p.m_pageFields.get(0).m_item);
        // A pageField with no item attribute gets -1.
        assertEquals(-1, p.m_pageFields.get(1).m_item);
        assertEquals("V", p.m_pageFields.get(1).m_name);
        // The subtotal attribute becomes the data field's function as written.
        assertEquals("average", p.m_dataFields.get(0).m_function);
    }
}
