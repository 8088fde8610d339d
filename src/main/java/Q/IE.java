/*
 * Holds one sheet's print settings as public fields with defaults, which a reader overwrites
 * through plain setters that do no checking. The extra header and footer settings and the row and
 * column page breaks are objects this class creates once and owns. Their getters return those same
 * objects, so callers fill them in place rather than replace them.
 */
package Q;

/** A sheet's print settings: margins, options, page setup, header and footer, and page breaks. */
public class IE
{
    /** Header and footer settings beyond the odd-page header and footer. */
    public static class OOHeaderFooter
    {
        /**
         * Align-with-margins and scale-with-document start on and the two "different" flags start
         * off; the first-page and even-page strings stay null until set.
         */
        public boolean _bAlignWithMargins = true, _bDifferentFirst, _bDifferentOddEven, _bScaleWithDoc = true;
        public String _evenFooter, _evenHeader, _firstFooter, _firstHeader;
    }

    /**
     * These start as empty text, not null, so a sheet with no header or footer reads back "".
     */
    public String m_header = "", m_footer = "";
    /**
     * The margin setters name their parameter inches; these values stay in force when the sheet
     * gives no margins.
     */
    public double m_leftMargin = 0.7, m_rightMargin = 0.7, m_topMargin = 0.75, m_bottomMargin = 0.75,
        m_headerMargin = 0.3, m_footerMargin = 0.3;
    public boolean m_bShowGridLines, m_bShowRowHeadings, m_bShowColHeadings, m_bHorizontalCentered,
        m_bVerticalCentered;
    public String m_rid;
    /**
     * Paper size 1, scale 100, first page 1, fit to one page wide and one page tall, and one copy
     * are the defaults kept until the sheet sets others.
     */
    public short m_paperSize = 1;
    public int m_scale = 100, m_firstPageNumber = 1, m_fitToWidth = 1, m_fitToHeight = 1, m_copies = 1;
    public boolean m_bLeftToRight, m_bLandscape, m_bNoColor;
    /**
     * Final, so every getter call returns the same object for the life of these settings.
     */
    private final OOHeaderFooter m_headerFooter = new OOHeaderFooter();
    private final NA m_rowBreaks = new NA();
    private final NA m_colBreaks = new NA();

    public void setHeader(String header) { m_header = header; }
    public void setFooter(String footer) { m_footer = footer; }
    /**
     * Writes the same field as setHeader, so whichever of the two runs last decides the header;
     * the footer pair behaves the same.
     */
    public void setFullHeaderString(String header) { m_header = header; }
    public void setFullFooterString(String footer) { m_footer = footer; }
    public void setLeftPageMargin(double inches) { m_leftMargin = inches; }
    public void setRightPageMargin(double inches) { m_rightMargin = inches; }
    public void setTopPageMargin(double inches) { m_topMargin = inches; }
    public void setBottomPageMargin(double inches) { m_bottomMargin = inches; }
    public void setHeaderPageMargin(double inches) { m_headerMargin = inches; }
    public void setFooterPageMargin(double inches) { m_footerMargin = inches; }
    public void setShowGridLines(boolean b) { m_bShowGridLines = b; }
    public void setShowRowHeadings(boolean b) { m_bShowRowHeadings = b; }
    public void setShowColHeadings(boolean b) { m_bShowColHeadings = b; }
    public void setHorizontalCentered(boolean b) { m_bHorizontalCentered = b; }
    public void setVerticalCentered(boolean b) { m_bVerticalCentered = b; }
    public void setRID(String rid) { m_rid = rid; }
    public void setPaperSize(short size) { m_paperSize = size; }
    public void setScale(int scale) { m_scale = scale; }
    public void setFirstPageNumber(int number) { m_firstPageNumber = number; }
    public void setFitToWidth(int pages) { m_fitToWidth = pages; }
    public void setFitToHeight(int pages) { m_fitToHeight = pages; }
    public void setNumberOfCopies(int copies) { m_copies = copies; }
    public void setLeftToRight(boolean b) { m_bLeftToRight = b; }
    public void setLandscape(boolean b) { m_bLandscape = b; }
    public void setNoColor(boolean b) { m_bNoColor = b; }

    /**
     * The held object itself, so changes made through it show in these settings.
     */
    public OOHeaderFooter getHeaderFooter()
    {
        return m_headerFooter;
    }

    public NA getRowBreaks()
    {
        return m_rowBreaks;
    }

    public NA getColBreaks()
    {
        return m_colBreaks;
    }
}
