/*
 * Tests how BN reads the styles and theme parts of a workbook. Each of the first two tests builds
 * a package through Xlsx with styles.xml and theme1.xml, reads it, and checks the formats hung on
 * cells and rows, the default font, the palette, the theme colours and the dxfs the reader keeps.
 * The last test calls BN's tint, fill pattern and gradient helpers directly, on a reader given no
 * file.
 */
package Q;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import org.junit.jupiter.api.Test;

class StylesTest
{
    /**
     * The scheme has dk1 and lt1 as system colours resolved through lastClr, and dk2, lt2, accent1
     * and hlink as sRGB values.
     */
    static final String THEME = "<a:theme xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"><a:themeElements>"
        + "<a:clrScheme name=\"t\"><a:dk1><a:sysClr val=\"windowText\" lastClr=\"000000\"/></a:dk1>"
        + "<a:lt1><a:sysClr val=\"window\" lastClr=\"FFFFFF\"/></a:lt1><a:dk2><a:srgbClr val=\"1F497D\"/></a:dk2>"
        + "<a:lt2><a:srgbClr val=\"EEECE1\"/></a:lt2><a:accent1><a:srgbClr val=\"4F81BD\"/></a:accent1>"
        + "<a:hlink><a:srgbClr val=\"0000FF\"/></a:hlink></a:clrScheme></a:themeElements></a:theme>";

    /**
     * Font 0 is 12 pt Calibri and font 1 is 10 pt Arial. Fill 0 is a solid pattern and fill 1 a
     * gradient. xf 0 uses custom format 164 and font 1, and xf 1 uses built-in format 10 and the
     * gradient. xf 2 names no ids, so it falls back to the zero ids. The indexedColors list gives
     * the first three palette entries.
     */
    static final String STYLES = "<numFmts count=\"1\"><numFmt numFmtId=\"164\" formatCode=\"0.000\"/></numFmts>"
        + "<fonts><font><b/><sz val=\"12\"/><color rgb=\"FFFF0000\"/><name val=\"Calibri\"/></font>"
        + "<font><u/><sz val=\"10\"/><color theme=\"4\" tint=\"0.4\"/><name val=\"Arial\"/></font></fonts>"
        + "<fills><fill><patternFill patternType=\"solid\"><fgColor indexed=\"10\"/><bgColor indexed=\"64\"/></patternFill></fill>"
        + "<fill><gradientFill degree=\"90\"><stop position=\"0\"><color rgb=\"FF0000FF\"/></stop>"
        + "<stop position=\"1\"><color theme=\"0\"/></stop></gradientFill></fill></fills>"
        + "<borders><border><left style=\"thin\"><color indexed=\"8\"/></left><right style=\"thin\"/><top style=\"thin\"/>"
        + "<bottom style=\"thin\"/><diagonal/></border></borders>"
        + "<cellXfs><xf numFmtId=\"164\" fontId=\"1\" fillId=\"0\" borderId=\"0\"><alignment horizontal=\"center\" wrapText=\"1\""
        + " indent=\"2\" textRotation=\"45\"/><protection locked=\"1\" hidden=\"1\"/></xf>"
        + "<xf numFmtId=\"10\" fontId=\"0\" fillId=\"1\" quotePrefix=\"1\"/><xf/></cellXfs>"
        + "<dxfs count=\"2\"><dxf><font><b/><u/><color rgb=\"FF9C0006\"/></font><fill><patternFill><bgColor rgb=\"FFFFC7CE\"/>"
        + "</patternFill></fill></dxf><dxf><numFmt numFmtId=\"165\" formatCode=\"0.0%\"/><alignment horizontal=\"left\"/>"
        + "<border><left style=\"thin\"><color indexed=\"8\"/></left></border></dxf></dxfs>"
        + "<colors><indexedColors><rgbColor rgb=\"FF000000\"/><rgbColor rgb=\"FF112233\"/><rgbColor rgb=\"FF445566\"/>"
        + "</indexedColors></colors>";

    /**
     * Wraps the styles in a styleSheet root, adds the fixed theme, and adds one sheet S whose
     * sheetData holds the given rows.
     */
    static Xlsx styled(String styles, String sheetData)
    {
        return new Xlsx().part("xl/styles.xml", Xlsx.main("styleSheet", styles)).part("xl/theme/theme1.xml", THEME)
            .sheet("S", "<sheetData>" + sheetData + "</sheetData>");
    }

