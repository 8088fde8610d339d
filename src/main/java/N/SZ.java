package N;

/** A colour: automatic, a palette index, or an RGB value with its nearest palette index. */
public class SZ
{
    public boolean m_bAuto;
    public int m_index;
    // -1 when no RGB value is known
    public int m_rgb = -1;

    public SZ(int index)
    {
        m_index = index;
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

    public int getRGB()
    {
        return m_rgb;
    }

    public int getIndex()
    {
        return m_index;
    }
}
