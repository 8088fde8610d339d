/*
 * Holds one cell format: value format, font, validation rule, fill pattern and colours, gradient,
 * border, alignment, indent, wrap, orientation and protection, plus flags saying which attribute
 * groups the format applies. The copy constructor takes every field from another format but gives
 * the copy its own Border through Border.copy. The value format, font, rule and colour objects
 * stay shared with the source. The setters only store their arguments.
 */
package Q;

/** A cell format: number format, font, fill, border, alignment and protection. */
public class SS
{
    /** Border lines: a style code and colour for each side, and the diagonal directions. */
    public static class Border implements Cloneable
    {
        public byte m_nTopStyle, m_nBottomStyle, m_nLeftStyle, m_nRightStyle, m_nDiagonalStyle, m_nHorizontalStyle,
            m_nVerticalStyle;
        public N.SZ m_nTopColor, m_nBottomColor, m_nLeftColor, m_nRightColor, m_nDiagonalColor, m_nHorizontalColor,
            m_nVerticalColor;
        public boolean m_bDiagonalUp, m_bDiagonalDown;

        /**
         * Relies on Border implementing Cloneable; Object.clone copies field by field, so the
         * style bytes and diagonal flags become independent while the N.SZ colour objects stay
         * shared with the original border.
         */
        Border copy()
        {
            try
            {
                return (Border) clone();
            }
            catch (CloneNotSupportedException e)
            {
                // Cannot be reached while Border implements Cloneable; the AssertionError keeps
                // the checked exception out of every caller's signature.
                throw new AssertionError(e);
            }
        }
    }

    public ZI.MS m_valueFormat;
    public N.T_2 m_font;
    public RD m_validationRule;
    public int m_pattern;
    public N.SZ m_patternFG, m_patternBG;
    public int gradientStyle, gradientVar;
    public Border m_border = new Border();
    /**
     * A format from the no-argument constructor starts with vertical alignment 2 and locked set,
     * and every other field at its Java default.
     */
    public int m_eVAlignment = 2;
    public short m_eHAlignment;
    public int m_indent;
    public boolean m_bWrap;
    public short m_eOrientation, m_eReadingOrder;
    public boolean m_bLocked = true, m_bHidden;
    public boolean IsFirstSymbolApostrophe;
    public boolean m_bUseFormat, m_bUseFont, m_bUsePattern, m_bUseBorder, m_bUseLockedAndHidden, m_bUseAlignmentAndWrap;

    public SS()
    {
    }

    /** A copy of another format, with a border of its own. */
    public SS(SS other)
    {
        m_valueFormat = other.m_valueFormat;
        m_font = other.m_font;
        m_validationRule = other.m_validationRule;
        m_pattern = other.m_pattern;
        m_patternFG = other.m_patternFG;
        m_patternBG = other.m_patternBG;
        gradientStyle = other.gradientStyle;
        gradientVar = other.gradientVar;
        // Only the border is copied rather than shared, so changing a side of this format's border
        // leaves the source format's border as it was.
        m_border = other.m_border.copy();
        m_eVAlignment = other.m_eVAlignment;
        m_eHAlignment = other.m_eHAlignment;
        m_indent = other.m_indent;
        m_bWrap = other.m_bWrap;
        m_eOrientation = other.m_eOrientation;
        m_eReadingOrder = other.m_eReadingOrder;
        m_bLocked = other.m_bLocked;
        m_bHidden = other.m_bHidden;
        IsFirstSymbolApostrophe = other.IsFirstSymbolApostrophe;
        m_bUseFormat = other.m_bUseFormat;
        m_bUseFont = other.m_bUseFont;
        m_bUsePattern = other.m_bUsePattern;
        m_bUseBorder = other.m_bUseBorder;
        m_bUseLockedAndHidden = other.m_bUseLockedAndHidden;
        m_bUseAlignmentAndWrap = other.m_bUseAlignmentAndWrap;
    }

    public void I(ZI.MS valueFormat)
    {
        m_valueFormat = valueFormat;
    }

    public void setFont(N.T_2 font)
    {
        m_font = font;
    }

    public void setValidationRule(RD rule)
    {
        m_validationRule = rule;
    }

    public void setPattern(int pattern, N.SZ foreground, N.SZ background)
    {
        m_pattern = pattern;
        m_patternFG = foreground;
        m_patternBG = background;
    }

    public void setHorizontalAlignment(short alignment)
    {
        m_eHAlignment = alignment;
    }

    public void setIndent(int indent)
    {
        m_indent = indent;
    }
}
