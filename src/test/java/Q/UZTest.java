/*
 * Checks the trees UZ builds from formula text placed at a row and column. Each tree is written
 * back with getText at the same or another cell, so relative parts of references move by the
 * difference. The tests cover operator nesting, sheet, book and name references, functions and
 * constants, and text that must throw IA.
 */
package Q;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class UZTest
{
    /**
     * Feeds the text to a ZI.DS and parses it as placed at row, col, with the other arguments null
     * or 0.
     */
    private static Z.HI parse(String text, int row, int col) throws IA
    {
        ZI.DS ds = new ZI.DS(null);
        ds.init(text);
        return (Z.HI) new UZ().parse(ds, null, null, row, col, 0, null, null);
    }

    private static void roundTrip(String text) throws IA
    {
        // Parsed and written at the same cell 4,4, nothing shifts, so the text must come back
        // unchanged.
        assertEquals(text, parse(text, 4, 4).getText(4, 4));
    }

    @Test
    void precedenceAndWriteBack() throws IA
    {
        Z.HI f = parse("=1+2*-3^2%&\"x\"<>A1", 0, 0);
        // comparison at the top, & below it, + below that
        Z.HI.Binary top = (Z.HI.Binary) f.m_root;
        assertEquals("<>", top.m_op);
        assertEquals("&", ((Z.HI.Binary) top.m_left).m_op);
        assertEquals("1+2*-3^2%&\"x\"<>A1", f.getText(0, 0));
        // ^ groups from the left: 2^3^2 is (2^3)^2.
        Z.HI.Binary pow = (Z.HI.Binary) parse("2^3^2", 0, 0).m_root;
        assertEquals("^", ((Z.HI.Binary) pow.m_left).m_op);
        // Spaces are dropped, and parentheses the nesting needs are kept.
        assertEquals("(1+2)*3", parse("(1 + 2) * 3", 0, 0).getText(0, 0));
        roundTrip("A1:B2 B1:C3");
        roundTrip("SUM((A1,B1:C2))");
        roundTrip("INDEX(A:A,1):B5");
    }

    @Test
    void relativeShifting() throws IA
    {
        Z.HI f = parse("A1*2", 0, 1);
        assertEquals("A1*2", f.getText(0, 1));
        // Written one row down, A1 becomes A2.
        assertEquals("A2*2", f.getText(1, 1));
        assertEquals("$A$1+A2", parse("$A$1+A1", 0, 1).getText(1, 1));
        assertEquals("SUM(B1:B3)", parse("SUM(A1:A3)", 0, 0).getText(0, 1));
        // Moving one row and one column: $A1 only changes row, A$1 only changes column, and C:$D
        // and 5:$6 shift just their relative ends.
        assertEquals("$A2+B$1+C:$D+5:$6", parse("$A1+A$1+B:$D+4:$6", 0, 0).getText(1, 1));
        // Moving one column left from column B, column A would fall off the sheet. The reference
        // becomes #REF!, and a range does so as a whole.
        assertEquals("#REF!+1", parse("A1+1", 0, 1).getText(0, 0));
        assertEquals("SUM(#REF!)", parse("SUM(A1:A3)", 0, 2).getText(0, 1));
    }

    @Test
    void sheetAndBookReferences() throws IA
    {
        roundTrip("Sheet2!A1+'My Sheet'!$A$1:$B$4");
        // Quotes stay where a sheet name needs them, with '' for an embedded quote. A sheet named
        // like a cell reference is also quoted.
        roundTrip("'It''s'!A1+Sheet1:Sheet3!A1+'A1'!B2");
        roundTrip("[Book2.xlsx]Sheet1!A1+'[Book 2.xlsx]Sheet1'!A1+'[Book2.xlsx]My Sheet'!A1");
        // [1] names an external book by number and can stand alone before a defined name.
        roundTrip("[1]Sheet1!$A$1:$C$9+[1]!Rate+Sheet1!#REF!");
        roundTrip("MyName+Sheet1!MyName+_xlnm.Print_Area");
    }

    @Test
    void functionsConstants() throws IA
    {
        roundTrip("IF(A1,,1)+NOW()+_xlfn.CONCAT(A1,B1)");
        // In array constants, commas separate columns and semicolons separate rows.
        roundTrip("{1,2;3,\"x\";-1.5,TRUE}");
        roundTrip("IF(ISERROR(#DIV/0!),#N/A,\"a\"\"b\")&#NAME?&FALSE");
        roundTrip("1E3+.5+1.5+10%");
    }

    @Test
    void errors()
    {
        // Structured table references are expected to throw, as are blank text, unbalanced
        // brackets or quotes, missing operands and an unknown operator.
        for (String bad : new String[] { "Table1[Price]", "Table1[[#This Row],[Price]]", "[@Price]",
            "SUM(Table1[Price])", "", "  ", "(1+2", "1+2)", "1+", "*2", "1 ~ 2", "SUM(1,2", "\"abc", "{1,2" })
        {
            assertThrows(IA.class, () -> parse(bad, 0, 0), bad);
        }
    }
}
