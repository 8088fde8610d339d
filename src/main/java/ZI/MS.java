package ZI;

/** A value (number) format: its id in the book and its format code. */
public class MS
{
    public int m_id;
    public boolean m_bBuiltIn;
    public String m_code = "General";

    public MS()
    {
    }

    public MS(int id, boolean builtIn)
    {
        m_id = id;
        m_bBuiltIn = builtIn;
    }

    /** Takes the format code from the text. */
    public void parse(Group group, DS code, Object unused, E_2 locale)
    {
        m_code = code.getText();
    }
}
