package Q;

/** A threshold of a colour scale, data bar or icon set: its type (0 num, 1 min, 2 max, 3 percent, 4 formula, 5 percentile) and value. */
public class QB
{
    public int m_type;
    public String m_value;

    public void setType(int type)
    {
        m_type = type;
    }

    public void setValue(String value)
    {
        m_value = value;
    }
}
