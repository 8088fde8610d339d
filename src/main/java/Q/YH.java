/*
 * Holds one sheet's content as plain state that a reader fills through setters and adders. Rows
 * are made on demand by initRow, and row and column settings collect unsorted until RowColInfos.I
 * orders them. Conditional format rules go in by priority, with a parallel list of their ranges.
 * suspendProtection and resumeProtection bracket reading: the first clears the sheet lock flag and
 * its result must be passed to the second. Tables, hyperlinks, validations, pivots and comments
 * are kept in lists in the order they are added.
 */
package Q;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/** A sheet: its rows and cells, row and column settings, views, printing, protection and sheet objects. */
public class YH
{
    /** The rows by index. */
    public static class Rows
    {
        /**
         * Slot i holds row i, or null while row i has never been made.
         */
        public HG[] m_rows = new HG[0];

        public int getSize()
        {
            return m_rows.length;
        }

        /** Makes room for size rows, keeping the rows it holds unless clear is set. */
        public void setSize(int size, boolean clear)
        {
            // With clear the array is replaced by a fresh one of exactly size slots, dropping
            // every row even when that shrinks it. Without clear it only grows, so for length 5,
            // setSize(3, false) keeps 5 slots and setSize(8, false) copies to 8, with slots 5 to 7
            // null.
            if (clear) m_rows = new HG[size];
            else if (size > m_rows.length) m_rows = Arrays.copyOf(m_rows, size);
        }
    }

    /** Settings of a run of rows or columns, first to last. */
    public static class RowColInfo
    {
        public int m_first, m_last, m_size, m_level;
        public boolean m_bAuto, m_bDefaultSize, m_bCollapsed, m_bHidden;
        public SS m_format;
    }

    /** The row or column settings of a sheet. */
    public static class RowColInfos extends ArrayList<RowColInfo>
    {
        /** Puts the entries in order of their first row or column once the sheet is read. */
        public void I()
        {
            // List.sort is stable, so entries with the same first index keep the order they were
            // added in; overlapping runs are kept as they are and not merged.
            sort(Comparator.comparingInt(info -> info.m_first));
        }
    }

    /** A table: its names, area (header and totals rows included) and column names. */
    public static class ListObject
    {
        public YH m_sheet;
        public String m_name, m_displayName;
        public GK m_area;
        public int m_headerRowCount = 1, m_totalsRowCount;
        public final ArrayList<String> m_columns = new ArrayList<String>();
    }

    /** The tables of a sheet. */
    public class ListObjects
    {
        public final ArrayList<ListObject> m_tables = new ArrayList<ListObject>();

        public void add(ListObject table)
        {
            // ListObjects is an inner class so that add can point each table back at the sheet
            // that owns it.
            table.m_sheet = YH.this;
            m_tables.add(table);
        }

        /** Adds each table to nameList and maps its upper-cased name and display name to it in colCase. */
        public void getNameMaps(ArrayList nameList, java.util.HashMap colCase)
        {
            // A table goes into nameList once per table, but a later table whose upper-cased name
            // equals an earlier key replaces that entry in colCase.
            for (ListObject table : m_tables)
            {
                nameList.add(table);
                // Keys are upper-cased, so callers must upper-case the name they look up to match.
                if (table.m_name != null) colCase.put(table.m_name.toUpperCase(), table);
                if (table.m_displayName != null) colCase.put(table.m_displayName.toUpperCase(), table);
            }
        }
    }

    public static class Hyperlink
    {
        public int m_row1, m_col1, m_row2, m_col2, m_type;
        public String m_target, m_tooltip, m_showString;

        public void setLinkShowString(String text)
        {
            m_showString = text;
        }
    }

    /** Which actions sheet protection locks, its password and the outline summary directions. */
    public static class RWSheetImpl
    {
        public boolean m_objects, m_scenarios, m_autoFilter, m_deleteColumns, m_deleteRows, m_formatCells,
            m_formatColumns, m_formatRows, m_insertColumns, m_insertHyperlinks, m_insertRows, m_pivotTables,
            m_selectLockedCells, m_selectUnlockedCells, m_sheet, m_sort;
        public short m_password;
        public boolean m_summaryRowsBeforeDetail, m_summaryColsBeforeDetail;

