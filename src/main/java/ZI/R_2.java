/*
 * Holds string text in a builder, built from plain text (null taken as empty) or from a rich
 * value's toString.
 */
package ZI;

/** A plain string value. */
public class R_2
{
    protected final StringBuilder m_text = new StringBuilder();

    public R_2()
    {
    }

    public R_2(String text)
    {
        if (text != null) m_text.append(text);
    }

    public R_2(N.NI rich)
    {
        m_text.append(rich.toString());
    }

    @Override
    public String toString()
    {
        return m_text.toString();
    }
}
