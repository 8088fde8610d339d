package Q;

/** A rectangular area: zero-based first and last rows and columns. */
public class GK
{
    public int m_row1, m_col1, m_row2, m_col2;

    public GK(int row1, int col1, int row2, int col2)
    {
        m_row1 = Math.min(row1, row2);
        m_col1 = Math.min(col1, col2);
        m_row2 = Math.max(row1, row2);
        m_col2 = Math.max(col1, col2);
    }

    public GK(GK area)
    {
        this(area.m_row1, area.m_col1, area.m_row2, area.m_col2);
    }

    /** Swaps rows and columns, so a row span read as "1:5" becomes columns 0 to 4. */
    public void transpose()
    {
        int r1 = m_row1, r2 = m_row2;
        m_row1 = m_col1;
        m_row2 = m_col2;
        m_col1 = r1;
        m_col2 = r2;
    }

    public boolean contains(KK cell)
    {
        return cell.getRow() >= m_row1 && cell.getRow() <= m_row2 && cell.getCol() >= m_col1 && cell.getCol() <= m_col2;
    }

    public int getRow1()
    {
        return m_row1;
    }

    public int getCol1()
    {
        return m_col1;
    }

    public int getRow2()
    {
        return m_row2;
    }

    public int getCol2()
    {
        return m_col2;
    }

    /** The A1 form, e.g. "A1:C5", or "B2" for one cell. */
    @Override
    public String toString()
    {
        String first = ZI.ES.columnName(m_col1) + (m_row1 + 1);
        if (m_row1 == m_row2 && m_col1 == m_col2) return first;
        return first + ":" + ZI.ES.columnName(m_col2) + (m_row2 + 1);
    }
}
