package Q;

/** An icon set: which set (0 3Arrows ... 16 5Quarters), its flags and one threshold per icon; defaults as in the file format. */
public class XS
{
    public int m_iconSet = 3;
    public boolean m_bShowIconOnly, m_bPercentileValues = true, m_bReverseOrder;
    private QB[] m_criteria = new QB[3];

    /** Chooses the set; the thresholds are sized for its 3, 4 or 5 icons. */
    public void setIconSet(int iconSet)
    {
        m_iconSet = iconSet;
        m_criteria = new QB[iconSet >= 13 ? 5 : iconSet >= 8 ? 4 : 3];
    }

    public void setShowIconOnly(boolean b) { m_bShowIconOnly = b; }
    public void setPercentileValues(boolean b) { m_bPercentileValues = b; }
    public void setReverseOrder(boolean b) { m_bReverseOrder = b; }

    public QB[] getIconCriteria()
    {
        return m_criteria;
    }
}