        public void setObjectsLocked(boolean b) { m_objects = b; }
        public void setScenariosLocked(boolean b) { m_scenarios = b; }
        public void setAutoFilterLocked(boolean b) { m_autoFilter = b; }
        public void setDeleteColumnsLocked(boolean b) { m_deleteColumns = b; }
        public void setDeleteRowsLocked(boolean b) { m_deleteRows = b; }
        public void setFormatCellsLocked(boolean b) { m_formatCells = b; }
        public void setFormatColumnsLocked(boolean b) { m_formatColumns = b; }
        public void setFormatRowsLocked(boolean b) { m_formatRows = b; }
        public void setInsertColumnsLocked(boolean b) { m_insertColumns = b; }
        public void setInsertHyperlinksLocked(boolean b) { m_insertHyperlinks = b; }
        public void setInsertRowsLocked(boolean b) { m_insertRows = b; }
        public void setPivotTablesLocked(boolean b) { m_pivotTables = b; }
        public void setSelectLockedCellsLocked(boolean b) { m_selectLockedCells = b; }
        public void setSelectUnlockedCellsLocked(boolean b) { m_selectUnlockedCells = b; }
        public void setSheetLocked(boolean b) { m_sheet = b; }
        public void setSortLocked(boolean b) { m_sort = b; }
        public void setProtectionPassword(short password) { m_password = password; }
        public void setSummaryRowsBeforeDetail(boolean b) { m_summaryRowsBeforeDetail = b; }
        public void setSummaryColsBeforeDetail(boolean b) { m_summaryColsBeforeDetail = b; }

        public boolean isSheetLocked()
        {
            return m_sheet;
        }
    }

    public final XI m_book;
    public int G_3;
    public String m_name;
    public short m_hiddenState;
    public boolean m_bChartSheet;
    public String m_codeName;
    public N.SZ m_tabColor;
    public int m_defaultRowHeight = 255;
    public int m_defaultColWidth = 2304;
    public boolean m_bDefRowHeightAuto = true;
    public boolean m_bUseAlternateContent;
    public final Rows m_rows = new Rows();
    public final RowColInfos m_rowInfo = new RowColInfos();
    public final RowColInfos m_colInfo = new RowColInfos();
    public final ArrayList<GK> m_mergedCells = new ArrayList<GK>();
    public final ArrayList<Hyperlink> m_hyperlinks = new ArrayList<Hyperlink>();
    public final ArrayList<HM.Control> m_controls = new ArrayList<HM.Control>();
    public final ArrayList<RD> m_validations = new ArrayList<RD>();
    public TD m_validationOptions;
    public final ArrayList<UB> m_conditionalFormats = new ArrayList<UB>();
    /**
     * Parallel to m_conditionalFormats: index k holds the ranges of rule k, which
     * addConditionalFormatsWithoutShrink keeps in step.
     */
    public final ArrayList<GK[]> m_conditionalFormatRanges = new ArrayList<GK[]>();
    public final ArrayList<V.AJ> m_pivotTables = new ArrayList<V.AJ>();
    public final ArrayList<C.Comment> m_comments = new ArrayList<C.Comment>();
    public final ArrayList<C.DrawingObject> m_drawings = new ArrayList<C.DrawingObject>();
    public final FK m_viewInfo = new FK();
    private final IE m_printInfo = new IE();
    private final ListObjects m_listObjects = new ListObjects();
    private final RWSheetImpl m_rwSheet = new RWSheetImpl();
    private final T.D_2 m_dataFilter = new T.D_2();

    public YH(XI book)
    {
        m_book = book;
    }

    /** Names the sheet. */
    public void I(String name, boolean unused1, boolean unused2)
    {
        m_name = name;
    }

    /** 0 visible, 1 hidden, 2 very hidden. */
    public void setHiddenState(short state, Object unused)
    {
        m_hiddenState = state;
    }

    public void initChartSheet()
    {
        m_bChartSheet = true;
    }

    /** The row at index, made when it does not exist. */
    public HG initRow(int index)
    {
        // The array grows to exactly index + 1 slots. For an empty sheet, initRow(4) gives 5 slots
        // with a new row in slot 4 and slots 0 to 3 still null. An index of -1 asks for size 0, so
        // nothing grows and the array access throws.
        m_rows.setSize(index + 1, false);
        if (m_rows.m_rows[index] == null) m_rows.m_rows[index] = new HG();
        return m_rows.m_rows[index];
    }

    /** A new formula cell that replaces whatever stood at (row, col). */
    public JC newCalcCell(int row, int col, boolean unused1, boolean unused2, boolean unused3)
    {
        // initRow runs first so that a row exists to take the cell; the cell starts with the
        // book's default format.
        JC cell = new JC(this, m_book.getDefaultFormat());
        initRow(row).I(col, cell);
        return cell;
    }

    public int getDefaultRowHeight()
    {
        return m_defaultRowHeight;
    }

    public void setDefaultRowHeight(int height)
    {
        m_defaultRowHeight = height;
    }

    public int getDefaultColWidth()
    {
        return m_defaultColWidth;
    }

    public void setDefaultColumnWidth(int width)
    {
        m_defaultColWidth = width;
    }

    public void setDefRowHeightAuto(boolean auto)
    {
        m_bDefRowHeightAuto = auto;
    }