    static int rgb(N.SZ color)
    {
        // Drops the alpha byte, so colours compare as plain 0xRRGGBB values.
        return color.getRGB() & 0xFFFFFF;
    }

    @Test
    void readsStylesThemeAndDxfs() throws Exception
    {
        // A1, B1 and C1 use xf 0, 1 and 2. Row 1 carries s=1 with customFormat, so its row info
        // takes xf 1.
        Xlsx x = styled(STYLES, "<row r=\"1\" s=\"1\" customFormat=\"1\"><c r=\"A1\" s=\"0\"><v>1.5</v></c>"
            + "<c r=\"B1\" s=\"1\"><v>2</v></c><c r=\"C1\" s=\"2\"><v>3</v></c></row>");
        XI book = x.read();
        SS a = Xlsx.cellAt(book, 0, "A1").m_format, b = Xlsx.cellAt(book, 0, "B1").m_format;

        assertEquals(164, a.m_valueFormat.m_id);
        assertEquals("0.000", a.m_valueFormat.m_code);
        assertEquals("Arial", a.m_font.m_name);
        // Heights are in twentieths of a point: 10 pt becomes 200, and font 0's 12 pt becomes 240
        // below.
        assertEquals(200, a.m_font.m_nHeight);
        assertTrue(a.m_font.m_bUnderline);
        // A bare u element is a single underline, kept as 1. The next test reads double as 2.
        assertEquals(1, a.m_font.m_iUnderline);
        N.YZ themed = (N.YZ) a.m_font.getColor();
        assertEquals(4, themed.m_theme);
        assertEquals(0.4, themed.m_tint);
        // Theme 4 is accent1, 4F81BD. With tint 0.4 it is expected as 95B3D7, each channel 40% of
        // the way to FF, for example 4F to 95.
        assertEquals(0x95B3D7, rgb(themed));
        // A solid patternFill is read as pattern 1. fgColor indexed 10 keeps its index, while
        // bgColor indexed 64 comes back as index 0.
        assertEquals(1, a.m_pattern);
        assertEquals(10, a.m_patternFG.getIndex());
        assertEquals(0, a.m_patternBG.getIndex());
        SS.Border border = a.m_border;
        // The order is top, bottom, left, right, diagonal: thin gives 1, and the empty diagonal
        // element gives 0.
        assertArrayEquals(new byte[] { 1, 1, 1, 1, 0 }, new byte[] { border.m_nTopStyle, border.m_nBottomStyle,
            border.m_nLeftStyle, border.m_nRightStyle, border.m_nDiagonalStyle });
        assertEquals(8, border.m_nLeftColor.getIndex());
        // Horizontal center is expected as 2, and textRotation 45 is kept unchanged as the
        // orientation.
        assertEquals(2, a.m_eHAlignment);
        assertTrue(a.m_bWrap);
        assertEquals(2, a.m_indent);
        assertEquals(45, a.m_eOrientation);
        assertTrue(a.m_bLocked && a.m_bHidden);

        assertEquals(10, b.m_valueFormat.m_id);
        // styles.xml has no numFmt 10, so its code comes from the built-in table.
        assertEquals("0.00%", b.m_valueFormat.m_code);
        assertEquals("Calibri", b.m_font.m_name);
        assertEquals(240, b.m_font.m_nHeight);
        assertTrue(b.m_font.m_bBold);
        assertFalse(b.m_font.m_bUnderline);
        assertEquals(0xFF0000, rgb(b.m_font.getColor()));
        assertEquals(10, b.m_font.getColor().getIndex());
        // The gradient fill is read as pattern 51, and degree 90 gives style 1, variant 1.
        assertEquals(51, b.m_pattern);
        assertEquals(1, b.gradientStyle);
        assertEquals(1, b.gradientVar);
        // Stop 0 becomes the foreground and stop 1 the background. Stop 1 names theme 0, so it
        // stays a theme colour whose RGB is lt1's FFFFFF.
        assertEquals(0x0000FF, rgb(b.m_patternFG));
        assertEquals(0, ((N.YZ) b.m_patternBG).m_theme);
        assertEquals(0xFFFFFF, rgb(b.m_patternBG));
        // quotePrefix="1" sets the apostrophe flag.
        assertTrue(b.IsFirstSymbolApostrophe);
        assertEquals(0, b.m_border.m_nTopStyle);
        // a format without fontId has styles.xml's font 0, the one B1 names
        assertSame(b.m_font, Xlsx.cellAt(book, 0, "C1").m_format.m_font);
        // The row's s=1 with customFormat gives the row info xf 1, so value format 10.
        assertEquals(10, book.getSheetImpl(0).m_rowInfo.get(0).m_format.m_valueFormat.m_id);
        // The book's default font is styles.xml's font 0.
        assertEquals("Calibri", book.getDefaultFont().m_name);
        assertEquals(240, book.getDefaultFont().m_nHeight);

        XI.Palette palette = book.getPalette();
        // Entries 0 to 2 come from indexedColors with the alpha dropped. Entry 3 is not listed and
        // is expected as 00FF00.
        assertArrayEquals(new int[] { 0, 0x112233, 0x445566, 0x00FF00 }, new int[] { palette.getRGB(0),
            palette.getRGB(1), palette.getRGB(2), palette.getRGB(3) });

        SN theme = x.reader.getTheme();
        // Indices 0 to 3 give lt1, dk1, lt2 and dk2, so the dark and light pairs trade places, and
        // index 10 gives hlink.
        int[] expected = { 0xFFFFFF, 0, 0xEEECE1, 0x1F497D, 0x4F81BD, 0x0000FF };
        int[] index = { 0, 1, 2, 3, 4, 10 };
        for (int i = 0; i < index.length; i++) assertEquals(expected[i], theme.getThemeColor(index[i]).getRGB() & 0xFFFFFF);
        // The book keeps the raw theme part as text.
        assertTrue(book.m_themeContent.contains("clrScheme"));

        LD d0 = x.reader.getDxf(0), d1 = x.reader.getDxf(1);
        assertTrue(d0.m_bFontDefined && d0.m_bFontBoldDefined && d0.m_bFontBold && d0.m_bFontUnderlineDefined);
        assertEquals(1, d0.m_fontUnderline);
        assertEquals(0x9C0006, rgb(d0.m_fontColor));
        // In a dxf, the patternFill's bgColor is read into the foreground colour. A patternFill
        // without patternType counts as pattern 1.
        assertTrue(d0.m_bPatternDefined && d0.m_bPatternFGDefined && !d0.m_bPatternBGDefined);
        assertEquals(1, d0.getFillPattern());
        assertEquals(0xFFC7CE, rgb(d0.m_fgColor));
        // Only the parts a dxf names are marked defined.
        assertFalse(d0.m_bBorderDefined || d0.m_bValueFormatDefined || d0.m_bAlignDefined);

        // d1 defines a number format, horizontal alignment only, and the left border only.
        assertTrue(d1.m_bValueFormatDefined && d1.m_bHAlignDefined && d1.m_bLeftBorderDefined);
        assertFalse(d1.m_bFontDefined || d1.m_bRightBorderDefined || d1.m_bVAlignDefined);
        assertEquals("0.0%", d1.m_valueFormat.m_code);
        // The dxf's format 165 is one object, found both in the reader's dxf table and in the
        // book.
        assertSame(d1.m_valueFormat, x.reader.getDxfValueFormat(165));
        assertSame(d1.m_valueFormat, book.getValueFormat(d1.m_valueFormat.m_id));
        assertEquals(1, d1.m_hAlignment);
        assertEquals(1, d1.getBorder().m_nLeftStyle);
        assertEquals(8, d1.getBorder().m_nLeftColor.getIndex());
    }

