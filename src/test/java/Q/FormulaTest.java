/*
 * Builds small workbooks in memory with the Xlsx helper, reads them back, and checks how formulas,
 * defined names, tables and external links come out. The first test drives the whole read path and
 * inspects formula text through f, which renders each formula at its own cell so shared formulas
 * show their shifted references. The second test feeds table parts straight to QK's
 * ParseTablePart. It then collects the name maps of two sheets into one list and one map, and runs
 * MK's conversion over pairs of input and expected strings.
 */
package Q;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;
import org.junit.jupiter.api.Test;

class FormulaTest
{
    /**
     * Wraps body in a cell element with reference ref, so the row markup in the tests stays short;
     * body is inserted unescaped.
     */
    private static String c(String ref, String body)
    {
        return "<c r=\"" + ref + "\">" + body + "</c>";
    }

    /** The cell's formula written back at that cell, or null when it has none. */
    private static String f(XI book, int sheet, String ref)
    {
        JC cell = Xlsx.cellAt(book, sheet, ref);
        // The reference is parsed on its own because formula text is rendered relative to a row
        // and column: the shared formula stored once as A1*2 reads A3*2 when asked at B3.
        KK at = new ZI.ES().getCell(ref);
        // A cell holding only a value, or one whose formula failed to parse as D3's does, has a
        // null m_formula and yields null rather than an exception.
        return cell.m_formula == null ? null : ((Z.HI) cell.m_formula).getText(at.getRow(), at.getCol());
    }

