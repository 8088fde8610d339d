/*
 * Checks how conditional formatting, data validation and autofilter elements in sheet XML are read
 * into a sheet's rule, validation and filter objects. Each test places fragments after an empty
 * sheetData in a one-sheet package. That package also carries a styles part with dxf entries, so
 * rule formats can resolve. Assertions compare the read type, operator and style codes with fixed
 * numbers and with constants on RD.
 */
package Q;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConditionalFormatTest
{
    /**
     * The rules are listed out of priority order and apply to two ranges, B2:B9 and D2.
     */
    static final String CF = "<conditionalFormatting sqref=\"B2:B9 D2\">"
        + "<cfRule type=\"expression\" priority=\"2\"><formula>B2&gt;C2</formula></cfRule>"
        + "<cfRule type=\"cellIs\" dxfId=\"0\" priority=\"1\" operator=\"greaterThan\"><formula>10</formula></cfRule>"
        + "<cfRule type=\"colorScale\" priority=\"3\"><colorScale><cfvo type=\"min\"/><cfvo type=\"percentile\" val=\"50\"/>"
        + "<cfvo type=\"max\"/><color indexed=\"10\"/><color rgb=\"FFFFEB84\"/><color rgb=\"FF63BE7B\"/></colorScale></cfRule>"
        + "<cfRule type=\"dataBar\" priority=\"4\"><dataBar showValue=\"0\"><cfvo type=\"min\"/><cfvo type=\"max\"/>"
        + "<color rgb=\"FF638EC6\"/></dataBar></cfRule>"
        + "<cfRule type=\"iconSet\" priority=\"5\"><iconSet iconSet=\"4Arrows\" showValue=\"0\" reverse=\"1\">"
        + "<cfvo type=\"percent\" val=\"0\"/><cfvo type=\"percent\" val=\"25\"/><cfvo type=\"percent\" val=\"50\"/>"
        + "<cfvo type=\"percent\" val=\"75\"/></iconSet></cfRule></conditionalFormatting>";
    /**
     * disablePrompts and xWindow are options shared by all validations; the first rule has no
     * operator or errorStyle attribute.
     */
    static final String DV = "<dataValidations disablePrompts=\"1\" xWindow=\"5\">"
        + "<dataValidation type=\"whole\" promptTitle=\"T\" prompt=\"1 to 10\" error=\"No\" sqref=\"A1:A5\">"
        + "<formula1>1</formula1><formula2>10</formula2></dataValidation>"
        + "<dataValidation type=\"list\" operator=\"equal\" errorStyle=\"warning\" sqref=\"C1:C3 E1\">"
        + "<formula1>\"a,b\"</formula1></dataValidation></dataValidations>";
    /**
     * Column 0 lists values, column 1 has two custom conditions joined by AND, and column 2 has a
     * top-10 percent filter.
     */
    static final String AF = "<autoFilter ref=\"A1:D20\">"
        + "<filterColumn colId=\"0\"><filters><filter val=\"x\"/><filter val=\"y\"/><filter val=\"z\"/></filters></filterColumn>"
        + "<filterColumn colId=\"1\"><customFilters and=\"1\"><customFilter operator=\"greaterThanOrEqual\" val=\"5\"/>"
        + "<customFilter operator=\"lessThanOrEqual\" val=\"9\"/></customFilters></filterColumn>"
        + "<filterColumn colId=\"2\"><top10 percent=\"1\" val=\"10\" filterVal=\"7\"/></filterColumn></autoFilter>";

    static YH read(String body) throws Exception
    {
        // There are two dxf entries, and the first defines a bold font, so a rule with dxfId 0
        // gets a font format.
        String styles = Xlsx.main("styleSheet", "<dxfs count=\"2\"><dxf><font><b/></font></dxf><dxf/></dxfs>");
        // The styles part is linked from the workbook under rIdT.
        return new Xlsx().part("xl/styles.xml", styles).workbookRel("rIdT", "styles", "styles.xml")
            .sheet("S", "<sheetData/>" + body).read().getSheetImpl(0);
    }

    @Test
    void readsRulesValidationsAndFilter() throws Exception
    {
        YH s = read(AF + CF + DV);
        List<UB> rules = s.m_conditionalFormats;
        // Rules come back sorted by priority: cellIs (1), expression (2), then color scale, data
        // bar and icon set.
        assertEquals(5, rules.size());
        UB cellIs = rules.get(0), expr = rules.get(1);
        assertEquals(1, cellIs.m_priority);
        assertEquals(0, cellIs.m_type);
        assertEquals(4, cellIs.m_operator);
        // dxfId 0 resolves to the bold-font entry.
        assertTrue(cellIs.m_format.m_bFontDefined);
        assertEquals("10", cellIs.m_formula1);
        assertEquals(1, expr.m_type);
        // The &gt; escape is decoded to '>'.
        assertEquals("B2>C2", expr.m_formula1);
        // The formula's base cell is B2 (row 1, column 1), the top-left of the first range.
        assertEquals(1, expr.m_formulaRow);
        assertEquals(1, expr.m_formulaCol);
        // Ranges are kept per rule index; the icon set at index 4 gets both ranges of its block,
        // split on the space.
        GK[] ranges = s.m_conditionalFormatRanges.get(4);
        assertEquals("B2:B9", ranges[0].toString());
        assertEquals("D2", ranges[1].toString());

        List<BB> scale = rules.get(2).getColorScale().getCriteria();
        assertEquals(3, scale.size());
        assertEquals(5, scale.get(1).m_type);
        assertEquals("50", scale.get(1).m_value);
        // The indexed color 10 is expected back as 0xFF0000, and ARGB colors drop their alpha
        // byte.
        assertEquals(new Color(0xFF0000), scale.get(0).m_color);
        assertEquals(new Color(0x63BE7B), scale.get(2).m_color);

        UD bar = rules.get(3).getDatabar();
        // showValue="0" clears m_bShowValue.
        assertFalse(bar.m_bShowValue);
        assertEquals(1, bar.m_minPoint.m_type);
        assertEquals(2, bar.m_maxPoint.m_type);
        assertEquals(new Color(0x638EC6), bar.m_barColor);

        XS icons = rules.get(4).getIconSet();
        // On an icon set, showValue="0" sets m_bShowIconOnly and reverse="1" sets the reverse
        // flag.
        assertEquals(8, icons.m_iconSet);
        assertTrue(icons.m_bShowIconOnly);
        assertTrue(icons.m_bReverseOrder);
        assertEquals(4, icons.getIconCriteria().length);
        assertEquals("75", icons.getIconCriteria()[3].m_value);

        // disablePrompts="1" hides the prompt box; xWindow gives its horizontal position.
        assertFalse(s.m_validationOptions.m_bPromtBoxVisible);
        assertEquals(5, s.m_validationOptions.m_promtBoxHPos);
        RD whole = s.m_validations.get(0), list = s.m_validations.get(1);
        assertEquals("[A1:A5]", whole.m_ranges.toString());
        assertEquals(RD.eInteger, whole.m_type);
        // A missing operator reads as between, and a missing errorStyle reads as stop.
        assertEquals(RD.eBetween, whole.m_operator);
        assertEquals(RD.eStop, whole.m_errorStyle);
        assertEquals("T", whole.m_promptTitle);
        assertEquals("1 to 10", whole.m_promptText);
        assertEquals("No", whole.m_errorText);
        assertEquals("1", whole.m_formula1);
        assertEquals("10", whole.m_formula2);
        // The space-separated sqref gives two ranges.
        assertEquals("[C1:C3, E1]", list.m_ranges.toString());
        assertEquals(RD.eUser, list.m_type);
        assertEquals(RD.eEqual, list.m_operator);
        assertEquals(RD.eWarning, list.m_errorStyle);
        assertEquals("\"a,b\"", list.m_formula1);

        T.D_2 filter = s.getDataFilter();
        assertEquals("A1:D20", filter.m_area.toString());
        assertEquals(List.of("x", "y", "z"), filter.getAutoFilter(0).m_values);
        // Without a blank attribute, the column does not include blanks.
        assertFalse(filter.getAutoFilter(0).m_bBlank);
        T.N_2 custom = filter.getAutoFilter(1);
        assertEquals(6, custom.m_operator1);
        assertEquals(3, custom.m_operator2);
        assertEquals("5", custom.m_value1);
        assertEquals("9", custom.m_value2);
        // and="1" joins the two conditions.
        assertTrue(custom.m_bAnd);
        T.N_2 top = filter.getAutoFilter(2);
        assertTrue(top.m_bTop);
        assertTrue(top.m_bPercent);
        assertEquals(10, top.m_top10Value);
        // filterVal "7" comes back as "7.0", not as the text written.
        assertEquals("7.0", top.m_filterValue);
    }

    @Test
    void keepsSheetWidePriorityAndDefaults() throws Exception
    {
        // a later block with a lower priority goes first; a set with no name is 3TrafficLights1
        YH s = read("<conditionalFormatting sqref=\"C3\"><cfRule type=\"iconSet\" priority=\"2\"><iconSet>"
            + "<cfvo type=\"percent\" val=\"0\"/></iconSet></cfRule></conditionalFormatting>"
            + "<conditionalFormatting sqref=\"E5:F6\"><cfRule type=\"containsText\" operator=\"containsText\" text=\"a\""
            + " priority=\"1\"><formula>NOT(ISERROR(SEARCH(\"a\",E5)))</formula></cfRule></conditionalFormatting>");
        // The block read second comes first because its rule has priority 1.
        UB text = s.m_conditionalFormats.get(0);
        assertEquals("a", text.m_text);
        assertEquals(8, text.m_type);
        assertEquals(8, text.m_operator);
        // The base cell is E5 (row 4, column 4), the top-left of E5:F6.
        assertEquals(4, text.m_formulaRow);
        assertEquals(4, text.m_formulaCol);
        assertEquals("E5:F6", s.m_conditionalFormatRanges.get(0)[0].toString());
        XS icons = s.m_conditionalFormats.get(1).getIconSet();
        assertEquals(3, icons.m_iconSet);
        assertFalse(icons.m_bShowIconOnly);
        // Three criteria come back although only one cfvo is given.
        assertEquals(3, icons.getIconCriteria().length);
        // With no dataValidations element, the options stay null.
        assertTrue(s.m_validationOptions == null);
    }

    @Test
    void valueFiltersKeepBlankAndOddValuesOnce() throws Exception
    {
        // Column 0 includes blanks plus two values, and column 1 includes blanks only.
        YH s = read("<autoFilter ref=\"A1:B9\"><filterColumn colId=\"0\"><filters blank=\"1\"><filter val=\"a\"/>"
            + "<filter val=\"b\"/></filters></filterColumn><filterColumn colId=\"1\"><filters blank=\"1\"/></filterColumn>"
            + "</autoFilter>");
        T.N_2 a = s.getDataFilter().getAutoFilter(0), b = s.getDataFilter().getAutoFilter(1);
        assertTrue(a.m_bBlank);
        assertEquals(List.of("a", "b"), a.m_values);
        assertTrue(b.m_bBlank);
        // A blank flag on its own adds no values.
        assertTrue(b.m_values.isEmpty());
    }
}
