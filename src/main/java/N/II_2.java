package N;

/** A run of a rich string: the font that applies from position m_iPos on. */
public class II_2
{
    public int m_iPos;
    public T_2 m_font;
}
