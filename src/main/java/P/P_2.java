/*
 * Holds one named custom property. Its type and value are set separately, and nothing checks that
 * they agree. Each setter stores its argument as m_value, boxed for primitives and replacing any
 * earlier value.
 */
package P;

import java.util.Date;

/** A custom document property: its name, type and value. */
public class P_2
{
    public final String m_name;
    public GI m_type;
    public Object m_value;

    public P_2(String name)
    {
        m_name = name;
    }

    public void setPropertyType(GI type) { m_type = type; }
    public void setText(String value) { m_value = value; }
    public void setDateTime(Date value) { m_value = value; }
    public void setDouble(double value) { m_value = value; }
    public void setInt32(int value) { m_value = value; }
    public void setInteger(int value) { m_value = value; }
    public void setBoolean(boolean value) { m_value = value; }
}
