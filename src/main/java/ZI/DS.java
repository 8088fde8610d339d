package ZI;

/** Text handed to a parser: a format code or formula text. */
public class DS
{
    private String m_text = "";

    public DS(Group group)
    {
    }

    public DS(Group group, R_2 text)
    {
        m_text = text.toString();
    }

    public void init(String text)
    {
        m_text = text;
    }

    public String getText()
    {
        return m_text;
    }
}
