package Q;

/** Manual page breaks: the rows or columns they come before. */
public class NA
{
    public int[] m_breaks = new int[0];

    public void setBreaks(int[] breaks)
    {
        m_breaks = breaks;
    }
}
