/*
 * Builds a two-sheet workbook with a shared strings part that holds a plain and a rich string, and
 * reads it. The test checks sheet names and the values read for numbers, booleans, errors, shared,
 * inline and str strings, and the calc properties.
 */
package Q;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class WorkbookTest
{
    @Test
    void readsSheetsAndEveryKindOfCellValue() throws Exception
    {
        // The shared strings part is tied to the workbook by its own relationship, and t="s" cells
        // hold an index into it.
        XI book = new Xlsx()
            .part("xl/sharedStrings.xml", Xlsx.main("sst",
                "<si><t>Plain</t></si><si><r><rPr><b/></rPr><t>Rich</t></r><r><t> text</t></r></si>"))
            .workbookRel("rIdSS", "sharedStrings", "sharedStrings.xml")
            .sheet("Numbers", "<sheetData><row r=\"1\"><c r=\"A1\"><v>42</v></c><c r=\"B1\"><v>3.5</v></c>"
                + "<c r=\"C1\" t=\"b\"><v>1</v></c></row><row r=\"3\"><c r=\"A3\" t=\"e\"><v>#DIV/0!</v></c></row></sheetData>")
            .sheet("Text", "<sheetData><row r=\"1\"><c r=\"A1\" t=\"s\"><v>0</v></c><c r=\"B1\" t=\"s\"><v>1</v></c>"
                + "<c r=\"C1\" t=\"inlineStr\"><is><t>Inline</t></is></c><c r=\"D1\" t=\"str\"><v>Str</v></c></row></sheetData>")
            .workbook("<calcPr calcId=\"191028\"/>")
            .read();

        assertEquals(2, book.getSheetCount());
        assertEquals("Numbers", book.getSheetImpl(0).m_name);
        assertEquals("Text", book.getSheetImpl(1).m_name);
        // A cell with no t is read as a Double, while cell() gives its text.
        assertEquals(42.0, Xlsx.cellAt(book, 0, "A1").m_value);
        assertEquals("3.5", Xlsx.cell(book, 0, "B1"));
        assertEquals(Boolean.TRUE, Xlsx.cellAt(book, 0, "C1").m_value);
        // #DIV/0! is kept as error code 2, and the cell text shows the error string.
        assertEquals(2, Xlsx.cellAt(book, 0, "A3").m_error);
        assertEquals("#DIV/0!", Xlsx.cell(book, 0, "A3"));
        // Row 2 is absent from sheetData, so cellAt gives null.
        assertNull(Xlsx.cellAt(book, 0, "A2"));

        assertEquals("Plain", Xlsx.cell(book, 1, "A1"));
        Object rich = Xlsx.cellAt(book, 1, "B1").m_value;
        assertTrue(rich instanceof N.NI);
        assertEquals("Rich text", rich.toString());
        // The rich string keeps one run per r element. The second run starts at character 4, right
        // after "Rich".
        N.II_2[] runs = ((N.NI) rich).getTextRuns().m_runs;
        assertEquals(2, runs.length);
        assertTrue(runs[0].m_font.m_bBold);
        assertEquals(4, runs[1].m_iPos);
        assertEquals("Inline", Xlsx.cell(book, 1, "C1"));
        assertEquals("Str", Xlsx.cell(book, 1, "D1"));
        // calcOnSave left out is on, in the calc properties and in the book alike
        assertTrue(book.getCalcPr().calcOnSave && book.M);
    }
}
