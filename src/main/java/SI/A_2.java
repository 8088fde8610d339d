package SI;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** An opened XLSX package: a zip whose entries are the parts, read into memory when it is opened. */
public class A_2
{
    private final String m_path;
    private final HashMap<String, ZipEntry> m_entries = new HashMap<String, ZipEntry>();
    private final HashMap<String, byte[]> m_parts = new HashMap<String, byte[]>();

    public A_2(String path) throws IOException
    {
        m_path = path;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(path)))
        {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null;)
            {
                m_entries.put(entry.getName(), entry);
                m_parts.put(entry.getName(), zip.readAllBytes());
            }
        }
    }

    private static String key(String name)
    {
        return name.startsWith("/") ? name.substring(1) : name;
    }

    /** The entry of a part name such as "/xl/workbook.xml", or null when the part is absent. */
    public ZipEntry GetZipEntry(String name)
    {
        return name == null ? null : m_entries.get(key(name));
    }

    /** The part's stream, whose available() is the part's whole size, or null when the part is absent. */
    public InputStream GetPart(String name)
    {
        byte[] bytes = name == null ? null : m_parts.get(key(name));
        return bytes == null ? null : new ByteArrayInputStream(bytes);
    }

    public String getZipFilePath()
    {
        return m_path;
    }
}
