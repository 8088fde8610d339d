package Q;

/** The reading options: the book being read, its current sheet and its window settings. */
public class FZ
{
    /** The workbook window: its rectangle, first and active tabs, tab ratio and flags. */
    public static class BookViewInfo
    {
        public int m_x1, m_y1, m_x2, m_y2, m_activeTab, m_firstSheet;
        public double m_tabRatio;
        public boolean m_bHidden, m_bMinimized;
        public short m_showTabs;

        public void init(int x1, int y1, int x2, int y2, int activeTab, int firstSheet, double tabRatio,
                boolean hidden, boolean minimized, short showTabs)
        {
            m_x1 = x1;
            m_y1 = y1;
            m_x2 = x2;
            m_y2 = y2;
            m_activeTab = activeTab;
            m_firstSheet = firstSheet;
            m_tabRatio = tabRatio;
            m_bHidden = hidden;
            m_bMinimized = minimized;
            m_showTabs = showTabs;
        }
    }

    private final XI m_book = new XI();
    private int m_sheet;
    public String m_defaultFontName = "Arial";
    public int m_defaultFontHeight = 200;

    public XI bookImpl()
    {
        return m_book;
    }

    public XI getBook()
    {
        return m_book;
    }

    public void setSheet(int index)
    {
        m_sheet = index;
    }

    /** The current sheet, or null when the book has none. */
    public YH sheetImpl()
    {
        return m_sheet < m_book.getSheetCount() ? m_book.getSheetImpl(m_sheet) : null;
    }

    public YH sheet()
    {
        return sheetImpl();
    }

    public FK getSheetViewInfo()
    {
        return sheetImpl().m_viewInfo;
    }

    public BookViewInfo getBookViewInfo()
    {
        return m_book.m_bookViewInfo;
    }

    /** Keeps the current sheet as the book's selected sheet. */
    public void saveViewInfo()
    {
        m_book.m_activeSheet = m_sheet;
    }

    public void setDefaultFont(String name, int height)
    {
        m_defaultFontName = name;
        m_defaultFontHeight = height;
        m_book.getDefaultFont().m_name = name;
        m_book.getDefaultFont().m_nHeight = height;
    }
}
