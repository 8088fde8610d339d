package Q;

import DI.D_2;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the style part into cell styles and differential formats. Fonts, fills, borders and custom
 * number formats must already be in the lists and map below, because xf elements refer to them by
 * index or id.
 */
public class BN extends HM


{

    /**
     * Differential formats, appended in the order their dxf elements are read. A format's position
     * here is its zero-based index among those elements.
     */
    private ArrayList $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Sheet;
    /**
     * Border records, looked up by the integer value of borderId. A value outside the list makes
     * get throw IndexOutOfBoundsException.
     */
    private ArrayList $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4DocProperties;
    /**
     * Fill records, looked up by the integer value of fillId. The same bounds rule applies as for
     * the border list.
     */
    private ArrayList $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Style;
    /**
     * Fonts, looked up by the integer value of fontId. The same bounds rule applies.
     */
    private ArrayList $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Workbook;
    /**
     * Custom number format codes, looked up with the raw numFmtId text rather than its parsed
     * number.
     */
    private HashMap $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4DocProperties;
    private ArrayList $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Relations;

    //Element name
    public enum Element4Style {
        styleSheet,
        numFmts,
        numFmt,
        borders,
        border,
        top,
        left,
        right,
        bottom,
        horizontal,
        vertical,
        diagonal,
        color,
        fills,
        fill,
        patternFill,
        bgColor,
        fgColor,
        fonts,
        font,
        b,
        charset,
        condense,
        extend,
        family,
        name,
        i,
        outline,
        scheme,
        shadow,
        strike,
        sz,
        u,
        vertAlign,
        cellStyleXfs,
        xf,
        alignment,
        protection,
        cellStyles,
        cellStyle,
        cellXfs,
        colors,
        indexedColors,
        rgbColor,
        dxfs,
        dxf,
        extLst,
        rFont,
        gradientFill,
        stop
    }

    //Attribute name
    public enum Attribute4Style {
        numFmtId,
        formatCode,
        count,
        diagonalDown,
        diagonalUp,
        outline,
        style,
        patternType,
        val,
        applyAlignment,
        applyBorder,
        applyFill,
        applyFont,
        applyNumberFormat,
        applyProtection,
        borderId,
        fillId,
        fontId,
        pivotButton,
        quotePrefix,
        xfId,
        name,
        builtinId,
        iLevel,
        hidden,
        customBuiltin,
        horizontal,
        indent,
        justifyLastLine,
        readingOrder,
        relativeIndent,
        shrinkToFit,
        textRotation,
        vertical,
        wrapText,
        locked,
        rgb,
        type,
        top,
        bottom,
        left,
        right,
        degree
    }


