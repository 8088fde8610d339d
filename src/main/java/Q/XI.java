/*
 * Keeps all book-level data: sheets in index order, value formats keyed by id, fonts, cell
 * formats, validation rules, defined names, pivot caches, a palette, calculation and file-version
 * settings, document properties and the formula engine. The constructor seeds the built-in value
 * formats and links the default format to the default font and value format 0. Sheets are inserted
 * through I(int, Object), which renumbers every sheet through O. New value formats and fonts are
 * first matched against existing ones, and new cell formats start as copies of a base or of the
 * default format.
 */
package Q;

import java.util.ArrayList;
import java.util.HashMap;

/** A workbook: its sheets, formats, fonts, palette, names, pivot caches and book-wide settings. */
public class XI
{
    /** The 64 palette colours as RGB, starting with the default palette. */
    public static class Palette
    {
        /**
         * 64 packed 0xRRGGBB values; every Palette starts from its own copy of this table.
         */
        private static final int[] DEFAULT = {
            0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF,
            0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF,
            0x800000, 0x008000, 0x000080, 0x808000, 0x800080, 0x008080, 0xC0C0C0, 0x808080,
            0x9999FF, 0x993366, 0xFFFFCC, 0xCCFFFF, 0x660066, 0xFF8080, 0x0066CC, 0xCCCCFF,
            0x000080, 0xFF00FF, 0xFFFF00, 0x00FFFF, 0x800080, 0x800000, 0x008080, 0x0000FF,
            0x00CCFF, 0xCCFFFF, 0xCCFFCC, 0xFFFF99, 0x99CCFF, 0xFF99CC, 0xCC99FF, 0xFFCC99,
            0x3366FF, 0x33CCCC, 0x99CC00, 0xFFCC00, 0xFF9900, 0xFF6600, 0x666699, 0x969696,
            0x003366, 0x339966, 0x003300, 0x333300, 0x993300, 0x993366, 0x333399, 0x333333 };

        /**
         * A clone, so setRGB on one book changes neither the shared table nor any other book's
         * palette.
         */
        public final int[] m_rgb = DEFAULT.clone();

        public void setRGB(int index, int rgb)
        {
            // An index outside 0..63 is ignored without error, and the mask drops bits above 24:
            // 0xFF123456 is stored as 0x123456.
            if (index >= 0 && index < m_rgb.length) m_rgb[index] = rgb & 0xFFFFFF;
        }

        public int getRGB(int index)
        {
            // None of the getters checks the index, so one outside 0..63 throws
            // ArrayIndexOutOfBoundsException.
            return m_rgb[index];
        }

        public int getRed(int index)
        {
            // Shift and mask split the packed value: for 0x123456 red is 0x12, green 0x34 and blue
            // 0x56.
            return m_rgb[index] >> 16 & 0xFF;
        }

        public int getGreen(int index)
        {
            return m_rgb[index] >> 8 & 0xFF;
        }

        public int getBlue(int index)
        {
            return m_rgb[index] & 0xFF;
        }

        /** The index, from first on, of the entry closest to rgb. */
        public int getNearestPaletteIndex(int rgb, int first)
        {
            // Compares squared RGB distance from first to the end. The strict '<' keeps the lowest
            // index on a tie: 0xFE0000 from 0 gives 2 (distance 1), not the equal entry 10. With
            // first at 64 or beyond, first itself is returned.
            int best = first;
            long bestDistance = Long.MAX_VALUE;
            for (int i = first; i < m_rgb.length; i++)
            {
                long dr = getRed(i) - (rgb >> 16 & 0xFF), dg = getGreen(i) - (rgb >> 8 & 0xFF), db = getBlue(i) - (rgb & 0xFF);
                long distance = dr * dr + dg * dg + db * db;
                if (distance < bestDistance)
                {
                    best = i;
                    bestDistance = distance;
                }
            }
            return best;
        }
    }

    public static class CalcPr
    {
        public int calcId;
        /**
         * calcId starts at 0 while calcOnSave and concurrentCalc start on.
         */
        public boolean calcOnSave = true;
        public boolean concurrentCalc = true;
    }

    public static class FileVersion
    {
        public String BuildVersion, LowestEdited, LastEdited, CodeName;
    }

