package ZI;

/** Locale information that formats and formulas are read with. */
public class E_2
{
    public final int m_flags;

    public E_2(int flags)
    {
        m_flags = flags;
    }
}