    // Applies the attributes and child elements of a cell xf element to the given style.
    private SS GradientVariant(D_2 r, SS cellStyle) throws ZI.OF, DI.B_2
    {


        XI book = Z.bookImpl();
        int index;

        //Read the attributes of the xf element
        String id = null;
        String fontId = null;
        String fillId = null;
        String borderId = null;
        String quotePrefix = null;
        // All attributes are collected first and applied after the loop, so the result does not
        // depend on attribute order. xfId and the apply flags are read and dropped, so they have
        // no effect on the style.
        for (Attribute4Style attribute : (Iterable<Attribute4Style>) r.attributes()) {
            switch (attribute) {
                case numFmtId:
                    id = r.getText();
                    break;
                case fontId:
                    fontId = r.getText();
                    break;
                case fillId:
                    fillId = r.getText();
                    break;
                case borderId:
                    borderId = r.getText();
                    break;
                case xfId:
                    r.getText();
                    break;
                case quotePrefix:
                    quotePrefix = r.getText();
                    break;
                case applyNumberFormat:
                    r.getText();
                    break;
                case applyFont:
                    r.getText();
                    break;
                case applyFill:
                    r.getText();
                    break;
                case applyBorder:
                    r.getBoolean();
                    break;
                case applyAlignment:
                    r.getText();
                    break;
            }
        }


        // A missing numFmtId, or the text "0", leaves the style's format and m_bUseFormat
        // untouched. The test is textual, so "00" counts as a nonzero id.
        if (id != null && !id.equalsIgnoreCase("0")) {
            cellStyle.m_bUseFormat = true;

            // look for custom first, before defaulting to the builtin format.
            String customFormat = (String) this.$SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4DocProperties.get(id);
            // A custom code wins over a built-in format with the same id. It is parsed with the
            // group's locale info for the fixed code shown and registered through newValueFormat.
            if (customFormat != null) {
                ZI.MS vf = new ZI.MS(0, false);
                ZI.E_2 info = book.getGroup().getBasicLocaleInfo(1073741825);
                ZI.DS cvfpb = new ZI.DS(book.getGroup(), new ZI.R_2(customFormat));
                vf.parse(book.getGroup(), cvfpb, null, info);
                cellStyle.I(book.newValueFormat(vf));
            } else {
                // Reached only when no custom code exists for the id. Non-numeric text throws
                // NumberFormatException here.
                int idNum = Integer.parseInt(id);
                cellStyle.I(book.getValueFormat(idNum));
            }
        }

        if (fontId != null) {
            cellStyle.m_bUseFont = true;
            // Non-numeric fontId throws NumberFormatException. The list entry is passed through
            // book.newFont before it is set on the style.
            index = Integer.parseInt(fontId);
            N.T_2 font = book.newFont((N.T_2) this.$SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Workbook.get(index));
            cellStyle.setFont(font);
            // This check runs after setFont, so the color reset applies to the style's m_font. A
            // font whose color index is 4 ends up with N.SZ(0) instead.
            if (font.getColor().getIndex() == 4) {
                cellStyle.m_font.setColor(new N.SZ(0));
            }
        }

        if (fillId != null) {
            index = Integer.parseInt(fillId);
            // Gradient style and variant are taken from the same fill record as the three pattern
            // values.
            HM.FillPatternData fillPatternData = (HM.FillPatternData) this.$SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Style.get(index);
            cellStyle.gradientStyle = fillPatternData.GradientStyle;
            cellStyle.gradientVar = fillPatternData.GradientVariant;
            cellStyle.setPattern(fillPatternData.I, fillPatternData.Z, fillPatternData.C);
            cellStyle.m_bUsePattern = true;
        }

        if (borderId != null) {
            cellStyle.m_bUseBorder = true;
            Z.bookImpl().getPalette();
            int borderIndex = Integer.parseInt(borderId);
            // BorderStyle and BorderColorIndex are indexed 0 top, 1 bottom, 2 left, 3 right, 4
            // diagonal. A side whose style is 0 is skipped, so it keeps whatever style and color
            // m_border already held.
            HM.BordersData borderData = (HM.BordersData) this.$SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4DocProperties.get(borderIndex);

            //Set border style and color: top, bottom, left, right, diagonal
            if (borderData.BorderStyle[0] != 0) {
                cellStyle.m_border.m_nTopStyle = (byte) borderData.BorderStyle[0];
                cellStyle.m_border.m_nTopColor = borderData.BorderColorIndex[0];
            }

            if (borderData.BorderStyle[1] != 0) {
                cellStyle.m_border.m_nBottomStyle = (byte) borderData.BorderStyle[1];
                cellStyle.m_border.m_nBottomColor = borderData.BorderColorIndex[1];
            }

            if (borderData.BorderStyle[2] != 0) {
                cellStyle.m_border.m_nLeftStyle = (byte) borderData.BorderStyle[2];
                cellStyle.m_border.m_nLeftColor = borderData.BorderColorIndex[2];
            }

            if (borderData.BorderStyle[3] != 0) {
                cellStyle.m_border.m_nRightStyle = (byte) borderData.BorderStyle[3];
                cellStyle.m_border.m_nRightColor = borderData.BorderColorIndex[3];
            }

            if (borderData.BorderStyle[4] != 0) {
                cellStyle.m_border.m_nDiagonalStyle = (byte) borderData.BorderStyle[4];
                cellStyle.m_border.m_nDiagonalColor = borderData.BorderColorIndex[4];

                // The diagonal direction flags are copied only when a diagonal style is set. With
                // style 0, both flags keep their previous values.
                cellStyle.m_border.m_bDiagonalUp = borderData.m_bDiagonalUp;
                cellStyle.m_border.m_bDiagonalDown = borderData.m_bDiagonalDown;
            }

        } //end borderId

        // Child elements are walked after the attributes are applied. Only alignment and
        // protection children are handled; all other children are passed over.
        for (Element4Style element : (Iterable<Element4Style>) r.childElements()) {
            switch (element) {
                case alignment:
                    Int(r, cellStyle);
                    break;
                case protection:
                    // Protection counts as used even when it carries neither attribute. A missing
                    // locked or hidden attribute leaves that field as it was.
                    cellStyle.m_bUseLockedAndHidden = true;
                    for (Attribute4Style attribute : (Iterable<Attribute4Style>) r.attributes()) {
                        switch (attribute) {
                            case locked:
                                boolean locked = r.getBoolean();
                                cellStyle.m_bLocked = locked;
                                break;
                            case hidden:
                                boolean hidden = r.getBoolean();
                                cellStyle.m_bHidden = hidden;
                                break;
                        }
                    }
                    break;
            }

        }

        // Only the text "1" sets the flag. Any other value leaves it as it was.
        if (quotePrefix != null && quotePrefix.equalsIgnoreCase("1")) {
            cellStyle.IsFirstSymbolApostrophe = true;
        }

        return cellStyle;
    }


