package DI;

import java.util.LinkedHashMap;

/** The namespaces a reader knows: the default one, whose names map plainly, and prefixed ones. */
public class I_2
{
    final String m_default;
    // namespace URI -> prefix
    final LinkedHashMap<String, String> m_prefixes = new LinkedHashMap<String, String>();

    public I_2(String defaultNamespace)
    {
        m_default = defaultNamespace;
    }

    public void add(String prefix, String namespace)
    {
        m_prefixes.put(namespace, prefix);
    }

    /** The name an element or attribute maps to: prefix_local, else plain, or null for an unknown namespace. */
    String map(String namespace, String localName)
    {
        String prefix = namespace == null ? null : m_prefixes.get(namespace);
        if (prefix != null) return prefix + "_" + localName;
        return isDefault(namespace) ? localName : null;
    }

    boolean isDefault(String namespace)
    {
        return namespace == null || namespace.isEmpty() || namespace.equals(m_default);
    }
}
