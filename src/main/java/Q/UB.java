/*
 * Holds one conditional format rule of the sheet given at construction: priority, operator and
 * type (both -1 until set), custom format, text and up to two formulas. The color scale, icon set
 * and data bar are made with the rule and never replaced; callers fill them in through the
 * getters.
 */
package Q;

/** A conditional format rule of a sheet. */
public class UB
{
    public final YH m_sheet;
    public int m_priority;
    public int m_operator = -1, m_type = -1;
    public LD m_format;
    public String m_text;
    public String m_formula1, m_formula2;
    public int m_formulaRow, m_formulaCol;
    private final DB m_colorScale = new DB();
    private final XS m_iconSet = new XS();
    private final UD m_databar = new UD();

    public UB(YH sheet)
    {
        m_sheet = sheet;
    }

    public void setOperatorDrectly(int operator) { m_operator = operator; }
    public void setType(int type) { m_type = type; }
    public void setCustomFormat(LD format) { m_format = format; }
    public void setContainText(String text) { m_text = text; }

    /** The first formula, anchored at (row, col). */
    public void setFormula1(String formula, int row, int col)
    {
        m_formula1 = formula;
        m_formulaRow = row;
        m_formulaCol = col;
    }

    /**
     * Both formulas share one anchor, so whichever of setFormula1 and setFormula2 runs last
     * decides m_formulaRow and m_formulaCol.
     */
    public void setFormula2(String formula, int row, int col)
    {
        m_formula2 = formula;
        m_formulaRow = row;
        m_formulaCol = col;
    }

    public DB getColorScale() { return m_colorScale; }
    public XS getIconSet() { return m_iconSet; }
    public UD getDatabar() { return m_databar; }
}
