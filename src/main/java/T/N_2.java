package T;

/** The filter of one autofilter column. */
public class N_2
{
    public final int m_colId;

    public N_2(int colId)
    {
        m_colId = colId;
    }

    public void initializeCustomFilter(int operator1, int operator2, String value1, String value2, boolean and)
    {
    }

    public void initializeFilterCriteriaValues(String value, String unused)
    {
    }

    public void initializeTop10Filter(String value, boolean top, boolean percent, int unused)
    {
    }
}