    @Test
    void readsFormulasNamesTablesAndExternalBooks() throws Exception
    {
        // The empty table element gets its attributes and column list spliced in at the '><'
        // between its tags. With ref A1:C4, the default header row and totalsRowCount 1, the data
        // rows are 2 to 3.
        String table = Xlsx.main("table", "").replace("><", " name=\"Table1\" displayName=\"Table1\" ref=\"A1:C4\""
            + " totalsRowCount=\"1\"><tableColumns><tableColumn name=\"Item\"/><tableColumn name=\"Price\"/>"
            + "<tableColumn name=\"Twice\"/></tableColumns><");
        // Sheet1 covers a shared formula over B1:B3 whose later cells carry only si, a two-cell
        // array formula, a use of the defined name Rate, an external [1] reference beside the same
        // text in a string literal, and an unparsable formula with a cached value. My Sheet covers
        // cross-sheet and structured references.
        XI book = new Xlsx()
            .sheet("Sheet1", "<sheetData><row r=\"1\">" + c("A1", "<v>2</v>")
                + c("B1", "<f t=\"shared\" ref=\"B1:B3\" si=\"0\">A1*2</f><v>4</v>")
                + c("C1", "<f t=\"array\" ref=\"C1:C2\">A1:A2*10</f><v>20</v>") + c("D1", "<f>SUM(A1:A3)+Rate</f>")
                + "</row><row r=\"2\">" + c("A2", "<v>3</v>") + c("B2", "<f t=\"shared\" si=\"0\"/><v>6</v>")
                + c("C2", "<v>30</v>") + c("D2", "<f>[1]Sheet1!$A$1+LEN(\"[1]\")</f>") + "</row><row r=\"3\">"
                + c("B3", "<f t=\"shared\" si=\"0\"/>") + c("D3", "<f>SUM(1,</f><v>7</v>") + "</row></sheetData>")
            .sheet("My Sheet", "<sheetData><row r=\"1\">" + c("D1", "<f>Sheet1!A1+'My Sheet'!B2</f>") + "</row><row r=\"2\">"
                + c("B2", "<v>5</v>") + c("C2", "<f>Table1[[#This Row],[Price]]*2</f><v>10</v>") + "</row><row r=\"4\">"
                + c("B4", "<f>SUM(Table1[Price])</f><v>5</v>") + "</row></sheetData>"
                + "<tableParts count=\"1\"><tablePart r:id=\"rIdT\"/></tableParts>")
            .part("xl/worksheets/_rels/sheet2.xml.rels", Xlsx.rels(Xlsx.rel("rIdT", "table", "../tables/table1.xml")))
            .part("xl/tables/table1.xml", table)
            .workbookRel("rIdE", "externalLink", "externalLinks/externalLink1.xml")
            .part("xl/externalLinks/externalLink1.xml", Xlsx.main("externalLink",
                "<externalBook r:id=\"rId1\"><sheetNames><sheetName val=\"Sheet1\"/></sheetNames></externalBook>"))
            .part("xl/externalLinks/_rels/externalLink1.xml.rels",
                Xlsx.rels(Xlsx.rel("rId1", "externalLinkPath", "Book2.xlsx")))
            .workbook("<externalReferences><externalReference r:id=\"rIdE\"/></externalReferences><definedNames>"
                + "<definedName name=\"Rate\">Sheet1!$A$1</definedName>"
                + "<definedName name=\"_xlnm.Print_Titles\" localSheetId=\"1\">'My Sheet'!$A:$A,'My Sheet'!$1:$1</definedName></definedNames>")
            .read();

        // Only B1 holds the text; B2 and B3 get it by shifting the relative A1 down one and two
        // rows.
        assertEquals("A1*2", f(book, 0, "B1"));
        assertEquals("A2*2", f(book, 0, "B2"));
        assertEquals("A3*2", f(book, 0, "B3"));
        // Reading the shared formula leaves B2's cached value 6 in place.
        assertEquals("6", Xlsx.cell(book, 0, "B2"));
        // Both cells of the array range C1:C2 report the same unshifted text.
        assertEquals("A1:A2*10", f(book, 0, "C1"));
        assertEquals("A1:A2*10", f(book, 0, "C2"));
        assertEquals("30", Xlsx.cell(book, 0, "C2"));
        Z.HI array = (Z.HI) Xlsx.cellAt(book, 0, "C2").m_formula;
        assertTrue(array.m_isArray);
        // The last row of C1:C2 is held zero-based, giving 1.
        assertEquals(1, array.m_arrayRow2);
        assertEquals("SUM(A1:A3)+Rate", f(book, 0, "D1"));
        // The index [1] resolves through the first external reference to Book2.xlsx, while the [1]
        // inside the quoted string is left alone.
        assertEquals("[Book2.xlsx]Sheet1!$A$1+LEN(\"[1]\")", f(book, 0, "D2"));
        // SUM(1, does not parse, so the cell keeps no formula but still shows its cached value 7.
        assertNull(f(book, 0, "D3"));
        assertEquals("7", Xlsx.cell(book, 0, "D3"));
        assertEquals("Sheet1!A1+'My Sheet'!B2", f(book, 1, "D1"));
        // [#This Row] picks row 2, where C2 sits, and [Price] the table's second column, B, giving
        // an absolute reference on the table's sheet.
        assertEquals("'My Sheet'!$B$2*2", f(book, 1, "C2"));
        assertEquals("10", Xlsx.cell(book, 1, "C2"));
        // Table1[Price] spans only data rows: A1:C4 minus header row 1 and totals row 4 leaves
        // $B$2:$B$3.
        assertEquals("SUM('My Sheet'!$B$2:$B$3)", f(book, 1, "B4"));

        // Names keep document order: the global Rate first, then the sheet-local print titles.
        assertEquals(2, book.getDefinedNameCount());
        XD rate = book.m_definedNames.get(0), local = book.m_definedNames.get(1);
        assertEquals("Rate", rate.m_name);
        assertEquals("Sheet1!$A$1", ((Z.HI) rate.m_formula).getText(0, 0));
        assertNull(rate.m_sheet);
        // The _xlnm. prefix is stripped from the built-in name.
        assertEquals("Print_Titles", local.m_name);
        assertEquals("'My Sheet'!$A:$A,'My Sheet'!$1:$1", ((Z.HI) local.m_formula).getText(0, 0));
        // localSheetId 1 binds the name to the second sheet object itself.
        assertSame(book.getSheetImpl(1), local.m_sheet);

        YH.ListObject t = book.getSheetImpl(1).getListObjects().m_tables.get(0);
        assertEquals("Table1", t.m_displayName);
        assertEquals("A1:C4", t.m_area.toString());
        assertEquals(1, t.m_totalsRowCount);
        assertEquals(java.util.List.of("Item", "Price", "Twice"), t.m_columns);

        // The externalBook's r:id is followed through the link part's relationships to the name
        // Book2.xlsx, and its sheet names come from the link part.
        Z.WC ext = book.getCalcEngine().m_externalBooks.get(0);
        assertEquals("Book2.xlsx", ext.m_name);
        assertEquals(java.util.List.of("Sheet1"), ext.m_sheetNames);
    }

