package N;

/** A theme colour with its tint, keeping the resolved colour it was built from. */
public class YZ extends SZ
{
    public int m_theme;
    public double m_tint;

    public YZ(SZ resolved, int theme, double tint)
    {
        super(resolved.m_rgb, resolved.m_index);
        m_bAuto = resolved.m_bAuto;
        m_theme = theme;
        m_tint = tint;
    }
}
