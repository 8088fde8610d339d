/*
 * Reads workbooks built with the Xlsx helper and checks where sheet and workbook settings land:
 * visibility, views, panes, selections, row and column sizes, merges, printing, hyperlinks,
 * protection and controls. Each book gets a minimal style sheet from withStyles. Many values
 * change form on the way: cell references become zero-based rows and columns, row heights are
 * multiplied by 20 and column widths by 256, and window position plus width becomes a right edge.
 * The second test covers workbook flags, a sheet turned into a chart sheet by its relationship,
 * defaults for missing attributes, and controls wrapped in alternate content.
 */
package Q;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SheetSettingsTest
{
    /**
     * A style sheet with a single empty cell format, the minimum each book here receives through
     * withStyles.
     */
    static final String STYLES = Xlsx.main("styleSheet", "<cellXfs count=\"1\"><xf/></cellXfs>");

    static Xlsx withStyles()
    {
        return new Xlsx().part("xl/styles.xml", STYLES);
    }

    @Test
    void readsWorkbookAndSheetSettings() throws Exception
    {
        String main = "<sheetPr codeName=\"MainCode\"><tabColor rgb=\"FFFF0000\"/><outlinePr summaryBelow=\"0\"/></sheetPr>"
            + "<dimension ref=\"A1:D10\"/>"
            + "<sheetViews><sheetView tabSelected=\"1\" zoomScale=\"150\" workbookViewId=\"0\">"
            + "<pane xSplit=\"1\" ySplit=\"1\" topLeftCell=\"B2\" activePane=\"bottomRight\" state=\"frozen\"/>"
            + "<selection pane=\"bottomRight\" activeCell=\"C3\" sqref=\"C3:D4\"/></sheetView></sheetViews>"
            + "<sheetFormatPr defaultRowHeight=\"15\"/>"
            + "<cols><col min=\"1\" max=\"2\" width=\"12.5\" customWidth=\"1\"/><col min=\"4\" max=\"4\" width=\"5\" hidden=\"1\"/></cols>"
            + "<sheetData><row r=\"2\" ht=\"30\" customHeight=\"1\"/><row r=\"3\" hidden=\"1\"/><row r=\"4\" outlineLevel=\"1\"/></sheetData>"
            + "<sheetProtection password=\"CC3D\" sheet=\"1\" formatCells=\"0\" insertRows=\"0\"/>"
            + "<mergeCells count=\"2\"><mergeCell ref=\"A1:B1\"/><mergeCell ref=\"C5:D6\"/></mergeCells>"
            + "<hyperlinks><hyperlink ref=\"A2\" location=\"Hidden!A1\" display=\"go\"/>"
            + "<hyperlink ref=\"B3\" r:id=\"rId1\" tooltip=\"tip\"/></hyperlinks>"
            + "<pageMargins left=\"0.5\" right=\"0.4\" top=\"1\" bottom=\"0.9\" header=\"0.2\" footer=\"0.1\"/>"
            + "<pageSetup paperSize=\"9\" scale=\"80\" fitToWidth=\"1\" fitToHeight=\"2\" orientation=\"landscape\"/>"
            + "<headerFooter><oddHeader>&amp;CTitle</oddHeader><oddFooter>&amp;P</oddFooter></headerFooter>"
            + "<rowBreaks count=\"2\" manualBreakCount=\"2\"><brk id=\"5\" man=\"1\"/><brk id=\"9\" man=\"1\"/></rowBreaks>"
            + "<colBreaks count=\"1\"><brk id=\"3\" man=\"1\"/></colBreaks>"
            + "<controls><control shapeId=\"1025\" r:id=\"rId2\" name=\"Button 1\"/></controls>";
        // The middle sheet is the one under test, with a hidden sheet on each side for the two
        // hidden states. The hyperlink target carries an extra TargetMode attribute into the
        // relationship, making it external.
        XI book = withStyles()
            .sheet("Hidden", "state=\"hidden\"", "")
            .sheet("Main", main)
            .sheet("Secret", "state=\"veryHidden\"", "")
            .part("xl/worksheets/_rels/sheet2.xml.rels", Xlsx.rels(
                Xlsx.rel("rId1", "hyperlink", "http://example.com/a%20b\" TargetMode=\"External"),
                Xlsx.rel("rId2", "ctrlProp", "../ctrlProps/ctrlProp1.xml")))
            .workbook("<workbookProtection lockStructure=\"1\" workbookPassword=\"CC3D\"/>"
                + "<bookViews><workbookView xWindow=\"120\" yWindow=\"30\" windowWidth=\"28800\" windowHeight=\"12300\" activeTab=\"1\"/></bookViews>")
            .read();

        assertEquals(3, book.getSheetCount());
        YH hidden = book.getSheetImpl(0), sheet = book.getSheetImpl(1), secret = book.getSheetImpl(2);
        assertEquals("Main", sheet.m_name);
        // state hidden gives 1, no state 0 and veryHidden 2.
        assertEquals(1, hidden.m_hiddenState);
        assertEquals(0, sheet.m_hiddenState);
        assertEquals(2, secret.m_hiddenState);
        assertEquals(1, sheet.G_3);
        assertTrue(book.m_bProtected);
        // lockStructure alone sets m_protectionFlags to Integer.MIN_VALUE, the sign bit.
        assertEquals(Integer.MIN_VALUE, book.m_protectionFlags);
        assertEquals((short) 0xCC3D, book.G_3);
        assertEquals(1, book.m_bookViewInfo.m_activeTab);
        // m_x2 is xWindow plus windowWidth: 120 + 28800 = 28920.
        assertEquals(28920, book.m_bookViewInfo.m_x2);
        // activeTab 1 also makes the second sheet the active one.
        assertEquals(1, book.m_activeSheet);

        // The row count of 10 comes from the dimension A1:D10, since sheetData only reaches row 4.
        assertEquals(10, sheet.m_rows.getSize());
        assertEquals("MainCode", sheet.m_codeName);
        // Only the low 24 bits are compared, so the leading FF of FFFF0000 does not matter.
        assertEquals(0xFF0000, sheet.m_tabColor.getRGB() & 0xFFFFFF);
        // summaryBelow 0 reads as summary rows before detail; with summaryRight absent, the column
        // flag stays false.
        assertTrue(sheet.getRWSheet().m_summaryRowsBeforeDetail);
        assertFalse(sheet.getRWSheet().m_summaryColsBeforeDetail);

        FK view = sheet.m_viewInfo;
        assertEquals(150, view.m_zoom);
        assertTrue(view.m_bSelected);
        assertTrue(view.m_bFrozen);
        // xSplit and ySplit 1 give one frozen column and row, top-left cell B2 gives pane row and
        // column 1, and bottomRight becomes pane 0.
        assertArrayEquals(new int[] { 1, 1, 1, 1, 0 }, new int[] { view.m_splitCol, view.m_splitRow, view.m_paneTopRow,
            view.m_paneLeftCol, view.m_activePane });
        FK.Selection selection = view.getSelection();
        // C3:D4 becomes rows and columns 2 to 3, zero-based, with active cell C3 at 2, 2.
        assertArrayEquals(new int[] { 2, 2, 3, 3, 2, 2 }, new int[] { selection.m_row1, selection.m_col1,
            selection.m_row2, selection.m_col2, selection.m_activeRow, selection.m_activeCol });

        // defaultRowHeight 15 times 20 gives 300.
        assertEquals(300, sheet.m_defaultRowHeight);
        assertEquals(3, sheet.m_rowInfo.size());
        YH.RowColInfo tall = sheet.m_rowInfo.get(0), hiddenRow = sheet.m_rowInfo.get(1), outlined = sheet.m_rowInfo.get(2);
        // Row 2 becomes index 1 with height 30 × 20 = 600; row 3 becomes index 2; row 4 keeps
        // outline level 1.
        assertArrayEquals(new int[] { 1, 600, 2, 1 }, new int[] { tall.m_first, tall.m_size, hiddenRow.m_first, outlined.m_level });
        // customHeight clears the automatic-height flag on the tall row.
        assertTrue(hiddenRow.m_bHidden && !tall.m_bAuto);
        assertEquals(2, sheet.m_colInfo.size());
        YH.RowColInfo ab = sheet.m_colInfo.get(0), d = sheet.m_colInfo.get(1);
        // Columns 1 to 2 become indexes 0 to 1 with width 12.5 × 256 = 3200; column 4 becomes
        // index 3.
        assertArrayEquals(new int[] { 0, 1, 3200, 3 }, new int[] { ab.m_first, ab.m_last, ab.m_size, d.m_first });
        assertTrue(d.m_bHidden);

        assertEquals(2, sheet.m_mergedCells.size());
        GK second = sheet.m_mergedCells.get(1);
        // C5:D6 gives rows 4 to 5 and columns 2 to 3.
        assertArrayEquals(new int[] { 4, 2, 5, 3 }, new int[] { second.m_row1, second.m_col1, second.m_row2, second.m_col2 });

        IE print = sheet.getPrintInfo();
        assertArrayEquals(new double[] { 0.5, 0.4, 1, 0.9, 0.2, 0.1 }, new double[] { print.m_leftMargin, print.m_rightMargin,
            print.m_topMargin, print.m_bottomMargin, print.m_headerMargin, print.m_footerMargin });
        // Paper size, scale and fit counts are kept as written; landscape orientation sets the
        // boolean.
        assertArrayEquals(new int[] { 9, 80, 1, 2 }, new int[] { print.m_paperSize, print.m_scale, print.m_fitToWidth, print.m_fitToHeight });
        assertTrue(print.m_bLandscape);
        // The &amp; in the XML is unescaped, leaving the header code &C.
        assertEquals("&CTitle", print.m_header);
        assertEquals("&P", print.m_footer);
        // Break ids are stored as given: 5 and 9 for rows, 3 for columns.
        assertArrayEquals(new int[] { 5, 9 }, print.getRowBreaks().m_breaks);
        assertArrayEquals(new int[] { 3 }, print.getColBreaks().m_breaks);

        assertEquals(2, sheet.m_hyperlinks.size());
        YH.Hyperlink internal = sheet.m_hyperlinks.get(0), external = sheet.m_hyperlinks.get(1);
        assertEquals("Hidden!A1", internal.m_target);
        // A location-only hyperlink is type 0 and keeps the location as its target. One with r:id
        // is type 1 and takes its target from the sheet's relationships, with %20 decoded to a
        // space.
        assertEquals(0, internal.m_type);
        assertEquals("go", internal.m_showString);
        assertEquals(1, internal.m_row1);
        assertEquals("http://example.com/a b", external.m_target);
        assertEquals(1, external.m_type);
        assertEquals("tip", external.m_tooltip);
        // B3 gives row 2, column 1.
        assertEquals(2, external.m_row1);
        assertEquals(1, external.m_col1);

        YH.RWSheetImpl protection = sheet.getRWSheet();
        assertTrue(protection.isSheetLocked());
        // The hex password attribute CC3D is stored as the short 0xCC3D.
        assertEquals((short) 0xCC3D, protection.m_password);
        assertFalse(protection.m_formatCells);
        assertFalse(protection.m_insertRows);
        // On a locked sheet, options set to 0 read false, an absent deleteRows reads true and an
        // absent objects reads false, so the default for a missing attribute differs per option.
        assertTrue(protection.m_deleteRows);
        assertFalse(protection.m_objects);

        assertEquals(1, sheet.getControls().size());
        HM.Control control = sheet.getControls().get(0);
        assertEquals(1025, control.I);
        assertEquals("Button 1", control.C);
        assertEquals("rId2", control.Z);
        // The control's target is looked up by rId2 in the sheet's relationships and kept relative
        // as written.
        assertEquals("../ctrlProps/ctrlProp1.xml", control.B.getTarget());
    }

    @Test
    void readsBookFlagsChartSheetsDefaultsAndAlternateContent() throws Exception
    {
        // Each element sets values that differ from the defaults so their reading is visible.
        String first = "<sheetViews><sheetView view=\"pageBreakPreview\" workbookViewId=\"0\"/></sheetViews>"
            + "<sheetFormatPr defaultRowHeight=\"12\" defaultColWidth=\"10\" customHeight=\"1\"/>"
            + "<sheetProtection sheet=\"1\" objects=\"1\"/>"
            + "<printOptions headings=\"1\" horizontalCentered=\"1\"/>"
            + "<pageSetup paperSize=\"66\" firstPageNumber=\"3\" pageOrder=\"overThenDown\" blackAndWhite=\"1\" copies=\"2\" r:id=\"rId3\"/>"
            + "<headerFooter differentFirst=\"1\"><firstHeader>F</firstHeader></headerFooter>"
            + "<controls><mc:AlternateContent><mc:Choice Requires=\"x14\"><control shapeId=\"7\" r:id=\"rId2\" name=\"B\">"
            + "<controlPr/></control></mc:Choice><mc:Fallback><control shapeId=\"7\" r:id=\"rId2\" name=\"B\"/></mc:Fallback>"
            + "</mc:AlternateContent></controls>";
        XI book = withStyles()
            .sheet("First", first)
            .sheet("Chart", "<sheetViews><sheetView zoomScale=\"80\" workbookViewId=\"0\"/></sheetViews>")
            // a later relationship with the same id makes the second sheet a chart sheet
            .workbookRel("rIdS2", "chartsheet", "worksheets/sheet2.xml")
            .part("xl/worksheets/_rels/sheet1.xml.rels", Xlsx.rels(
                Xlsx.rel("rId2", "ctrlProp", "../ctrlProps/ctrlProp1.xml"),
                Xlsx.rel("rId3", "printerSettings", "../printerSettings/printerSettings1.bin")))
            .workbook("<fileVersion appName=\"x\" lastEdited=\"7\" lowestEdited=\"6\" rupBuild=\"27\"/>"
                + "<workbookPr codeName=\"ThisBook\"/><workbookProtection lockWindows=\"1\"/>"
                + "<calcPr calcId=\"191029\" calcOnSave=\"0\" concurrentCalc=\"0\"/>")
            .read();

        // rupBuild is read into BuildVersion and lastEdited into LastEdited, both as text.
        assertEquals("27", book.getFileVersion().BuildVersion);
        assertEquals("7", book.getFileVersion().LastEdited);
        assertEquals("ThisBook", book.m_codeName);
        // lockWindows alone gives 1073741824, bit 30, where lockStructure gave the sign bit.
        assertEquals(1073741824, book.m_protectionFlags);
        assertEquals(191029, book.getCalcPr().calcId);
        // calcOnSave 0 and concurrentCalc 0 read false, while calcId is kept as an int.
        assertFalse(book.getCalcPr().calcOnSave);
        assertFalse(book.M);
        assertFalse(book.getCalcPr().concurrentCalc);
        // With no activeTab the first sheet is active.
        assertEquals(0, book.m_activeSheet);
        YH sheet = book.getSheetImpl(0), chart = book.getSheetImpl(1);
        assertFalse(sheet.m_bChartSheet);
        assertTrue(chart.m_bChartSheet);
        // A chart sheet still gets its view's zoom.
        assertEquals(80, chart.m_viewInfo.m_zoom);

        // defaults of an unprotected sheet; objects given on a locked sheet, scenarios not
        YH.RWSheetImpl defaults = chart.getRWSheet(), locked = sheet.getRWSheet();
        assertFalse(defaults.isSheetLocked());
        // Objects, scenarios, formatting and sorting are allowed, and neither selection flag is
        // set.
        assertTrue(defaults.m_objects && defaults.m_scenarios && defaults.m_formatCells && defaults.m_sort);
        assertFalse(defaults.m_selectLockedCells || defaults.m_selectUnlockedCells);
        assertTrue(locked.isSheetLocked());
        assertTrue(locked.m_objects);
        assertFalse(locked.m_scenarios);

        assertTrue(sheet.m_viewInfo.m_bPageBreakView);
        // defaultRowHeight 12 × 20 = 240 and defaultColWidth 10 × 256 = 2560; customHeight turns
        // the automatic default height off.
        assertEquals(240, sheet.m_defaultRowHeight);
        assertEquals(2560, sheet.m_defaultColWidth);
        assertFalse(sheet.m_bDefRowHeightAuto);

        IE print = sheet.getPrintInfo();
        assertTrue(print.m_bShowRowHeadings && print.m_bShowColHeadings && print.m_bHorizontalCentered);
        // headings sets both heading flags; gridLines and verticalCentered are absent and read
        // false.
        assertFalse(print.m_bShowGridLines || print.m_bVerticalCentered);
        // paperSize 66 is read back as 1 rather than kept.
        assertEquals(1, print.m_paperSize);
        assertEquals(3, print.m_firstPageNumber);
        // overThenDown sets m_bLeftToRight and blackAndWhite sets m_bNoColor; with no orientation
        // the page is not landscape.
        assertTrue(print.m_bLeftToRight && print.m_bNoColor);
        assertFalse(print.m_bLandscape);
        assertEquals(2, print.m_copies);
        assertEquals("rId3", print.m_rid);
        assertTrue(print.getHeaderFooter()._bDifferentFirst);
        assertEquals("F", print.getHeaderFooter()._firstHeader);
        // Only a first-page header is given, so the plain header is empty rather than null.
        assertEquals("", print.m_header);
        // The printerSettings target, written relative to the sheet, is resolved to its package
        // path and kept among the preserved relationship targets.
        assertEquals("[xl/printerSettings/printerSettings1.bin]", book.getPreserveRelTarget().toString());

        // the pageSetup's relationship, the alternate content, then one control per r:id inside it
        assertTrue(sheet.m_bUseAlternateContent);
        assertEquals(3, sheet.getControls().size());
        HM.Control settings = sheet.getControls().get(0), raw = sheet.getControls().get(1), inner = sheet.getControls().get(2);
        // The pageSetup's r:id rId3 gets a control entry of its own, pointing at the printer
        // settings part.
        assertEquals("rId3", settings.Z);
        assertEquals("../printerSettings/printerSettings1.bin", settings.B.getTarget());
        assertTrue(raw.D.contains("controlPr"));
        assertEquals("rId2", inner.Z);
        // A single inner entry results even though both the Choice and the Fallback name rId2.
        assertEquals("../ctrlProps/ctrlProp1.xml", inner.B.getTarget());
    }
}
