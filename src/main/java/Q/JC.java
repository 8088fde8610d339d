package Q;

/** A cell: its value (number, boolean, error code, string or rich string), its format and its formula. */
public class JC
{
    public static final String[] ERRORS = { null, "#NULL!", "#DIV/0!", "#VALUE!", "#REF!", "#NAME?", "#NUM!", "#N/A" };

    public final YH m_sheet;
    public SS m_format;
    // Double, Boolean, ZI.R_2 or N.NI; null for an empty or error cell
    public Object m_value;
    public short m_error;
    public VZ m_formula;

    public JC(YH sheet, SS format)
    {
        m_sheet = sheet;
        m_format = format;
    }

    public void setValue(boolean value)
    {
        m_value = value;
        m_error = 0;
    }

    public void setValue(double value)
    {
        m_value = value;
        m_error = 0;
    }

    public void setValue(ZI.R_2 value)
    {
        m_value = value;
        m_error = 0;
    }

    public void setMFCharBuffer(N.NI value)
    {
        m_value = value;
        m_error = 0;
    }

    public void setError(short code)
    {
        m_value = null;
        m_error = code;
    }

    public void setFormat(SS format)
    {
        m_format = format;
    }

    public void setFormula(VZ formula)
    {
        m_formula = formula;
    }

    /** Takes the value and format of the cell this one replaces. */
    public void copy(JC other)
    {
        m_value = other.m_value;
        m_error = other.m_error;
        m_format = other.m_format;
    }

    /** The value as text: the number, TRUE/FALSE, the error literal or the string; "" when empty. */
    @Override
    public String toString()
    {
        if (m_error > 0 && m_error < ERRORS.length) return ERRORS[m_error];
        if (m_value instanceof Boolean) return ((Boolean) m_value) ? "TRUE" : "FALSE";
        if (m_value instanceof Double)
        {
            double d = (Double) m_value;
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d);
        }
        return m_value == null ? "" : m_value.toString();
    }
}
