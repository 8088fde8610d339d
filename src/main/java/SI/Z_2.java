package SI;

/** One relationship of a part: its target and its type. */
public class Z_2
{
    private final String m_target;
    private final String m_type;

    public Z_2(String target, String type)
    {
        m_target = target;
        m_type = type;
    }

    public String getTarget()
    {
        return m_target;
    }

    public String getType()
    {
        return m_type;
    }
}
