package Q;

/** A cell reference: zero-based row and column. */
public class KK
{
    public int m_row;
    public int m_col;

    public int getRow()
    {
        return m_row;
    }

    public int getCol()
    {
        return m_col;
    }

    /** The A1 form, e.g. "B3". */
    @Override
    public String toString()
    {
        return ZI.ES.columnName(m_col) + (m_row + 1);
    }
}
