/*
 * Holds one data validation of a sheet: the areas it covers, its type, operator and error style as
 * the int codes declared first, its prompt and error texts, and up to two formulas. Both formula
 * setters write the same shared row and column, so the position kept is the one passed to
 * whichever ran last.
 */
package Q;

/** A data validation of a sheet: its ranges, type, operator, messages and formulas. */
public class RD
{
    /**
     * An unset m_type stays 0, which is eAny.
     */
    public static final int eAny = 0, eInteger = 1, eDecimal = 2, eUser = 3, eDate = 4, eTime = 5, eTextLength = 6,
        eFormula = 7;
    /**
     * Operator 0 is eBetween, so an unset operator reads as between.
     */
    public static final int eBetween = 0, eNotBetween = 1, eEqual = 2, eNotEqual = 3, eGreater = 4, eLess = 5,
        eGreaterOrEqual = 6, eLessOrEqual = 7;
    public static final int eStop = 0, eWarning = 1, eInfo = 2;

    public final YH m_sheet;
    public SG m_ranges = new SG();
    public int m_type, m_operator, m_errorStyle;
    public String m_promptTitle, m_promptText, m_errorTitle, m_errorText;
    public String m_formula1, m_formula2;
    public int m_formulaRow, m_formulaCol;

    public RD(YH sheet)
    {
        m_sheet = sheet;
    }

    public void I(SG ranges) { m_ranges = ranges; }
    public void setType(int type) { m_type = type; }
    public void setOperator(int operator) { m_operator = operator; }
    public void setErrorStyle(int style) { m_errorStyle = style; }
    public void setPromtBoxTitle(String title) { m_promptTitle = title; }
    public void setPromtBoxText(String text) { m_promptText = text; }
    public void setErrorBoxTitle(String title) { m_errorTitle = title; }
    public void setErrorBoxText(String text) { m_errorText = text; }

    public void setFormula1(String formula, int row, int col)
    {
        m_formula1 = formula;
        m_formulaRow = row;
        m_formulaCol = col;
    }

    public void setFormula2(String formula, int row, int col)
    {
        m_formula2 = formula;
        m_formulaRow = row;
        m_formulaCol = col;
    }
}