    // Reads an alignment element into the cell style.
    private void Int(D_2 r, SS cellStyle) throws ZI.OF, DI.B_2 {
        // Alignment counts as used even when the element has no attributes. Attributes are
        // collected first and applied afterwards in a fixed order, whatever their order in the
        // element. shrinkToFit is read and dropped.
        cellStyle.m_bUseAlignmentAndWrap = true;
        String verticalAlignmentStr = null;
        String horizontalAlignmentStr = null;
        String indent = null;
        String wrapText = null;
        String rotation = null;
        String readingOrder = null;

        for (Attribute4Style attribute : (Iterable<Attribute4Style>) r.attributes()) {
            switch (attribute) {
                case vertical:
                    verticalAlignmentStr = r.getText();
                    break;
                case horizontal:
                    horizontalAlignmentStr = r.getText();
                    break;
                case indent:
                    indent = r.getText();
                    break;
                case wrapText:
                    wrapText = r.getText();
                    break;
                case shrinkToFit:
                    r.getText();
                    break;
                case textRotation:
                    rotation = r.getText();
                    break;
                case readingOrder:
                    readingOrder = r.getText();
                    break;
            }
        }

        // Values are matched ignoring case. Unrecognized text leaves m_eVAlignment unchanged.
        if (verticalAlignmentStr != null) {
            if (verticalAlignmentStr.equalsIgnoreCase("Top")) {
                cellStyle.m_eVAlignment = 0;
            } else if (verticalAlignmentStr.equalsIgnoreCase("Center")) {
                cellStyle.m_eVAlignment = 1;
            } else if (verticalAlignmentStr.equalsIgnoreCase("Bottom")) {
                cellStyle.m_eVAlignment = 2;
            } else if (verticalAlignmentStr.equalsIgnoreCase("justify")) {
                cellStyle.m_eVAlignment = 3;
            } else if (verticalAlignmentStr.equalsIgnoreCase("distributed")) {
                cellStyle.m_eVAlignment = 4;
            }
        }

        if (horizontalAlignmentStr != null) {
            
             
            // Codes run from 0 to 7 in the order General, Left, Center, Right, Fill, Justify,
            // Across, distributed. "Across" and "centerContinuous" both give 6. Unrecognized text
            // leaves the alignment unchanged.
            if (horizontalAlignmentStr.equalsIgnoreCase("General")) {
                cellStyle.setHorizontalAlignment((short) 0);
            } else if (horizontalAlignmentStr.equalsIgnoreCase("Left")) {
                cellStyle.setHorizontalAlignment((short) 1);
            } else if (horizontalAlignmentStr.equalsIgnoreCase("Center")) {
                cellStyle.setHorizontalAlignment((short) 2);
            } else if (horizontalAlignmentStr.equalsIgnoreCase("Right")) {
                cellStyle.setHorizontalAlignment((short) 3);
            } else if (horizontalAlignmentStr.equalsIgnoreCase("Fill")) {
                cellStyle.setHorizontalAlignment((short) 4);
            } else if (horizontalAlignmentStr.equalsIgnoreCase("Justify")) {
                cellStyle.setHorizontalAlignment((short) 5);
            } else if (horizontalAlignmentStr.equalsIgnoreCase("Across") || horizontalAlignmentStr.equalsIgnoreCase("centerContinuous")) {
                cellStyle.setHorizontalAlignment((short) 6);
            } else if (horizontalAlignmentStr.equalsIgnoreCase("distributed")) {
                cellStyle.setHorizontalAlignment((short) 7);
            }
            
        }

        if (wrapText != null) {
            cellStyle.m_bWrap = true;
        }

        if (rotation != null) {
            // The parsed degree value is converted by addConditionalFormatsWithoutShrink before
            // being narrowed to short. Non-numeric text throws NumberFormatException.
            cellStyle.m_eOrientation = (short) addConditionalFormatsWithoutShrink(Integer.parseInt(rotation));
        }

        if (indent != null) {
            // A non-numeric indent throws NumberFormatException.
            cellStyle.setIndent(Integer.parseInt(indent));
        }

        if (readingOrder != null) {
            // The parsed value is narrowed to short with no range check, so 65536 becomes 0.
            cellStyle.m_eReadingOrder = (short) Integer.parseInt(readingOrder);
        }

    }


