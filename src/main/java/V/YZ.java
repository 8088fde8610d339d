package V;

/** A pivot cache of the book. */
public class YZ
{
    public int m_index;

    public YZ(int index)
    {
        m_index = index;
    }

    public int getIndex()
    {
        return m_index;
    }
}
