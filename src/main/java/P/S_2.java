package P;

import java.util.LinkedHashMap;

/** The custom document properties, by name in the order added. */
public class S_2
{
    public final LinkedHashMap<String, P_2> m_properties = new LinkedHashMap<String, P_2>();

    /** A new property under that name, replacing any with the same name. */
    public P_2 Add(String name)
    {
        P_2 property = new P_2(name);
        m_properties.put(name, property);
        return property;
    }
}
