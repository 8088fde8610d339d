package V;

import java.util.ArrayList;

/** A pivot table of a sheet. */
public class AJ
{
    /** A page or data field: its cache field, its name, and the page's item (-1 for all) or the data's function. */
    public static class Field
    {
        public int m_field;
        public String m_name;
        public int m_item = -1;
        public String m_function;
    }

    public String m_name;
    public int m_cacheId;
    public YZ m_cache;
    // the location: its ref and the first header row, data row and data column within it
    public String m_ref;
    public int m_firstHeaderRow;
    public int m_firstDataRow;
    public int m_firstDataCol;
    // cache field indexes; -2 is the values field
    public final ArrayList<Integer> m_rowFields = new ArrayList<Integer>();
    public final ArrayList<Integer> m_colFields = new ArrayList<Integer>();
    public final ArrayList<Field> m_pageFields = new ArrayList<Field>();
    public final ArrayList<Field> m_dataFields = new ArrayList<Field>();
}
