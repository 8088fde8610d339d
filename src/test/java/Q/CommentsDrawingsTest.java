/*
 * Checks that reading a package turns legacy VML notes plus the comments part into a sheet's cell
 * comments, and drawing anchors into drawing objects. Each test builds a one-sheet package with
 * Xlsx, reads it, and inspects the first sheet's comments and drawings. It also checks the book's
 * preserved relation targets. The read helper links a notes VML, a header/footer VML, a drawing
 * and a comments part, and takes per-test parts as path/content pairs.
 */
package Q;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class CommentsDrawingsTest
{
    /**
     * Namespaces bound to the xdr and a prefixes in the drawing part.
     */
    static final String XDR = "http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing";
    static final String A = "http://schemas.openxmlformats.org/drawingml/2006/main";
    /**
     * Bytes for the image part; the picture object is expected to carry exactly these bytes.
     */
    static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

    /** A VML part with a note at each {row, col, visible} and one button. */
    static String vml(int[]... notes)
    {
        // The leading Button shape sits at row 9, column 9 and is visible; the tests expect it
        // never to appear as a comment.
        StringBuilder s = new StringBuilder("<xml xmlns:v=\"urn:schemas-microsoft-com:vml\" xmlns:x=\"urn:schemas-microsoft-com:office:excel\">"
            + "<v:shape><x:ClientData ObjectType=\"Button\"><x:Row>9</x:Row><x:Column>9</x:Column><x:Visible/></x:ClientData></v:shape>");
        for (int[] n : notes)
        {
            // A note's <x:Visible/> is written only when its third value is 1.
            s.append("<v:shape><x:ClientData ObjectType=\"Note\"><x:Row>").append(n[0]).append("</x:Row><x:Column>").append(n[1])
                .append("</x:Column>").append(n[2] == 1 ? "<x:Visible/>" : "").append("</x:ClientData></v:shape>");
        }
        return s.append("</xml>").toString();
    }

    static String anchor(String kind, String position, String object)
    {
        // Wraps a position and an object in an anchor element of the given kind, closed by
        // clientData.
        return "<xdr:" + kind + ">" + position + object + "<xdr:clientData/></xdr:" + kind + ">";
    }

    static String cell(String tag, int col, int row)
    {
        // A from or to marker at a zero-based column and row, with both offsets 0.
        return "<xdr:" + tag + "><xdr:col>" + col + "</xdr:col><xdr:colOff>0</xdr:colOff><xdr:row>" + row
            + "</xdr:row><xdr:rowOff>0</xdr:rowOff></xdr:" + tag + ">";
    }

    /**
     * The sheet links the notes VML (rV), the header/footer VML (rH), the drawing (rD) and the
     * comments part (rC). The drawing links the image (rI) that pictures embed.
     */
    static XI read(String drawing, String... extraParts) throws Exception
    {
        Xlsx x = new Xlsx()
            .part("xl/worksheets/_rels/sheet1.xml.rels", Xlsx.rels(Xlsx.rel("rV", "vmlDrawing", "../drawings/vmlDrawing1.vml"),
                Xlsx.rel("rH", "vmlDrawing", "../drawings/vmlDrawing2.vml"), Xlsx.rel("rD", "drawing", "../drawings/drawing1.xml"),
                Xlsx.rel("rC", "comments", "../comments1.xml")))
            .part("xl/drawings/drawing1.xml", "<xdr:wsDr xmlns:xdr=\"" + XDR + "\" xmlns:a=\"" + A + "\" xmlns:r=\"" + Xlsx.R + "\">"
                + drawing + "</xdr:wsDr>")
            .part("xl/drawings/_rels/drawing1.xml.rels", Xlsx.rels(Xlsx.rel("rI", "image", "../media/image1.png")))
            .part("xl/media/image1.png", PNG)
            .part("xl/drawings/vmlDrawing2.vml", "<xml/>");
        // extraParts are path/content pairs, so their count must be even; the notes VML and the
        // comments part arrive this way.
        for (int i = 0; i < extraParts.length; i += 2) x.part(extraParts[i], extraParts[i + 1]);
        // The sheet body names each relation id above: drawing, legacyDrawing and legacyDrawingHF.
        return x.sheet("S", "<sheetData/><drawing r:id=\"rD\"/><legacyDrawing r:id=\"rV\"/><legacyDrawingHF r:id=\"rH\"/>").read();
    }

    @Test
    void readsCommentsHeaderPictureAndDrawing() throws Exception
    {
        String picture = "<xdr:pic><xdr:nvPicPr><xdr:cNvPr id=\"2\" name=\"Logo\"/><xdr:cNvPicPr/></xdr:nvPicPr>"
            + "<xdr:blipFill><a:blip r:embed=\"rI\"/></xdr:blipFill><xdr:spPr/></xdr:pic>";
        String chart = "<xdr:graphicFrame><xdr:nvGraphicFramePr><xdr:cNvPr id=\"3\" name=\"Sales\"/><xdr:cNvGraphicFramePr/>"
            + "</xdr:nvGraphicFramePr><xdr:xfrm/><a:graphic><a:graphicData uri=\"http://schemas.openxmlformats.org/drawingml/2006/chart\"/>"
            + "</a:graphic></xdr:graphicFrame>";
        // The picture spans column 1, row 2 to column 4, row 8, and the chart spans column 5, row
        // 0 to column 9, row 12. The notes are at B2 (visible) and A4 (hidden), matching the
        // comments part's refs.
        XI book = read(anchor("twoCellAnchor", cell("from", 1, 2) + cell("to", 4, 8), picture)
                + anchor("twoCellAnchor", cell("from", 5, 0) + cell("to", 9, 12), chart),
            "xl/drawings/vmlDrawing1.vml", vml(new int[] {1, 1, 1}, new int[] {3, 0, 0}),
            "xl/comments1.xml", Xlsx.main("comments", "<authors><author>Ann</author><author>Bob</author></authors><commentList>"
                + "<comment ref=\"A4\" authorId=\"1\"><text><r><rPr><b/><u val=\"double\"/><color indexed=\"81\"/><sz val=\"9\"/></rPr><t>Bob:</t></r>"
                + "<r><rPr><b val=\"0\"/><color rgb=\"FFC00000\"/></rPr><t xml:space=\"preserve\"> rich</t></r></text></comment>"
                + "<comment ref=\"B2\" authorId=\"0\"><text><t>Plain note</t></text></comment></commentList>"));
        YH sheet = book.getSheetImpl(0);

        assertEquals(2, sheet.getCommentsCount());
        // B2 comes first although A4 is listed first in the comments part.
        C.Comment b2 = sheet.m_comments.get(0), a4 = sheet.m_comments.get(1);
        assertEquals(1, b2.m_row);
        assertEquals(1, b2.m_col);
        assertTrue(b2.m_bVisible);
        // authorId 0 picks the first author, Ann; authorId 1 picks Bob.
        assertEquals("Ann", b2.m_author);
        // A comment whose text has no runs is kept as a plain string, not as rich text.
        assertFalse(b2.m_text instanceof N.NI);
        assertEquals("Plain note", b2.m_text.toString());
        assertEquals(3, a4.m_row);
        assertEquals(0, a4.m_col);
        assertFalse(a4.m_bVisible);
        assertEquals("Bob", a4.m_author);
        // The run texts are joined; the preserved leading space keeps " rich" apart from "Bob:".
        assertEquals("Bob: rich", a4.m_text.toString());
        N.II_2[] runs = ((N.NI) a4.m_text).getTextRuns().m_runs;
        assertEquals(2, runs.length);
        assertTrue(runs[0].m_font.m_bBold);
        // Size 9 becomes height 180, twenty units per point.
        assertEquals(180, runs[0].m_font.m_nHeight);
        assertEquals(2, runs[0].m_font.m_iUnderline);
        assertEquals(0, runs[0].m_font.getColor().getIndex());
        assertFalse(runs[0].m_font.getColor().m_bAuto);
        assertFalse(runs[1].m_font.m_bBold);
        assertEquals(0xC00000, runs[1].m_font.getColor().getRGB() & 0xFFFFFF);
        // The second run starts after the four characters of "Bob:".
        assertEquals(4, runs[1].m_iPos);

        ArrayList<String> preserved = book.getPreserveRelTarget();
        // The header/footer VML stays a preserved target while the notes VML does not.
        assertTrue(preserved.contains("xl/drawings/vmlDrawing2.vml"));
        assertFalse(preserved.contains("xl/drawings/vmlDrawing1.vml"));

        assertEquals(2, sheet.m_drawings.size());
        C.DrawingObject pic = sheet.m_drawings.get(0), graph = sheet.m_drawings.get(1);
        assertEquals(C.PICTURE, pic.m_kind);
        assertEquals("Logo", pic.m_name);
        // The array lists row before column, so from (col 1, row 2) to (col 4, row 8) reads {2, 1,
        // 8, 4}.
        assertArrayEquals(new int[] {2, 1, 8, 4}, new int[] {pic.m_row1, pic.m_col1, pic.m_row2, pic.m_col2});
        assertArrayEquals(PNG, pic.m_picture);
        assertEquals(C.CHART, graph.m_kind);
        assertEquals("Sales", graph.m_name);
        // The chart uses the same order, giving {0, 5, 12, 9}; a chart carries no picture bytes.
        assertArrayEquals(new int[] {0, 5, 12, 9}, new int[] {graph.m_row1, graph.m_col1, graph.m_row2, graph.m_col2});
        assertNull(graph.m_picture);
    }

    @Test
    void notesWithoutCommentsPartAreDropped() throws Exception
    {
        // The sheet links a notes VML with one visible note at A1 but has no comments part.
        XI book = new Xlsx()
            .part("xl/worksheets/_rels/sheet1.xml.rels", Xlsx.rels(Xlsx.rel("rV", "vmlDrawing", "../drawings/vmlDrawing1.vml")))
            .part("xl/drawings/vmlDrawing1.vml", vml(new int[] {0, 0, 1}))
            .sheet("S", "<sheetData/><legacyDrawing r:id=\"rV\"/>").read();
        assertEquals(0, book.getSheetImpl(0).getCommentsCount());
    }

    @Test
    void readsOtherAnchorsAndKinds() throws Exception
    {
        String group = "<xdr:grpSp><xdr:nvGrpSpPr><xdr:cNvPr id=\"4\" name=\"Group\"/><xdr:cNvGrpSpPr/></xdr:nvGrpSpPr><xdr:grpSpPr/>"
            + "<xdr:sp><xdr:nvSpPr><xdr:cNvPr id=\"5\" name=\"Inner\"/><xdr:cNvSpPr/></xdr:nvSpPr><xdr:spPr/></xdr:sp></xdr:grpSp>";
        String shape = "<xdr:sp><xdr:nvSpPr><xdr:cNvPr id=\"6\" name=\"Box\"/><xdr:cNvSpPr/></xdr:nvSpPr><xdr:spPr/></xdr:sp>";
        // The oneCellAnchor gives only a start cell; the absoluteAnchor gives no cell at all.
        XI book = read(anchor("oneCellAnchor", cell("from", 2, 3) + "<xdr:ext cx=\"1\" cy=\"1\"/>", group)
                + anchor("absoluteAnchor", "<xdr:pos x=\"0\" y=\"0\"/><xdr:ext cx=\"1\" cy=\"1\"/>", shape),
            "xl/drawings/vmlDrawing1.vml", vml());
        YH sheet = book.getSheetImpl(0);
        // vml() with no arguments holds only the button, so no comments are read.
        assertEquals(0, sheet.getCommentsCount());
        assertEquals(2, sheet.m_drawings.size());
        C.DrawingObject g = sheet.m_drawings.get(0), s = sheet.m_drawings.get(1);
        // The group is one drawing named after the group; its inner shape is not added separately,
        // as the count of 2 shows.
        assertEquals(C.GROUP, g.m_kind);
        assertEquals("Group", g.m_name);
        // The missing end cell reads as -1 for both row and column.
        assertArrayEquals(new int[] {3, 2, -1, -1}, new int[] {g.m_row1, g.m_col1, g.m_row2, g.m_col2});
        assertEquals(C.SHAPE, s.m_kind);
        assertEquals("Box", s.m_name);
        // With no cell anchor, every position is -1.
        assertArrayEquals(new int[] {-1, -1, -1, -1}, new int[] {s.m_row1, s.m_col1, s.m_row2, s.m_col2});
    }
}
