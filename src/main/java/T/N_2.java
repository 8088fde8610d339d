package T;

import java.util.ArrayList;

/** The filter of one autofilter column: the values it lets through, a custom criterion or a top-10 criterion. */
public class N_2
{
    public final int m_colId;
    public final ArrayList<String> m_values = new ArrayList<String>();
    public boolean m_bBlank;
    // custom criterion: operators 0 none, 1 <, 2 =, 3 <=, 4 >, 5 <>, 6 >=; the two joined by and, else or
    public int m_operator1, m_operator2;
    public String m_value1, m_value2;
    public boolean m_bAnd;
    // top-10: the cell value the filter compares with, top or bottom, percent or count, and how many
    public String m_filterValue;
    public boolean m_bTop, m_bPercent;
    public int m_top10Value;

    public N_2(int colId)
    {
        m_colId = colId;
    }

    public void initializeCustomFilter(int operator1, int operator2, String value1, String value2, boolean and)
    {
        m_operator1 = operator1;
        m_operator2 = operator2;
        m_value1 = value1;
        m_value2 = value2;
        m_bAnd = and;
    }

    /** Adds up to two values; a null first value stands for blank cells, a null second for none. */
    public void initializeFilterCriteriaValues(String value1, String value2)
    {
        if (value1 == null) m_bBlank = true;
        else m_values.add(value1);
        if (value2 != null) m_values.add(value2);
    }

    public void initializeTop10Filter(String filterValue, boolean top, boolean percent, int value)
    {
        m_filterValue = filterValue;
        m_bTop = top;
        m_bPercent = percent;
        m_top10Value = value;
    }
}