    // Reads the dxfs element into the list of differential formats.
    private void Int32(D_2 r) throws ZI.OF, DI.B_2
    {

        // Each new LD is built from the sheet implementation, not from the book.
        YH book = Z.sheetImpl();


        // The count attribute is read and discarded. The number of formats added is the number of
        // dxf children actually present, so a wrong count has no effect.
        SI.F_2.getAttribute(r, Attribute4Style.count);

        // Only dxf children are visited. Each one becomes a new LD appended to the list.
        for (Element4Style element : (Iterable<Element4Style>) r.childElements(Element4Style.dxf)) {
            LD dxfValue = new LD(book);
            IsFirstSymbolApostrophe(r, dxfValue);
            $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Sheet.add(dxfValue);
        }
    }

    // Reads the children of one dxf element into the differential format.
    private void IsFirstSymbolApostrophe(D_2 r, LD dxfValue) throws ZI.OF, DI.B_2 {
        Z.bookImpl();

        //Read the sub-element in <...> and </...> element
        for (Element4Style element2 : (Iterable<Element4Style>) r.childElements()) {
            // Each category sets its defined flag on entry. An empty font, fill, border or
            // alignment element therefore still marks that category as defined, with no values.
            switch (element2) {

                case alignment:
                    dxfValue.setIsAlignDefined(true);

                    String verticalAlignmentStr = null;
                    String horizontalAlignmentStr = null;
                    String indentStr = null;
                    String wrapTextStr = null;
                    String textRotationStr = null;
                    String readingOrderStr = null;

                    for (Attribute4Style attribute : (Iterable<Attribute4Style>) r.attributes()) {
                        switch (attribute) {
                            case vertical:
                                verticalAlignmentStr = r.getText();
                                break;
                            case horizontal:
                                horizontalAlignmentStr = r.getText();
                                break;
                            case indent:
                                indentStr = r.getText();
                                break;
                            case wrapText:
                                wrapTextStr = r.getText();
                                break;
                            case shrinkToFit:
                                r.getText();
                                break;
                            case textRotation:
                                textRotationStr = r.getText();
                                break;
                            case readingOrder:
                                readingOrderStr = r.getText();
                                break;
                        }
                    }

                    if (verticalAlignmentStr != null) {
                        // The defined flag is set even when the text is unrecognized. In that case
                        // no vertical value is stored.
                        dxfValue.setIsVAlignDefined(true);

                        if (verticalAlignmentStr.equalsIgnoreCase("Top")) {
                            dxfValue.setVAlignment(0);
                        } else if (verticalAlignmentStr.equalsIgnoreCase("Center")) {
                            dxfValue.setVAlignment(1);
                        } else if (verticalAlignmentStr.equalsIgnoreCase("Bottom")) {
                            dxfValue.setVAlignment(2);
                        } else if (verticalAlignmentStr.equalsIgnoreCase("justify")) {
                            dxfValue.setVAlignment(3);
                        } else if (verticalAlignmentStr.equalsIgnoreCase("distributed")) {
                            dxfValue.setVAlignment(4);
                        }
                    }

                    if (horizontalAlignmentStr != null) {
                        // The codes match those used for cell styles: 0 for General through 7 for
                        // distributed, with "Across" and "centerContinuous" both 6. Unrecognized
                        // text sets the flag but stores no value.
                        dxfValue.setIsHAlignDefined(true);

                        if (horizontalAlignmentStr.equalsIgnoreCase("General")) {
                            dxfValue.setHAlignment(0);
                        } else if (horizontalAlignmentStr.equalsIgnoreCase("Left")) {
                            dxfValue.setHAlignment(1);
                        } else if (horizontalAlignmentStr.equalsIgnoreCase("Center")) {
                            dxfValue.setHAlignment(2);
                        } else if (horizontalAlignmentStr.equalsIgnoreCase("Right")) {
                            dxfValue.setHAlignment(3);
                        } else if (horizontalAlignmentStr.equalsIgnoreCase("Fill")) {
                            dxfValue.setHAlignment(4);
                        } else if (horizontalAlignmentStr.equalsIgnoreCase("Justify")) {
                            dxfValue.setHAlignment(5);
                        } else if (horizontalAlignmentStr.equalsIgnoreCase("Across") || horizontalAlignmentStr.equalsIgnoreCase("centerContinuous")) {
                            dxfValue.setHAlignment(6);
                        } else if (horizontalAlignmentStr.equalsIgnoreCase("distributed")) {
                            dxfValue.setHAlignment(7);
                        }
                    }

                    if (wrapTextStr != null) {
                        dxfValue.setIsWrapDefined(true);
                        dxfValue.setIsWrap(true);
                    }

                    if (textRotationStr != null) {
                        dxfValue.setIsRotateDefined(true);
                        // Rotation goes through the same conversion as for cell styles before
                        // being narrowed to short.
                        dxfValue.setRotation((short) addConditionalFormatsWithoutShrink(Integer.parseInt(textRotationStr)));
                    }

                    if (indentStr != null) {
                        dxfValue.setIsIndentDefined(true);
                        dxfValue.setIndent(Integer.parseInt(indentStr));
                    }

                    if (readingOrderStr != null) {
                        dxfValue.setIsReadingOrderDefined(true);
                        dxfValue.setReadingOrder((short) Integer.parseInt(readingOrderStr));
                    }
                    break;

                case font:
                    dxfValue.setIsFontDefined(true);
                    for (Element4Style element3 : (Iterable<Element4Style>) r.childElements()) {
                        switch (element3) {
                            case b:
                                dxfValue.setIsFontStyleDefined(true);
                                dxfValue.setIsFontBoldDefined(true);
                                dxfValue.setIsFontBold(true);
                                break;
                            case i:
                                dxfValue.setIsFontStyleDefined(true);
                                dxfValue.setIsFontItalicDefined(true);
                                dxfValue.setIsFontItalic(true);
                                break;
                            case u:
                                dxfValue.setIsFontUnderlineDefined(true);
                                dxfValue.setFontUnderline((short) 1);
                                break;
                            case strike:
                                dxfValue.setIsFontStrikeoutDefined(true);
                                dxfValue.setIsFontStrikeout(true);
                                break;
                            case color:
                                dxfValue.setIsFontColorDefined(true);
                                // Colors inside the font are read with a sub-reader typed on the
                                // sheet element and attribute enums, not the style ones.
                                N.SZ color = available(r.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class));
                                dxfValue.setFontColor(color);
                        }
                    }
                    break;

                case fill:
                    dxfValue.setIsPatternDefined(true);
                    for (Element4Style element3 : (Iterable<Element4Style>) r.childElements()) {
                        switch (element3) {
                            case patternFill:
                                dxfValue.setIsFillPatternDefined(true);
                                // A patternFill without patternType defaults to pattern 1. The
                                // pattern is set before the color children are read, so the
                                // bgColor branch below sees the final pattern.
                                String patternTypeStr = SI.F_2.getAttribute(r, Attribute4Style.patternType);
                                if (patternTypeStr != null) {
                                    int FillPattern = StringToFillPattern(patternTypeStr);
                                    dxfValue.setFillPattern((byte) FillPattern);
                                } else {
                                    // default value
                                    dxfValue.setFillPattern((byte) 1);
                                }
                                N.SZ colorFG = null;
                                N.SZ colorBG = null;
                                for (Element4Style element4 : (Iterable<Element4Style>) r.childElements()) {
                                    switch (element4) {
                                        case fgColor:
                                            dxfValue.setIsPatternFGDefined(true);
                                            colorFG = available(r.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class));
                                            dxfValue.setFGColor(colorFG);
                                            break;
                                        case bgColor:
                                            D_2 colorReader = r.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class);
                                            // With pattern 1, bgColor is stored as the foreground
                                            // color. If fgColor and bgColor both appear, whichever
                                            // comes later sets the foreground; fgColor followed by
                                            // bgColor leaves the bgColor value.
                                            if (dxfValue.getFillPattern() == 1) {
                                                dxfValue.setIsPatternFGDefined(true);
                                                colorFG = available(colorReader);
                                                dxfValue.setFGColor(colorFG);
                                            } else {
                                                dxfValue.setIsPatternBGDefined(true);
                                                colorBG = available(colorReader);
                                                dxfValue.setBGColor(colorBG);
                                            }
                                            break;
                                    }
                                }
                                break;
                        }
                    }
                    break;

