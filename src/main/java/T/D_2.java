package T;

import java.util.TreeMap;

/** A sheet's autofilter: its area and its column filters by column id. */
public class D_2
{
    public Q.GK m_area;
    public final TreeMap<Integer, N_2> m_columns = new TreeMap<Integer, N_2>();

    public void startAutoFilter(Q.GK area)
    {
        m_area = area;
        m_columns.clear();
    }

    public N_2 getAutoFilter(int colId)
    {
        return m_columns.computeIfAbsent(colId, N_2::new);
    }
}
