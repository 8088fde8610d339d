/*
 * Checks the document properties and macro part read from a package. Core properties map to named
 * fields of getBuiltInDocumentProperties, custom properties keep their order and take a type from
 * their vt element, and a vbaProject workbook relationship brings in the raw macro bytes. The
 * second test reads under a non-UTC default zone to show that timestamps are taken as UTC, and
 * that vt:int and vt:i4 give different types.
 */
package Q;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Instant;
import java.util.Date;
import java.util.TimeZone;
import org.junit.jupiter.api.Test;

class PropertiesTest
{
    /**
     * Namespace of the vt value elements inside custom properties.
     */
    static final String VT = "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes";

    static String property(String name, String value)
    {
        // Each property shares the same fmtid and pid 2; only the name and the vt value element
        // differ, which is all the checks look at.
        return "<property fmtid=\"{D5CDD505-2E9C-101B-9397-08002B2CF9AE}\" pid=\"2\" name=\"" + name + "\">" + value
            + "</property>";
    }

    @Test
    void readsPropertiesAndVbaProject() throws Exception
    {
        byte[] vba = new byte[300];
        // i * 7 overflows the byte range and wraps, so the payload holds varied non-text bytes and
        // is compared byte for byte.
        for (int i = 0; i < vba.length; i++) vba[i] = (byte) (i * 7);
        // Core elements carry prefixes here and an unprefixed default namespace in the second
        // test, so both forms are read.
        XI book = new Xlsx()
            .part("docProps/core.xml", "<cp:coreProperties xmlns:cp=\"http://schemas.openxmlformats.org/package/2006/"
                + "metadata/core-properties\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:dcterms=\"http://purl.org/"
                + "dc/terms/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><dc:title>Report</dc:title>"
                + "<dc:creator>Ann</dc:creator><cp:lastModifiedBy>Bob</cp:lastModifiedBy>"
                + "<dcterms:created xsi:type=\"dcterms:W3CDTF\">2024-01-02T03:04:05Z</dcterms:created>"
                + "<dcterms:modified xsi:type=\"dcterms:W3CDTF\">2024-02-03T04:05:06Z</dcterms:modified></cp:coreProperties>")
            .part("docProps/custom.xml", "<Properties xmlns=\"http://schemas.openxmlformats.org/officeDocument/2006/"
                + "custom-properties\" xmlns:vt=\"" + VT + "\">" + property("Text", "<vt:lpwstr>hello</vt:lpwstr>")
                + property("When", "<vt:filetime>2024-05-06T07:08:09Z</vt:filetime>")
                + property("Ratio", "<vt:r8>2.5</vt:r8>") + property("Count", "<vt:i4>42</vt:i4>")
                + property("Done", "<vt:bool>true</vt:bool>") + "</Properties>")
            .part("xl/vbaProject.bin", vba)
            .workbookRel("rIdV", "http://schemas.microsoft.com/office/2006/relationships/vbaProject", "vbaProject.bin")
            .sheet("Sheet1", "")
            .read();

        P.B_2 core = book.getBuiltInDocumentProperties();
        assertEquals("Report", core.m_title);
        // dc:creator is read into m_author and cp:lastModifiedBy into m_lastAuthor.
        assertEquals("Ann", core.m_author);
        assertEquals("Bob", core.m_lastAuthor);
        assertEquals(Date.from(Instant.parse("2024-01-02T03:04:05Z")), core.m_creationDate);
        // created maps to m_creationDate and modified to m_lastSaveDate, each a Date at the exact
        // instant.
        assertEquals(Date.from(Instant.parse("2024-02-03T04:05:06Z")), core.m_lastSaveDate);

        java.util.Map<String, P.P_2> custom = book.getCustomDocumentProperties().m_properties;
        // Key order matches document order, so the map keeps insertion order.
        assertEquals(java.util.List.of("Text", "When", "Ratio", "Count", "Done"), new java.util.ArrayList<>(custom.keySet()));
        assertEquals(P.GI.String, custom.get("Text").m_type);
        assertEquals("hello", custom.get("Text").m_value);
        assertEquals(P.GI.DateTime, custom.get("When").m_type);
        assertEquals(Date.from(Instant.parse("2024-05-06T07:08:09Z")), custom.get("When").m_value);
        // vt:r8 gives a Double, vt:i4 an Int32 holding an Integer, and vt:bool a Boolean.
        assertEquals(P.GI.Double, custom.get("Ratio").m_type);
        assertEquals(2.5, custom.get("Ratio").m_value);
        assertEquals(P.GI.Int32, custom.get("Count").m_type);
        assertEquals(42, custom.get("Count").m_value);
        assertEquals(P.GI.Bool, custom.get("Done").m_type);
        assertEquals(true, custom.get("Done").m_value);

        // The vbaProject relationship target is resolved against xl/, giving the zip name
        // xl/vbaProject.bin.
        assertEquals("xl/vbaProject.bin", book.m_macroZipItem.m_name);
        assertArrayEquals(vba, book.m_macroZipItem.m_bytes);
    }

    @Test
    void readsDatesAsUtcInAnyZoneAndKeepsIntApartFromInt32() throws Exception
    {
        TimeZone zone = TimeZone.getDefault();
        // Tokyo is ahead of UTC, so any parse using the default zone would shift each instant by
        // hours.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        XI book;
        try
        {
            book = new Xlsx()
                .part("docProps/core.xml", "<coreProperties xmlns=\"http://schemas.openxmlformats.org/package/2006/metadata/"
                    + "core-properties\" xmlns:dcterms=\"http://purl.org/dc/terms/\"><dcterms:modified>2024-01-02T03:04:05.120Z"
                    + "</dcterms:modified></coreProperties>")
                .part("docProps/custom.xml", "<Properties xmlns=\"http://schemas.openxmlformats.org/officeDocument/2006/"
                    + "custom-properties\" xmlns:vt=\"" + VT + "\">" + property("N", "<vt:int>-3</vt:int>")
                    + property("When", "<vt:filetime>2024-05-06T07:08:09Z</vt:filetime>") + "</Properties>")
                .sheet("Sheet1", "")
                .read();
        }
        finally
        {
            // Restoring in finally keeps a failing read from leaving later tests in Tokyo time.
            TimeZone.setDefault(zone);
        }
        // Fractional seconds survive: the .120 is part of the compared instant.
        assertEquals(Date.from(Instant.parse("2024-01-02T03:04:05.120Z")), book.getBuiltInDocumentProperties().m_lastSaveDate);
        P.P_2 when = book.getCustomDocumentProperties().m_properties.get("When");
        assertEquals(Date.from(Instant.parse("2024-05-06T07:08:09Z")), when.m_value);
        P.P_2 n = book.getCustomDocumentProperties().m_properties.get("N");
        // vt:int gives the type Int, distinct from the Int32 that vt:i4 gives, and -3 keeps its
        // sign.
        assertEquals(P.GI.Int, n.m_type);
        assertEquals(-3, n.m_value);
        // no vbaProject relationship, no macro part
        assertNull(book.m_macroZipItem);
    }
}