    /**
     * Shared by setRowInfo and the column overload of I; m_bAuto and m_bDefaultSize are left for
     * the caller to set.
     */
    private static RowColInfo info(int first, int last, int size, SS format, int level, boolean collapsed, boolean hidden)
    {
        RowColInfo info = new RowColInfo();
        info.m_first = first;
        info.m_last = last;
        info.m_size = size;
        info.m_format = format;
        info.m_level = level;
        info.m_bCollapsed = collapsed;
        info.m_bHidden = hidden;
        return info;
    }

    /** Settings of rows first to last; height in twips. */
    public void setRowInfo(int first, int last, boolean auto, boolean defaultHeight, int height, SS format, int level,
            boolean collapsed, boolean hidden)
    {
        // Appended unsorted; entries are ordered by first row only when RowColInfos.I runs.
        RowColInfo info = info(first, last, height, format, level, collapsed, hidden);
        info.m_bAuto = auto;
        info.m_bDefaultSize = defaultHeight;
        m_rowInfo.add(info);
    }

    /** Settings of columns first to last; width in 1/256 of a character. */
    public void I(int first, int last, boolean defaultWidth, int width, SS format, int level, boolean collapsed,
            boolean hidden)
    {
        // Columns never set m_bAuto, so it stays false for every column entry.
        RowColInfo info = info(first, last, width, format, level, collapsed, hidden);
        info.m_bDefaultSize = defaultWidth;
        m_colInfo.add(info);
    }

    public void mergeCellsDirect(int row1, int col1, int row2, int col2, boolean unused)
    {
        // The range is appended as given, with no check for overlap with earlier merges or for the
        // order of its corners.
        m_mergedCells.add(new GK(row1, col1, row2, col2));
    }

    public void setCodeNameDirect(String codeName)
    {
        m_codeName = codeName;
    }

    public void setSheetTabColor(N.SZ color)
    {
        m_tabColor = color;
    }

    public RWSheetImpl getRWSheet()
    {
        return m_rwSheet;
    }

    /** Unlocks the sheet while it is read; the result is what resumeProtection restores. */
    public int suspendProtection()
    {
        // A locked sheet gives 1 and is unlocked; an unlocked sheet gives 0 and stays unlocked.
        boolean locked = m_rwSheet.m_sheet;
        m_rwSheet.m_sheet = false;
        return locked ? 1 : 0;
    }

    public void resumeProtection(int state)
    {
        // State 0 does not clear the flag, so a lock set while protection was suspended stays in
        // place.
        if (state != 0) m_rwSheet.m_sheet = true;
    }

    public IE getPrintInfo()
    {
        return m_printInfo;
    }

    public T.D_2 getDataFilter()
    {
        return m_dataFilter;
    }

    public ArrayList<HM.Control> getControls()
    {
        return m_controls;
    }

    public void setUseAlternateContent(boolean use)
    {
        m_bUseAlternateContent = use;
    }

    public Hyperlink addHyperlink(int row1, int col1, int row2, int col2, String target, int type, String tooltip,
            boolean unused1, boolean unused2)
    {
        // m_showString stays null until setLinkShowString is called on the returned link.
        Hyperlink link = new Hyperlink();
        link.m_row1 = row1;
        link.m_col1 = col1;
        link.m_row2 = row2;
        link.m_col2 = col2;
        link.m_target = target;
        link.m_type = type;
        link.m_tooltip = tooltip;
        m_hyperlinks.add(link);
        return link;
    }

    public void addValidation(RD validation)
    {
        m_validations.add(validation);
    }

    /** The sheet-wide validation prompt options. */
    public void setValidationOptions(TD options)
    {
        m_validationOptions = options;
    }

    /** Keeps the rules among the sheet's rules in priority order, each with the ranges it applies to. */
    public void addConditionalFormatsWithoutShrink(UB[] rules, GK[] ranges)
    {
        for (UB rule : rules)
        {
            // Walks back from the end past every rule of greater priority and inserts there, so
            // equal priorities keep their arrival order. With priorities 1, 3, 5, a new rule of 3
            // stops at index 2 and gives 1, 3, 3, 5. Every rule of one call shares the same ranges
            // array.
            int i = m_conditionalFormats.size();
            while (i > 0 && m_conditionalFormats.get(i - 1).m_priority > rule.m_priority) i--;
            // Both lists are inserted at the same index so they stay parallel.
            m_conditionalFormats.add(i, rule);
            m_conditionalFormatRanges.add(i, ranges);
        }
    }

    public int getCommentsCount()
    {
        return m_comments.size();
    }

    public void clearAllComments()
    {
        // Only the comments list is emptied; m_drawings keeps its objects.
        m_comments.clear();
    }

    /** The sheet's tables. */
    public ListObjects getListObjects()
    {
        return m_listObjects;
    }

    public V.AJ makePivotRange()
    {
        V.AJ pivot = new V.AJ();
        // The pivot is added to the sheet before it is filled, and the caller fills the returned
        // object.
        m_pivotTables.add(pivot);
        return pivot;
    }
}