                case border:
                    dxfValue.setIsBorderDefined(true);
                    // borderStyleStr is declared outside the child loop and reassigned only when a
                    // child carries a style attribute. A child without one reuses the last style
                    // text seen.
                    int borderStyle = 0;
                    String borderStyleStr = null;
                    for (Element4Style element3 : (Iterable<Element4Style>) r.childElements()) {
                        for (Attribute4Style attribute2 : (Iterable<Attribute4Style>) r.attributes()) {
                            switch (attribute2) {
                                case style:
                                    borderStyleStr = r.getText();
                                    break;
                            }
                        }

                        switch (element3) {
                            case left:
                                dxfValue.setIsLeftBorderDefined(true);
                                // Each side's style text is converted by the method of this name
                                // and narrowed to byte. The horizontal and vertical sides below
                                // follow the same steps.
                                borderStyle = $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Relations(borderStyleStr);
                                dxfValue.getBorder().m_nLeftStyle = (byte) borderStyle;
                                // If a side has several color children, the last one wins.
                                for (Element4Style element4 : (Iterable<Element4Style>) r.childElements()) {
                                    switch (element4) {
                                        case color:
                                            D_2 colorReader = r.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class);
                                            N.SZ colorIndex = available(colorReader);
                                            dxfValue.getBorder().m_nLeftColor = colorIndex;
                                    }
                                }
                                break;
                            case right:
                                dxfValue.setIsRightBorderDefined(true);
                                borderStyle = $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Relations(borderStyleStr);
                                dxfValue.getBorder().m_nRightStyle = (byte) borderStyle;
                                for (Element4Style element4 : (Iterable<Element4Style>) r.childElements()) {
                                    switch (element4) {
                                        case color:
                                            D_2 colorReader = r.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class);
                                            N.SZ colorIndex = available(colorReader);
                                            dxfValue.getBorder().m_nRightColor = colorIndex;
                                    }
                                }
                                break;
                            case top:
                                dxfValue.setIsTopBorderDefined(true);
                                borderStyle = $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Relations(borderStyleStr);
                                dxfValue.getBorder().m_nTopStyle = (byte) borderStyle;
                                for (Element4Style element4 : (Iterable<Element4Style>) r.childElements()) {
                                    switch (element4) {
                                        case color:
                                            D_2 colorReader = r.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class);
                                            N.SZ colorIndex = available(colorReader);
                                            dxfValue.getBorder().m_nTopColor = colorIndex;
                                    }
                                }
                                break;
                            case bottom:
                                dxfValue.setIsBottomBorderDefined(true);
                                borderStyle = $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Relations(borderStyleStr);
                                dxfValue.getBorder().m_nBottomStyle = (byte) borderStyle;
                                for (Element4Style element4 : (Iterable<Element4Style>) r.childElements()) {
                                    switch (element4) {
                                        case color:
                                            D_2 colorReader = r.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class);
                                            N.SZ colorIndex = available(colorReader);
                                            dxfValue.getBorder().m_nBottomColor = colorIndex;
                                    }
                                }
                                break;
                            case horizontal:
                                dxfValue.setIsHorizontalBorderDefined(true);
                                borderStyle = $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Relations(borderStyleStr);
                                dxfValue.getBorder().m_nHorizontalStyle = (byte) borderStyle;
                                for (Element4Style element4 : (Iterable<Element4Style>) r.childElements()) {
                                    switch (element4) {
                                        case color:
                                            D_2 colorReader = r.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class);
                                            N.SZ colorIndex = available(colorReader);
                                            dxfValue.getBorder().m_nHorizontalColor = colorIndex;
                                    }
                                }
                                break;
                            case vertical:
                                dxfValue.setIsVerticalBorderDefined(true);
                                borderStyle = $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Relations(borderStyleStr);
                                dxfValue.getBorder().m_nVerticalStyle = (byte) borderStyle;
                                for (Element4Style element4 : (Iterable<Element4Style>) r.childElements()) {
                                    switch (element4) {
                                        case color:
                                            D_2 colorReader = r.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class);
                                            N.SZ colorIndex = available(colorReader);
                                            dxfValue.getBorder().m_nVerticalColor = colorIndex;
                                    }
                                }
                                break;
                        }
                    }
                    break;

                case numFmt:
                    dxfValue.setIsValueFormatDefined(true);

                    String numFmtIdStr = null;
                    String formatCode = null;
                    for (Attribute4Style attribute : (Iterable<Attribute4Style>) r.attributes()) {
                        switch (attribute) {
                            case numFmtId:
                                numFmtIdStr = r.getText();
                                break;
                            case formatCode:
                                formatCode = r.getText();
                                break;
                        }
                    }

                    // A missing or non-numeric numFmtId leaves -1. Integer.parseInt throws
                    // NumberFormatException on null or bad text, and the empty catch swallows it.
                    int formatCodeId = -1;
                    try {
                        formatCodeId = Integer.parseInt(numFmtIdStr);
                    } catch (Exception ex) {
                    }

                    // Both the id and the format code, which may be null, are passed on. Resolving
                    // them is left to getDxfValueFormat.
                    ZI.MS vf = getDxfValueFormat(formatCodeId, formatCode);
                    dxfValue.setValueFormat(vf);
                    break;
            }
        }
    }


}
