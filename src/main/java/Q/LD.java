/*
 * Holds a differential format, in which each formatting value sits beside a boolean flag that says
 * whether it is set. The values cover alignment, wrap, rotation, indent, reading order, font
 * traits and colour, fill pattern and colours, and value format. The setters only assign, and no
 * value setter touches its flag, so a caller sets the value and its Defined flag separately. Unset
 * values keep Java defaults, so a reader has to check the flag before using a value. The border is
 * an owned object, created once and filled in place through getBorder.
 */
package Q;

/** A differential format: the parts of a cell format that a rule or table style sets, each with a flag saying it is set. */
public class LD
{
    public final YH m_sheet;
    /**
     * All flags start false; an unset value stays 0, false or null, so only its flag tells "not
     * set" apart from "set to zero or false".
     */
    public boolean m_bAlignDefined, m_bVAlignDefined, m_bHAlignDefined, m_bWrapDefined, m_bRotateDefined, m_bIndentDefined, m_bReadingOrderDefined, m_bFontDefined, m_bFontStyleDefined,
        m_bFontBoldDefined, m_bFontItalicDefined, m_bFontUnderlineDefined, m_bFontStrikeoutDefined, m_bFontColorDefined, m_bPatternDefined, m_bFillPatternDefined, m_bPatternFGDefined, m_bPatternBGDefined,
        m_bBorderDefined, m_bLeftBorderDefined, m_bRightBorderDefined, m_bTopBorderDefined, m_bBottomBorderDefined, m_bHorizontalBorderDefined, m_bVerticalBorderDefined, m_bValueFormatDefined;
    /**
     * Ints start at 0, which is indistinguishable from an explicit 0 unless the matching Defined
     * flag is checked.
     */
    public int m_vAlignment, m_hAlignment, m_indent;
    public boolean m_bWrap, m_bFontBold, m_bFontItalic, m_bFontStrikeout;
    public short m_rotation, m_readingOrder, m_fontUnderline;
    /**
     * Colours start null until their setters run; m_fgColor and m_bgColor pair with the PatternFG
     * and PatternBG flags.
     */
    public N.SZ m_fontColor, m_fgColor, m_bgColor;
    /**
     * Stored as a byte; getFillPattern returns it widened to int.
     */
    public byte m_fillPattern;
    public ZI.MS m_valueFormat;
    /**
     * Final and owned here, so border sides are set on this object rather than by swapping in
     * another.
     */
    private final SS.Border m_border = new SS.Border();

    public LD(YH sheet)
    {
        m_sheet = sheet;
    }

    /**
     * Each of these only records the flag; the value it governs has its own setter below.
     */
    public void setIsAlignDefined(boolean b) { m_bAlignDefined = b; }
    public void setIsVAlignDefined(boolean b) { m_bVAlignDefined = b; }
    public void setIsHAlignDefined(boolean b) { m_bHAlignDefined = b; }
    public void setIsWrapDefined(boolean b) { m_bWrapDefined = b; }
    public void setIsRotateDefined(boolean b) { m_bRotateDefined = b; }
    public void setIsIndentDefined(boolean b) { m_bIndentDefined = b; }
    public void setIsReadingOrderDefined(boolean b) { m_bReadingOrderDefined = b; }
    public void setIsFontDefined(boolean b) { m_bFontDefined = b; }
    public void setIsFontStyleDefined(boolean b) { m_bFontStyleDefined = b; }
    public void setIsFontBoldDefined(boolean b) { m_bFontBoldDefined = b; }
    public void setIsFontItalicDefined(boolean b) { m_bFontItalicDefined = b; }
    public void setIsFontUnderlineDefined(boolean b) { m_bFontUnderlineDefined = b; }
    public void setIsFontStrikeoutDefined(boolean b) { m_bFontStrikeoutDefined = b; }
    public void setIsFontColorDefined(boolean b) { m_bFontColorDefined = b; }
    public void setIsPatternDefined(boolean b) { m_bPatternDefined = b; }
    public void setIsFillPatternDefined(boolean b) { m_bFillPatternDefined = b; }
    public void setIsPatternFGDefined(boolean b) { m_bPatternFGDefined = b; }
    public void setIsPatternBGDefined(boolean b) { m_bPatternBGDefined = b; }
    public void setIsBorderDefined(boolean b) { m_bBorderDefined = b; }
    public void setIsLeftBorderDefined(boolean b) { m_bLeftBorderDefined = b; }
    public void setIsRightBorderDefined(boolean b) { m_bRightBorderDefined = b; }
    public void setIsTopBorderDefined(boolean b) { m_bTopBorderDefined = b; }
    public void setIsBottomBorderDefined(boolean b) { m_bBottomBorderDefined = b; }
    public void setIsHorizontalBorderDefined(boolean b) { m_bHorizontalBorderDefined = b; }
    public void setIsVerticalBorderDefined(boolean b) { m_bVerticalBorderDefined = b; }
    public void setIsValueFormatDefined(boolean b) { m_bValueFormatDefined = b; }
    /**
     * Value setters leave every flag as it was, so setting a value alone does not mark it defined.
     */
    public void setVAlignment(int value) { m_vAlignment = value; }
    public void setHAlignment(int value) { m_hAlignment = value; }
    public void setIndent(int value) { m_indent = value; }
    public void setIsWrap(boolean value) { m_bWrap = value; }
    public void setIsFontBold(boolean value) { m_bFontBold = value; }
    public void setIsFontItalic(boolean value) { m_bFontItalic = value; }
    public void setIsFontStrikeout(boolean value) { m_bFontStrikeout = value; }
    public void setRotation(short value) { m_rotation = value; }
    public void setReadingOrder(short value) { m_readingOrder = value; }
    public void setFontUnderline(short value) { m_fontUnderline = value; }
    public void setFontColor(N.SZ value) { m_fontColor = value; }
    public void setFGColor(N.SZ value) { m_fgColor = value; }
    public void setBGColor(N.SZ value) { m_bgColor = value; }
    public void setFillPattern(byte value) { m_fillPattern = value; }
    public void setValueFormat(ZI.MS value) { m_valueFormat = value; }

    public int getFillPattern()
    {
        return m_fillPattern;
    }

    /**
     * The held border itself, so edits made through it change this format.
     */
    public SS.Border getBorder()
    {
        return m_border;
    }
}
