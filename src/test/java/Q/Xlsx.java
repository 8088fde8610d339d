package Q;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Builds a small .xlsx from the parts a test needs and reads it through BN.Construct. */
final class Xlsx
{
    static final String W = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
    static final String R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    static final String PKG = "http://schemas.openxmlformats.org/package/2006/relationships";

    private final Map<String, byte[]> parts = new LinkedHashMap<>();
    private final StringBuilder sheets = new StringBuilder();
    private final StringBuilder workbookRels = new StringBuilder();
    private String workbookExtra = "";
    private int sheetCount;
    FZ options;
    // the reader, for getDxf and getTheme
    BN reader;

    /** A part as given. */
    Xlsx part(String name, String xml)
    {
        return part(name, xml.getBytes(StandardCharsets.UTF_8));
    }

    Xlsx part(String name, byte[] bytes)
    {
        parts.put(name, bytes);
        return this;
    }

    /** A worksheet whose root holds body, listed in the workbook under name with the given attributes. */
    Xlsx sheet(String name, String attributes, String body)
    {
        int n = ++sheetCount;
        sheets.append("<sheet name=\"").append(name).append("\" sheetId=\"").append(n).append("\" r:id=\"rIdS").append(n)
            .append("\" ").append(attributes).append("/>");
        workbookRel("rIdS" + n, "worksheet", "worksheets/sheet" + n + ".xml");
        return part("xl/worksheets/sheet" + n + ".xml", "<worksheet xmlns=\"" + W + "\" xmlns:r=\"" + R
            + "\" xmlns:mc=\"http://schemas.openxmlformats.org/markup-compatibility/2006\">" + body + "</worksheet>");
    }

    Xlsx sheet(String name, String body)
    {
        return sheet(name, "", body);
    }

    /** A relationship of the workbook part; type is the last part of the officeDocument relationship type, or a full URI. */
    Xlsx workbookRel(String id, String type, String target)
    {
        workbookRels.append(rel(id, type, target));
        return this;
    }

    /** Elements of workbook.xml before and after sheets: before, after. */
    Xlsx workbook(String after)
    {
        workbookExtra = after;
        return this;
    }

    static String rel(String id, String type, String target)
    {
        String uri = type.contains(":") ? type : R + "/" + type;
        return "<Relationship Id=\"" + id + "\" Type=\"" + uri + "\" Target=\"" + target + "\"/>";
    }

    /** A relationships part holding the given Relationship elements. */
    static String rels(String... relationships)
    {
        return "<Relationships xmlns=\"" + PKG + "\">" + String.join("", relationships) + "</Relationships>";
    }

    /** A styles, sharedStrings or other part whose root is in the main namespace. */
    static String main(String root, String body)
    {
        return "<" + root + " xmlns=\"" + W + "\" xmlns:r=\"" + R + "\">" + body + "</" + root + ">";
    }

    /** Writes the package, reads it and returns the book. */
    XI read() throws IOException
    {
        part("xl/workbook.xml", "<workbook xmlns=\"" + W + "\" xmlns:r=\"" + R + "\"><sheets>" + sheets + "</sheets>"
            + workbookExtra + "</workbook>");
        part("xl/_rels/workbook.xml.rels", rels(workbookRels.toString()));
        File file = File.createTempFile("test", ".xlsx");
        file.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file)))
        {
            for (Map.Entry<String, byte[]> part : parts.entrySet())
            {
                zip.putNextEntry(new ZipEntry(part.getKey()));
                zip.write(part.getValue());
            }
        }
        options = new FZ();
        reader = new BN(new SI.A_2(file.getPath()), options);
        reader.Construct();
        return options.bookImpl();
    }

    /** The text of the cell at an A1 reference of the sheet. */
    static String cell(XI book, int sheet, String ref)
    {
        JC cell = cellAt(book, sheet, ref);
        return cell == null ? null : cell.toString();
    }

    static JC cellAt(XI book, int sheet, String ref)
    {
        KK at = new ZI.ES().getCell(ref);
        YH.Rows rows = book.getSheetImpl(sheet).m_rows;
        HG row = at.getRow() < rows.getSize() ? rows.m_rows[at.getRow()] : null;
        return row == null ? null : row.getCell(at.getCol());
    }
}
