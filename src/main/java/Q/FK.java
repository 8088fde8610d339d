/*
 * Holds one sheet's view settings as public fields, set in groups by the setters and keeping their
 * defaults until then. These are zoom 100, grid lines, headers and zeros shown, default grid
 * colour, and active pane 3. The selection object is created once and returned by getSelection for
 * callers to fill in place.
 */
package Q;

/** A sheet's view: zoom, display flags, page views, panes and the selection. */
public class FK
{
    public static class Selection
    {
        /**
         * Set in place through getSelection, so no setter of the view replaces it.
         */
        public int m_row1, m_col1, m_row2, m_col2, m_activeRow, m_activeCol;

        public void setSelection(int row1, int col1, int row2, int col2)
        {
            m_row1 = row1;
            m_col1 = col1;
            m_row2 = row2;
            m_col2 = col2;
        }

        public void setActive(int row, int col)
        {
            m_activeRow = row;
            m_activeCol = col;
        }
    }

    /**
     * A zoom of 100 is full size.
     */
    public short m_zoom = 100;
    public boolean m_bPageBreakView, m_bPageLayoutView;
    public boolean m_bShowFormulas, m_bGridLines = true, m_bRowColHeaders = true, m_bShowZeros = true,
        m_bDefaultGridColor = true, m_bRightToLeft, m_bSelected;
    public int m_topRow, m_leftCol;
    public boolean m_bPaned, m_bFrozen;
    /**
     * The pane fields change only through setPane, which sets all of them together.
     */
    public int m_splitCol, m_splitRow, m_paneTopRow, m_paneLeftCol, m_activePane = 3;
    private final Selection m_selection = new Selection();

    public void I(short zoom, ZI.CF unused)
    {
        m_zoom = zoom;
    }

    public void Z(boolean unused, boolean pageBreakView)
    {
        m_bPageBreakView = pageBreakView;
    }

    public void I(short zoom, boolean pageLayoutView)
    {
        m_zoom = zoom;
        m_bPageLayoutView = pageLayoutView;
    }

    /**
     * Sets every view flag and the top-left visible cell in one call, overwriting the defaults.
     */
    public void I(boolean showFormulas, boolean gridLines, boolean rowColHeaders, boolean unused1, boolean showZeros,
            boolean defaultGridColor, boolean rightToLeft, boolean unused2, boolean unused3, boolean selected,
            int topRow, int leftCol, Object unused4)
    {
        m_bShowFormulas = showFormulas;
        m_bGridLines = gridLines;
        m_bRowColHeaders = rowColHeaders;
        m_bShowZeros = showZeros;
        m_bDefaultGridColor = defaultGridColor;
        m_bRightToLeft = rightToLeft;
        m_bSelected = selected;
        m_topRow = topRow;
        m_leftCol = leftCol;
    }

    public Selection getSelection()
    {
        return m_selection;
    }

    /**
     * Split positions and the pane's top-left cell are stored as given, without checks.
     */
    public void setPane(boolean paned, boolean frozen, int splitCol, int splitRow, int topRow, int leftCol, int activePane)
    {
        m_bPaned = paned;
        m_bFrozen = frozen;
        m_splitCol = splitCol;
        m_splitRow = splitRow;
        m_paneTopRow = topRow;
        m_paneLeftCol = leftCol;
        m_activePane = activePane;
    }
}