    /**
     * Id and code pairs loaded into m_valueFormats by the constructor; the ids have gaps, so a
     * lookup for a missing id yields null.
     */
    private static final String[][] BUILT_IN_FORMATS = { { "0", "General" }, { "1", "0" }, { "2", "0.00" },
        { "3", "#,##0" }, { "4", "#,##0.00" }, { "9", "0%" }, { "10", "0.00%" }, { "11", "0.00E+00" },
        { "12", "# ?/?" }, { "13", "# ??/??" }, { "14", "m/d/yyyy" }, { "15", "d-mmm-yy" }, { "16", "d-mmm" },
        { "17", "mmm-yy" }, { "18", "h:mm AM/PM" }, { "19", "h:mm:ss AM/PM" }, { "20", "h:mm" }, { "21", "h:mm:ss" },
        { "22", "m/d/yyyy h:mm" }, { "37", "#,##0 ;(#,##0)" }, { "38", "#,##0 ;[Red](#,##0)" },
        { "39", "#,##0.00;(#,##0.00)" }, { "40", "#,##0.00;[Red](#,##0.00)" }, { "45", "mm:ss" },
        { "46", "[h]:mm:ss" }, { "47", "mmss.0" }, { "48", "##0.0E+0" }, { "49", "@" } };

    public final ZI.Group B = new ZI.Group();
    // calcOnSave mirrored from the calcPr, on unless the calcPr says otherwise
    public boolean M = true;
    public short G_3;
    public boolean m_bProtected;
    public int m_protectionFlags;
    public String m_codeName;
    public String m_themeContent;
    public ZipArchiveItem m_macroZipItem;
    public int m_activeSheet;
    public boolean m_bLoaded;
    public final FZ.BookViewInfo m_bookViewInfo = new FZ.BookViewInfo();
    /**
     * A sheet's place in this list is its index; O copies that index into each sheet's G_3.
     */
    public final ArrayList<YH> m_sheets = new ArrayList<YH>();
    public final HashMap<Integer, ZI.MS> m_valueFormats = new HashMap<Integer, ZI.MS>();
    /**
     * Kept free of equal duplicates by I(N.T_2).
     */
    public final ArrayList<N.T_2> m_fonts = new ArrayList<N.T_2>();
    public final ArrayList<SS> m_formats = new ArrayList<SS>();
    public final ArrayList<RD> m_validationRules = new ArrayList<RD>();
    public final ArrayList<XD> m_definedNames = new ArrayList<XD>();
    public final ArrayList<V.YZ> m_pivotCaches = new ArrayList<V.YZ>();
    public final ArrayList<String> m_preserveRelTargets = new ArrayList<String>();
    private final Palette m_palette = new Palette();
    /**
     * Named Arial by the constructor; getFont falls back to it for an index the list has not
     * reached.
     */
    private final N.T_2 m_defaultFont = new N.T_2((ZI.DC) null);
    private final SS m_defaultFormat = new SS();
    private final UZ m_calcEngine = new UZ();
    private final CalcPr m_calcPr = new CalcPr();
    private final FileVersion m_fileVersion = new FileVersion();
    private final P.S_2 m_customProperties = new P.S_2();
    private final P.B_2 m_builtInProperties = new P.B_2();

    public XI()
    {
        m_defaultFont.m_name = "Arial";
        for (String[] format : BUILT_IN_FORMATS)
        {
            int id = Integer.parseInt(format[0]);
            // Each seeded format is flagged as built in and stored under its numeric id.
            ZI.MS vf = new ZI.MS(id, true);
            vf.m_code = format[1];
            m_valueFormats.put(id, vf);
        }
        m_defaultFormat.m_font = m_defaultFont;
        // Id 0 always exists at this point because the table seeds it.
        m_defaultFormat.m_valueFormat = m_valueFormats.get(0);
    }

    public ZI.Group getGroup()
    {
        return B;
    }

    public UZ getCalcEngine()
    {
        return m_calcEngine;
    }

    /** A new sheet placed at index. */
    public YH I(int index, Object unused)
    {
        // ArrayList.add shifts later sheets up and throws for an index above the sheet count; O
        // then refreshes every stored index.
        YH sheet = new YH(this);
        m_sheets.add(index, sheet);
        O();
        return sheet;
    }

    /** Numbers the sheets by their place in the book. */
    public void O()
    {
        // Inserting at 0 into a two-sheet book gives the new sheet 0 and the former sheets 1 and
        // 2.
        for (int i = 0; i < m_sheets.size(); i++) m_sheets.get(i).G_3 = i;
    }

    /** Marks the book as completely read. */
    public void Z()
    {
        m_bLoaded = true;
    }

    public int getSheetCount()
    {
        return m_sheets.size();
    }

