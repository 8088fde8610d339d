package N;

/** The runs of a rich string. */
public class PI
{
    public final II_2[] m_runs;

    public PI(II_2[] runs)
    {
        m_runs = runs;
    }

    public boolean isEmpty()
    {
        return m_runs.length == 0;
    }
}
