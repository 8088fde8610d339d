package V;

import java.util.ArrayList;

/** A pivot cache of the book: its worksheet source, its fields and its records. */
public class YZ
{
    /** A cache field: its name and shared items (s and e as text, n Double, b Boolean, d LocalDateTime, m null). */
    public static class Field
    {
        public String m_name;
        public final ArrayList<Object> m_items = new ArrayList<Object>();
    }

    // the number it was made with, its place in the book's list
    public int m_index;
    // the source: a sheet and ref, or a defined name
    public String m_sheet;
    public String m_ref;
    public String m_name;
    public final ArrayList<Field> m_fields = new ArrayList<Field>();
    // one value per field; an x index is kept as the shared item it names
    public final ArrayList<Object[]> m_records = new ArrayList<Object[]>();

    public YZ(int index)
    {
        m_index = index;
    }

    public int getIndex()
    {
        return m_index;
    }
}