    @Test
    void fontFlagsWrapAndDiagonals() throws Exception
    {
        // Font 0 sets double underline, bold turned off with val=0, italic, strike and
        // superscript, and font 1 has underline none. Border 0 sets only diagonalUp, and border 1
        // sets no direction.
        Xlsx x = styled("<fonts><font><u val=\"double\"/><b val=\"0\"/><i/><strike/><vertAlign val=\"superscript\"/></font>"
            + "<font><u val=\"none\"/></font></fonts><borders><border diagonalUp=\"1\"><diagonal style=\"dashed\"/></border>"
            + "<border><diagonal style=\"thin\"/></border></borders><cellXfs><xf fontId=\"0\" borderId=\"0\">"
            + "<alignment wrapText=\"false\"/></xf><xf fontId=\"1\" borderId=\"1\"/></cellXfs>"
            + "<dxfs count=\"1\"><dxf><border><left style=\"thin\"/><right/></border></dxf></dxfs>",
            "<row r=\"1\"><c r=\"A1\" s=\"0\"><v>1</v></c><c r=\"B1\" s=\"1\"><v>1</v></c></row>");
        XI book = x.read();
        SS a = Xlsx.cellAt(book, 0, "A1").m_format, b = Xlsx.cellAt(book, 0, "B1").m_format;
        N.T_2 f = a.m_font;
        assertTrue(f.m_bUnderline && f.m_bItalic && f.m_bStrikeout && f.m_bSuperscript);
        assertEquals(2, f.m_iUnderline);
        assertFalse(f.m_bBold || f.m_bSubscript);
        assertFalse(b.m_font.m_bUnderline);
        // wrapText="false" is read as false, not just as present.
        assertFalse(a.m_bWrap);
        // diagonalUp alone gives only the up line; no direction given means both
        assertEquals(3, a.m_border.m_nDiagonalStyle);
        assertTrue(a.m_border.m_bDiagonalUp && !a.m_border.m_bDiagonalDown);
        assertTrue(b.m_border.m_bDiagonalUp && b.m_border.m_bDiagonalDown);
        // a dxf side without a style has none, whatever the side before it had
        LD dxf = x.reader.getDxf(0);
        assertTrue(dxf.m_bRightBorderDefined);
        assertEquals(1, dxf.getBorder().m_nLeftStyle);
        // The right side is marked defined, yet with no style its style is 0.
        assertEquals(0, dxf.getBorder().m_nRightStyle);
    }

