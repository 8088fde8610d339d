package Q;

import java.util.ArrayList;

/** A colour scale: its thresholds, each with a colour. */
public class DB
{
    private final ArrayList<BB> m_criteria = new ArrayList<BB>();

    public ArrayList<BB> getCriteria()
    {
        return m_criteria;
    }
}
