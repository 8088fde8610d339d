package ZI;

import Q.GK;
import Q.KK;

/** Reads A1-style references: "B3" is row 2, column 1; "A1:C5", "A:C" and "1:5" are areas. */
public class ES
{
    public static final int MAX_ROW = 1048575;
    public static final int MAX_COL = 16383;

    /** Fills cell from a reference such as "$B$3"; false when the text is not one. */
    public boolean getCell(KK cell, String ref)
    {
        int[] rc = parse(ref);
        if (rc == null || rc[0] < 0 || rc[1] < 0) return false;
        cell.m_row = rc[0];
        cell.m_col = rc[1];
        return true;
    }

    /** The cell of a reference, or null when the text is not one. */
    public KK getCell(String ref)
    {
        KK cell = new KK();
        return getCell(cell, ref) ? cell : null;
    }

    /** The area of "A1:C5", "B2", "A:C" or "1:5", or null when the text is not one. */
    public GK getArea(String ref)
    {
        if (ref == null) return null;
        int colon = ref.indexOf(':');
        int[] a = parse(colon < 0 ? ref : ref.substring(0, colon));
        int[] b = colon < 0 ? a : parse(ref.substring(colon + 1));
        if (a == null || b == null) return null;
        int r1 = a[0] < 0 ? 0 : a[0], r2 = b[0] < 0 ? MAX_ROW : b[0];
        int c1 = a[1] < 0 ? 0 : a[1], c2 = b[1] < 0 ? MAX_COL : b[1];
        return new GK(r1, c1, r2, c2);
    }

    /** {row, col} of "$B$3", "B" or "3"; a missing part is -1; null when the text is not a reference. */
    private static int[] parse(String ref)
    {
        if (ref == null) return null;
        String s = ref.replace("$", "").trim().toUpperCase();
        int i = 0, col = 0, row = 0;
        while (i < s.length() && s.charAt(i) >= 'A' && s.charAt(i) <= 'Z') col = col * 26 + (s.charAt(i++) - 'A' + 1);
        int letters = i;
        while (i < s.length() && Character.isDigit(s.charAt(i))) row = row * 10 + (s.charAt(i++) - '0');
        if (i != s.length() || i == 0 || letters > 3 || i - letters > 7) return null;
        if (letters < i && row == 0) return null;
        return new int[] { letters == i ? -1 : row - 1, letters == 0 ? -1 : col - 1 };
    }

    /** The letters of a zero-based column: 0 is "A", 27 is "AB". */
    public static String columnName(int col)
    {
        StringBuilder name = new StringBuilder();
        for (int c = col + 1; c > 0; c = (c - 1) / 26) name.insert(0, (char) ('A' + (c - 1) % 26));
        return name.toString();
    }

    public static int getHexInt(String hex)
    {
        return (int) Long.parseLong(hex.trim(), 16);
    }
}
