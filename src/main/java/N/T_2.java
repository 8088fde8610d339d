/*
 * Holds one font's settings as public fields with a default height and an automatic colour. copy
 * takes over every field of another font.
 */
package N;

/** A font. Height is in twips. */
public class T_2
{
    public String m_name;
    /**
     * 200 twips is 10 points.
     */
    public int m_nHeight = 200;
    public boolean m_bOutline, m_bShadow, m_bStrikeout, m_bUnderline, m_bSubscript, m_bSuperscript, m_bBold, m_bItalic;
    public int m_iUnderline, m_iCharSet, m_iFamily;
    public String m_scheme;
    public int m_iScheme;
    /**
     * Starts as an automatic colour, so a new font needs no explicit colour.
     */
    private SZ m_color = new SZ(true);

    public T_2(ZI.DC owner)
    {
    }

    public SZ getColor()
    {
        return m_color;
    }

    public void setColor(SZ color)
    {
        m_color = color;
    }

    public void copy(T_2 other)
    {
        m_name = other.m_name;
        m_nHeight = other.m_nHeight;
        m_bOutline = other.m_bOutline;
        m_bShadow = other.m_bShadow;
        m_bStrikeout = other.m_bStrikeout;
        m_bUnderline = other.m_bUnderline;
        m_bSubscript = other.m_bSubscript;
        m_bSuperscript = other.m_bSuperscript;
        m_bBold = other.m_bBold;
        m_bItalic = other.m_bItalic;
        m_iUnderline = other.m_iUnderline;
        m_iCharSet = other.m_iCharSet;
        m_iFamily = other.m_iFamily;
        m_scheme = other.m_scheme;
        m_iScheme = other.m_iScheme;
        // The SZ object is shared, not copied, so changing its fields later affects both fonts,
        // while setColor on either font replaces only that font's reference.
        m_color = other.m_color;
    }
}
