package Z;

import java.util.ArrayList;

/** An external book that formulas refer to: its name, sheet names and defined names. */
public class WC
{
    public String m_name;
    public final ArrayList<String> m_sheetNames = new ArrayList<>();
    public final ArrayList<String> m_names = new ArrayList<>();
    private final RWExternalBook m_rw = new RWExternalBook();

    public WC()
    {
    }

    public RWExternalBook getRWExternalBook()
    {
        return m_rw;
    }

    /** Fills the book while it is read from the file. */
    public class RWExternalBook
    {
        public void setName(String name)
        {
            m_name = name;
        }

        public void addSheets(ArrayList sheetNames)
        {
            for (Object name : sheetNames)
            {
                m_sheetNames.add(String.valueOf(name));
            }
        }

        public void addNames(ZI.Group group, ArrayList names)
        {
            for (Object name : names)
            {
                m_names.add(String.valueOf(name));
            }
        }

        public WC getSupBook()
        {
            return WC.this;
        }
    }
}