    @Test
    void tintPatternAndGradientRules()
    {
        // The helpers need no package, so the reader is built with null in place of one.
        BN bn = new BN(null, new FZ());
        String[] colors = { "C0504D", "FFFFFF", "000000", "1F497D" };
        double[] tints = { -0.25, -0.15, 0.5, 0.8 };
        int[] tinted = { 0x953735, 0xD9D9D9, 0x808080, 0xC6D9F1 };
        for (int i = 0; i < colors.length; i++)
        {
            // Negative tints darken and positive ones lighten. Tint 0.5 on black gives 808080,
            // halfway to white. Each channel may be off by 1 for rounding.
            Color c = bn.ConvertColorByTint(new Color(Integer.parseInt(colors[i], 16)), tints[i]);
            int want = tinted[i];
            assertTrue(Math.abs(c.getRed() - (want >> 16)) <= 1 && Math.abs(c.getGreen() - (want >> 8 & 0xFF)) <= 1
                && Math.abs(c.getBlue() - (want & 0xFF)) <= 1, colors[i] + " " + Integer.toHexString(c.getRGB()));
        }

        // Pattern names map to their numbers: none 0, darkGrid 9, gray125 17, gray0625 18.
        assertEquals(0, bn.StringToFillPattern("none"));
        assertEquals(9, bn.StringToFillPattern("darkGrid"));
        assertEquals(17, bn.StringToFillPattern("gray125"));
        assertEquals(18, bn.StringToFillPattern("gray0625"));

        // degree: expected style (1 horizontal, 2 vertical, 3 diagonal up, 4 diagonal down) and variant
        double[] degrees = { 0, 45, 80, 135, 180, 270 };
        // 0° and 180° are both vertical, in variants 1 and 2. 80° falls in the horizontal style,
        // like 270° but in variant 1.
        int[][] styleVariant = { { 2, 1 }, { 3, 1 }, { 1, 1 }, { 4, 1 }, { 2, 2 }, { 1, 2 } };
        for (int i = 0; i < degrees.length; i++)
        {
            HM.FillPatternData fill = new HM.FillPatternData();
            bn.SetGradientStyleVariant(fill, degrees[i]);
            assertArrayEquals(styleVariant[i], new int[] { fill.GradientStyle, fill.GradientVariant }, "" + degrees[i]);
        }
    }
}
