package N;

/** A colour: automatic, a palette index, or an RGB value with its nearest palette index. */
public class SZ
{
    public boolean m_bAuto;
    public int m_index;
    // -1 when no RGB value is known
    public int m_rgb = -1;
    // the book's palette that a palette colour's index names; null when none was given
    public Q.XI.Palette m_palette;

    public SZ(int index)
    {
        m_index = index;
    }

    public SZ(int index, Q.XI.Palette palette)
    {
        m_index = index;
        m_palette = palette;
    }

    public SZ(boolean auto)
    {
        m_bAuto = auto;
    }

    public SZ(int rgb, int index)
    {
        m_rgb = rgb;
        m_index = index;
    }

    /** The RGB value; for a palette colour, the palette's entry at its index as the palette stands now. */
    public int getRGB()
    {
        return m_rgb == -1 && m_palette != null ? m_palette.getRGB(m_index) : m_rgb;
    }

    public int getIndex()
    {
        return m_index;
    }
}