    public YH getSheetImpl(int index)
    {
        return m_sheets.get(index);
    }

    public YH getSheet(int index)
    {
        return m_sheets.get(index);
    }

    public ZI.MS getValueFormat(int id)
    {
        return m_valueFormats.get(id);
    }

    /** Makes a General format under id unless the book has one. */
    public void makeValueFormat(int id, int index, boolean builtIn)
    {
        // An id already present keeps its format; only a missing id gets a new built-in-flagged
        // entry.
        if (!m_valueFormats.containsKey(id)) m_valueFormats.put(id, new ZI.MS(id, builtIn));
    }

    /** The book's format with that code, registering the given one under a new id when there is none. */
    public ZI.MS newValueFormat(ZI.MS format)
    {
        // An equal code returns the stored format and leaves the argument unregistered. Otherwise
        // the argument gets the larger of 164 and one past the highest id and is stored: with only
        // the built-ins (highest 49) the first custom code gets 164, the next 165.
        int next = 164;
        for (ZI.MS known : m_valueFormats.values())
        {
            if (known.m_code.equals(format.m_code)) return known;
            next = Math.max(next, known.m_id + 1);
        }
        format.m_id = next;
        m_valueFormats.put(next, format);
        return format;
    }

    public N.T_2 getDefaultFont()
    {
        return m_defaultFont;
    }

    /** The font at index; the default font while the book has none there. */
    public N.T_2 getFont(int index)
    {
        return index < m_fonts.size() ? m_fonts.get(index) : m_defaultFont;
    }

    public N.T_2 newFont(N.T_2 font)
    {
        // Returns the argument even when an equal font was already listed, so the caller may hold
        // an object other than the one in m_fonts.
        I(font);
        return font;
    }

    public void I(N.T_2 font)
    {
        // contains compares with equals and scans the whole list, so adding is linear in the font
        // count.
        if (!m_fonts.contains(font)) m_fonts.add(font);
    }

    public Palette getPalette()
    {
        return m_palette;
    }

    public SS getDefaultFormat()
    {
        return m_defaultFormat;
    }

    /** A format of the book made as a copy of base. */
    public SS newFormat(SS base)
    {
        // A null base means a copy of the default format. The copy shares font and value format
        // objects but has its own border, and is appended to m_formats.
        SS format = new SS(base == null ? m_defaultFormat : base);
        m_formats.add(format);
        return format;
    }

    public RD getValidationRule(int index)
    {
        // An index past the end yields null rather than an exception.
        return index < m_validationRules.size() ? m_validationRules.get(index) : null;
    }

    public void setThemeContent(String content)
    {
        m_themeContent = content;
    }

    public void setMacroZipItem(ZipArchiveItem item)
    {
        m_macroZipItem = item;
    }

    public CalcPr getCalcPr()
    {
        return m_calcPr;
    }

    public FileVersion getFileVersion()
    {
        return m_fileVersion;
    }

    public void setCodeName(String codeName)
    {
        m_codeName = codeName;
    }

    public void setProtection(boolean protect, Object password, int flags)
    {
        m_bProtected = protect;
        m_protectionFlags = flags;
    }

    public XD makeDefinedName(int index)
    {
        XD name = new XD(this);
        // Inserted at index, shifting later names; the new name knows only its book.
        m_definedNames.add(index, name);
        return name;
    }

    public int getDefinedNameCount()
    {
        return m_definedNames.size();
    }

    public V.YZ makePivotCache()
    {
        // A new cache takes the number of caches present at its creation as its index.
        V.YZ cache = new V.YZ(m_pivotCaches.size());
        m_pivotCaches.add(cache);
        return cache;
    }

    /** The cache made at that index; a dropped cache does not shift the others' indexes. */
    public V.YZ getPivotCache(int index)
    {
        for (V.YZ cache : m_pivotCaches)
        {
            // Searches by stored index, first match winning, and yields null when no cache has
            // that index.
            if (cache.getIndex() == index) return cache;
        }
        return null;
    }

    public void removePivotCache(V.YZ cache)
    {
        // Leaves the other caches and their stored indexes as they are.
        m_pivotCaches.remove(cache);
    }

    public ArrayList<String> getPreserveRelTarget()
    {
        return m_preserveRelTargets;
    }

    public P.S_2 getCustomDocumentProperties()
    {
        return m_customProperties;
    }

    public P.B_2 getBuiltInDocumentProperties()
    {
        return m_builtInProperties;
    }
}
