/*
 * Converts structured table references in formula text into absolute, sheet-qualified A1 areas.
 * cvtNams2Range scans the text token by token and copies quoted strings and quoted sheet names
 * unchanged. It looks up each word in the table map by its upper-cased form. A match not followed
 * by '(' has its bracketed specifier cut out, and area then resolves it. area turns the specifier
 * into rows and columns using the table's area, header and totals row counts, and column names.
 */
package Q;

import java.util.ArrayList;
import java.util.HashMap;

/** Turns structured (table) references in formula text into sheet-qualified A1 areas. */
public class MK
{
    // upper-cased table name -> YH.ListObject, as YH.ListObjects.getNameMaps fills it
    private final HashMap m_tables;

    /**
     * Only the table map is kept; cvtNams2Range upper-cases each word before looking it up, so the
     * map's keys must be upper-case.
     */
    public MK(ArrayList nameList, HashMap colCase)
    {
        m_tables = colCase;
    }

    /** The text with each Table1[...] or bare Table1 replaced by its area; row is the formula cell's row. */
    public String cvtNams2Range(ZI.DS text, int row, int col)
    {
        String s = text.getText();
        StringBuilder out = new StringBuilder();
        int i = 0, n = s.length();
        while (i < n)
        {
            char c = s.charAt(i);
            // j marks the end of the token copied at the bottom of the loop; each branch moves it
            // past what it consumed.
            int j = i + 1;
            if (c == '"' || c == '\'')
            {
                // a string or quoted sheet name, doubled quotes inside
                while (j < n && (s.charAt(j) != c || (j + 1 < n && s.charAt(j + 1) == c && ++j > 0))) j++;
                // j stops on the closing quote, so step past it, but not past the end when the
                // quote is never closed.
                j = Math.min(j + 1, n);
            }
            else if (isWordChar(c))
            {
                while (j < n && isWordChar(s.charAt(j))) j++;
                // Only a whole word matches; dots and backslashes count as word characters, so
                // "Table1.x" is looked up as a single word.
                YH.ListObject table = (YH.ListObject) m_tables.get(s.substring(i, j).toUpperCase());
                // A table name followed by '(' is copied unchanged.
                if (table != null && (j >= n || s.charAt(j) != '('))
                {
                    String spec = "";
                    // A bare table name leaves spec empty, which area resolves to the data rows of
                    // all columns.
                    if (j < n && s.charAt(j) == '[')
                    {
                        // depth makes Table1[[#This Row],[Price]] end at the outer ']', and a
                        // quote skips the next character so that an escaped ']' does not close it;
                        // with no closing bracket, k runs to the end and the rest is taken as
                        // spec.
                        int k = j, depth = 0;
                        for (; k < n; k++)
                        {
                            char d = s.charAt(k);
                            if (d == '\'') k++;
                            else if (d == '[') depth++;
                            else if (d == ']' && --depth == 0) break;
                        }
                        spec = s.substring(j + 1, Math.min(k, n));
                        j = Math.min(k + 1, n);
                    }
                    // an unknown column leaves the text as it was, so it stays unreadable
                    String area = area(table, spec, row);
                    out.append(area == null ? s.substring(i, j) : area);
                    i = j;
                    continue;
                }
            }
            out.append(s, i, j);
            i = j;
        }
        return out.toString();
    }

    private static boolean isWordChar(char c)
    {
        return Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '\\';
    }

    /** The area of a table's specifier ("Price", "#All", "[#This Row],[Price]", "[A]:[B]"), #REF! for rows the table lacks, null for an unknown column. */
    private static String area(YH.ListObject table, String spec, int row)
    {
        // the names in the specifier, with ' escapes removed
        ArrayList<String> items = new ArrayList<String>();
        // A spec without inner brackets is one item, such as "Price" or "#All"; an empty spec
        // gives one empty item, which is skipped below.
        if (!spec.trim().startsWith("[")) items.add(unescape(spec.trim()));
        else
        {
            // Each ']' ends the item that began after the latest '['; the ',' or ':' between items
            // is never read.
            for (int k = 0, start = -1; k < spec.length(); k++)
            {
                char d = spec.charAt(k);
                if (d == '\'') k++;
                else if (d == '[') start = k + 1;
                else if (d == ']') items.add(unescape(spec.substring(start, k)));
            }
        }
        GK a = table.m_area;
        // For a table on rows 0 to 10 with one header row and one totals row, top is 1 and bottom
        // is 9.
        int top = a.getRow1() + table.m_headerRowCount, bottom = a.getRow2() - table.m_totalsRowCount;
        // The sentinels mean that no row item and no column item has been seen yet.
        int r1 = Integer.MAX_VALUE, r2 = -1, c1 = Integer.MAX_VALUE, c2 = -1;
        for (String item : items)
        {
            int first, last;
            if (item.equalsIgnoreCase("#All"))
            {
                first = a.getRow1();
                last = a.getRow2();
            }
            else if (item.equalsIgnoreCase("#Headers"))
            {
                first = a.getRow1();
                // With no header row, top - 1 is above row1, so first > last and the result is
                // #REF!; #Totals does the same when there is no totals row.
                last = top - 1;
            }
            else if (item.equalsIgnoreCase("#Totals"))
            {
                first = bottom + 1;
                last = a.getRow2();
            }
            else if (item.equalsIgnoreCase("#Data"))
            {
                first = top;
                last = bottom;
            }
            else if (item.equalsIgnoreCase("#This Row"))
            {
                first = last = row;
            }
            else
            {
                if (item.isEmpty()) continue;
                int index = -1;
                // Names compare without case; if names repeat, the last match wins.
                for (int k = 0; k < table.m_columns.size(); k++)
                {
                    if (item.equalsIgnoreCase(table.m_columns.get(k))) index = k;
                }
                if (index < 0) return null;
                // Columns gather into one span, so [A]:[B] with A and B as the 2nd and 4th columns
                // covers those two and the one between.
                c1 = Math.min(c1, a.getCol1() + index);
                c2 = Math.max(c2, a.getCol1() + index);
                continue;
            }
            // A row item the table lacks makes the whole reference #REF!, whatever other items
            // say.
            if (first > last) return "#REF!";
            r1 = Math.min(r1, first);
            r2 = Math.max(r2, last);
        }
        if (r2 < 0)
        {
            // no row specifier: the data rows
            r1 = top;
            r2 = bottom;
        }
        if (c2 < 0)
        {
            c1 = a.getCol1();
            c2 = a.getCol2();
        }
        String sheet = table.m_sheet.m_name;
        StringBuilder sb = new StringBuilder();
        if (Z.HI.Prefix.needsQuote(sheet)) sb.append('\'').append(sheet.replace("'", "''")).append('\'');
        else sb.append(sheet);
        // Rows and columns are zero-based here, so r1 = 1, c1 = 2 gives $C$2.
        sb.append("!$").append(ZI.ES.columnName(c1)).append('$').append(r1 + 1);
        // A single cell gets no ":" part.
        if (r1 != r2 || c1 != c2) sb.append(":$").append(ZI.ES.columnName(c2)).append('$').append(r2 + 1);
        return sb.toString();
    }

    private static String unescape(String name)
    {
        // Drops each ' and keeps the character after it: "a''b" becomes "a'b".
        return name.replaceAll("'(.)", "$1");
    }
}
