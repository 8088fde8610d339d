package N;

/** A rich string: its text and its runs. */
public class NI extends ZI.R_2
{
    public PI m_textRuns = new PI(new II_2[0]);

    public void append(String text)
    {
        if (text != null) m_text.append(text);
    }

    public int length()
    {
        return m_text.length();
    }

    public PI getTextRuns()
    {
        return m_textRuns;
    }
}