    /** Table parts read by QK, mapped by getNameMaps, and every kind of structured reference MK turns into an area. */
    @Test
    void structuredReferences() throws Exception
    {
        // Sheets are built bare and named directly, because every converted reference carries the
        // sheet name.
        YH sheet = new YH(new XI());
        sheet.m_name = "Data";
        // Sales covers B2:D6 with the default header row and one totals row, so its data rows are
        // 3 to 5. Its name attribute T differs from its displayName Sales, and column B# contains
        // a #.
        new QK().ParseTablePart(new java.io.ByteArrayInputStream(Xlsx.main("table", "").replace("><",
            " name=\"T\" displayName=\"Sales\" ref=\"B2:D6\" totalsRowCount=\"1\"><tableColumns><tableColumn name=\"A\"/>"
            + "<tableColumn name=\"B#\"/><tableColumn name=\"C\"/></tableColumns><").getBytes()), null, sheet, null);
        YH other = new YH(new XI());
        other.m_name = "It's";
        // N has headerRowCount 0, so all of A1:A3 is data; its sheet name It's needs quoting.
        new QK().ParseTablePart(new java.io.ByteArrayInputStream(Xlsx.main("table", "").replace("><",
            " name=\"N\" displayName=\"N\" ref=\"A1:A3\" headerRowCount=\"0\"><tableColumns><tableColumn name=\"X\"/>"
            + "</tableColumns><").getBytes()), null, other, null);
        ArrayList nameList = new ArrayList();
        HashMap colCase = new HashMap();
        // Both calls fill the same list and map, so MK sees the tables of both sheets; one list
        // entry per table gives a size of 2.
        sheet.getListObjects().getNameMaps(nameList, colCase);
        other.getListObjects().getNameMaps(nameList, colCase);
        assertEquals(2, nameList.size());
        MK mk = new MK(nameList, colCase);
        // Each pair is input then expected output. sales[A] matches regardless of case, and a bare
        // table name means its data area. B'# escapes the # inside a column name, and [#This Row]
        // with current row 3 gives row 4. A headerless table's [#Headers] becomes #REF!, and an
        // unknown column is left as written. Quoted text, a quoted sheet named Sales, the longer
        // name Sales2 and the call T(1) stay unchanged.
        String[][] cases = {
            { "sales[A]", "Data!$B$3:$B$5" },
            { "SUM(Sales[#All])+Sales", "SUM(Data!$B$2:$D$6)+Data!$B$3:$D$5" },
            { "Sales[[#Headers],[#Data],[C]]", "Data!$D$2:$D$5" },
            { "Sales[[#Totals],[A]:[B'#]]", "Data!$B$6:$C$6" },
            { "Sales[[#This Row],[C]]*2", "Data!$D$4*2" },
            { "Sales[#Headers]&Sales[]", "Data!$B$2:$D$2&Data!$B$3:$D$5" },
            { "N[#Headers]+N[Y]+N[#Data]", "#REF!+N[Y]+'It''s'!$A$1:$A$3" },
            { "\"Sales[A]\"&'Sales'!A1&Sales2&T(1)", "\"Sales[A]\"&'Sales'!A1&Sales2&T(1)" } };
        for (String[] c : cases)
        {
            ZI.DS text = new ZI.DS(null);
            text.init(c[0]);
            // The input is wrapped fresh for each case and doubles as the failure message.
            assertEquals(c[1], mk.cvtNams2Range(text, 3, 0), c[0]);
        }
    }
}
