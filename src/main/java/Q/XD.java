package Q;

/** A defined name: its name, formula, sheet scope (null for the book) and flags. */
public class XD
{
    public final XI m_book;
    public YH m_sheet;
    public String m_name;
    public VZ m_formula;
    public boolean m_bHidden, m_bFunction, m_bProc;
    public int m_functionGroup;

    public XD(XI book)
    {
        m_book = book;
    }

    /** Names it; a name with no letter, or with a space or an operator character, is refused. */
    public void setName(String name) throws ZI.OF
    {
        if (name == null || !name.matches("[\\p{L}_\\\\][\\p{L}\\p{N}_.\\\\?]*")) throw new ZI.OF("invalid name: " + name);
        m_name = name;
    }

    public void setFormula(VZ formula) { m_formula = formula; }
    public void setHidden(boolean b) { m_bHidden = b; }
    public void setFunction(boolean b) { m_bFunction = b; }
    public void setProc(boolean b) { m_bProc = b; }
    public void setFunctionGroup(int group) { m_functionGroup = group; }
}
