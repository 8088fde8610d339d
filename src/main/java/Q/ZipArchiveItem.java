package Q;

/** A package part kept whole: its name and its bytes. */
public class ZipArchiveItem
{
    public final String m_name;
    public final byte[] m_bytes;

    public ZipArchiveItem(String name, byte[] bytes)
    {
        m_name = name;
        m_bytes = bytes;
    }
}
