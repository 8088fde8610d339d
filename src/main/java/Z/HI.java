/*
 * Holds a formula as a tree of Node objects and writes it back as text for a chosen cell. Each
 * node appends its own text to a shared StringBuilder and passes the target cell down to its
 * children. Only Ref uses that cell: it adds it to relative offsets and writes #REF! when the
 * result falls outside the sheet. Prefix writes sheet and book qualifiers and quotes them when
 * needed. getText picks the cell to write at, and after setArrayRange it always uses the cell the
 * formula was read at.
 */
package Z;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * A parsed formula: an expression tree whose relative references are kept as offsets from the
 * cell it was read at, so it can be written back as it stands at any cell.
 */
public class HI extends Q.VZ
{
    /**
     * Root of the expression tree; getText writes the whole formula by writing this node.
     */
    public final Node m_root;
    /** The cell (0-based) the formula was read at. */
    public final int m_row, m_col;
    /**
     * Set only by setArrayRange; when true, getText ignores the cell it is given.
     */
    public boolean m_isArray;
    /**
     * The array's bounds as passed to setArrayRange; getText does not read them.
     */
    public int m_arrayRow1, m_arrayCol1, m_arrayRow2, m_arrayCol2;

    public HI(Node root, int row, int col)
    {
        m_root = root;
        m_row = row;
        m_col = col;
    }

    /**
     * Marks the formula as an array formula and stores its range, so every later getText resolves
     * relative parts against m_row and m_col.
     */
    public void setArrayRange(Q.UZ engine, int row1, int col1, int row2, int col2)
    {
        m_isArray = true;
        m_arrayRow1 = row1;
        m_arrayCol1 = col1;
        m_arrayRow2 = row2;
        m_arrayCol2 = col2;
    }

    /** The formula text (without '=') as it stands at cell (row, col); an array formula reads the same in all its cells. */
    public String getText(int row, int col)
    {
        StringBuilder sb = new StringBuilder();
        // Relative parts are resolved against the cell passed here. Example: a formula read at B2
        // (1,1) holds a relative A1 as offsets (-1,-1). getText(2,2) writes B2 for an ordinary
        // formula, but A1 for an array formula, because the read cell is used instead.
        m_root.write(sb, m_isArray ? m_row : row, m_isArray ? m_col : col);
        return sb.toString();
    }

    /**
     * Each subclass appends its text and forwards the target cell to its children, so one pass
     * over the tree renders the whole formula.
     */
    public abstract static class Node
    {
        /**
         * Appends this node's text with no leading '='; row and col are the 0-based cell the text
         * is written for.
         */
        public abstract void write(StringBuilder sb, int row, int col);

        /** True when the node may stand for a reference (an operand of ':' or intersection). */
        public boolean isReference()
        {
            // Literals, unary operators and array constants keep this false; reference-like nodes
            // override it.
            return false;
        }
    }

    /**
     * Keeps the literal text so write reproduces it exactly, e.g. "1.50" is not turned into "1.5".
     */
    public static class Num extends Node
    {
        public final String m_text;   // as written
        public final double m_value;

        public Num(String text)
        {
            m_text = text;
            // Double.parseDouble throws NumberFormatException on text it cannot read, so
            // construction fails on such input; write never uses m_value.
            m_value = Double.parseDouble(text);
        }

        public void write(StringBuilder sb, int row, int col)
        {
            sb.append(m_text);
        }
    }

    public static class Str extends Node
    {
        public final String m_value;

        public Str(String value)
        {
            m_value = value;
        }

        public void write(StringBuilder sb, int row, int col)
        {
            // Embedded quotes are doubled inside the surrounding quotes, so a"b is written as
            // "a""b".
            sb.append('"').append(m_value.replace("\"", "\"\"")).append('"');
        }
    }

    public static class Bool extends Node
    {
        public final boolean m_value;

        public Bool(boolean value)
        {
            m_value = value;
        }

        public void write(StringBuilder sb, int row, int col)
        {
            sb.append(m_value ? "TRUE" : "FALSE");
        }
    }

    /** An error literal such as #N/A, possibly sheet-qualified (Sheet1!#REF!). */
    public static class Err extends Node
    {
        public final Prefix m_prefix;
        public final String m_text;

        public Err(Prefix prefix, String text)
        {
            m_prefix = prefix;
            m_text = text;
        }

        public void write(StringBuilder sb, int row, int col)
        {
            // The qualifier, when there is one, comes before the error text, as in Sheet1!#REF!.
            if (m_prefix != null)
            {
                m_prefix.write(sb);
            }
            sb.append(m_text);
        }

        public boolean isReference()
        {
            // Only #REF! may stand as a reference operand; other error literals never do.
            return m_text.equals("#REF!");
        }
    }

    /** The book/sheet part in front of '!': [book]Sheet, Sheet1:Sheet3, path\[book]Sheet. */
    public static class Prefix
    {
        /**
         * One to three letters then digits, the shape of an A1 cell name such as AB12; a sheet
         * named like that must be quoted.
         */
        private static final Pattern CELL_LIKE = Pattern.compile("[A-Za-z]{1,3}[0-9]+");
        /**
         * R1C1-style names such as R, C, R3, C7, R2C5 and R2C match in either case, so sheets with
         * such names are quoted too.
         */
        private static final Pattern RC_LIKE = Pattern.compile("[Rr][0-9]*([Cc][0-9]*)?|[Cc][0-9]*");

        public final String m_bookPath;   // text before '[', usually ""
        public final String m_book;       // null when the reference is in this book
        public final String m_sheet;      // null for a book-level name ([1]!Name)
        public final String m_sheet2;     // last sheet of a 3-D range, or null

        public Prefix(String bookPath, String book, String sheet, String sheet2)
        {
            // A null path becomes "", so write can test it with isEmpty alone.
            m_bookPath = bookPath == null ? "" : bookPath;
            m_book = book;
            m_sheet = sheet;
            m_sheet2 = sheet2;
        }

        public void write(StringBuilder sb)
        {
            // && binds before ||, so quoting happens when the book has a path, when the book name
            // holds a character other than a letter, digit, '_' or '.', or when either sheet needs
            // quoting. One quote pair wraps the whole text: Jan:Feb stays bare, but Jan:My Feb
            // becomes 'Jan:My Feb'!.
            boolean quote = m_book != null && (!m_bookPath.isEmpty() || !plain(m_book))
                || m_sheet != null && needsQuote(m_sheet) || m_sheet2 != null && needsQuote(m_sheet2);
            StringBuilder t = new StringBuilder();
            if (m_book != null)
            {
                t.append(m_bookPath).append('[').append(m_book).append(']');
            }
            if (m_sheet != null)
            {
                t.append(m_sheet);
            }
            if (m_sheet2 != null)
            {
                t.append(':').append(m_sheet2);
            }
            if (quote)
            {
                // Apostrophes inside quoted text are doubled: a sheet named Q's is written
                // 'Q''s'!.
                sb.append('\'').append(t.toString().replace("'", "''")).append('\'');
            }
            else
            {
                sb.append(t);
            }
            // The '!' separator is written in every case, quoted or not.
            sb.append('!');
        }

        /**
         * True when every character is a letter, digit, '_' or '.'; an empty string passes, which
         * is why needsQuote tests emptiness first.
         */
        private static boolean plain(String s)
        {
            for (int i = 0; i < s.length(); i++)
            {
                char c = s.charAt(i);
                if (!Character.isLetterOrDigit(c) && c != '_' && c != '.')
                {
                    return false;
                }
            }
            return true;
        }

        /** A sheet name must be quoted unless it is a plain identifier that is not a cell name. */
        public static boolean needsQuote(String name)
        {
            if (name.isEmpty() || !plain(name))
            {
                return true;
            }
            char c = name.charAt(0);
            // A plain name that starts with a digit or '.', such as 1st, must still be quoted.
            if (!Character.isLetter(c) && c != '_')
            {
                return true;
            }
            // Otherwise the name is quoted only if it would read as a cell. AB12 and r2c3 are
            // quoted; Sales and ABCD1 (four letters) are not.
            return CELL_LIKE.matcher(name).matches() || RC_LIKE.matcher(name).matches();
        }
    }

    /**
     * A cell, area, whole-column or whole-row reference. Each part holds the absolute index when its
     * m_...Abs flag is set, otherwise the offset from the cell the formula was read at.
     */
    public static class Ref extends Node
    {
        /**
         * CELL writes only the first part and AREA writes both parts. COLS writes only columns
         * (A:C) and ROWS only rows (1:5).
         */
        public static final int CELL = 0, AREA = 1, COLS = 2, ROWS = 3;

        public final Prefix m_prefix;     // null when on the formula's own sheet
        public final int m_kind;
        public int m_row1, m_col1, m_row2, m_col2;
        public boolean m_row1Abs, m_col1Abs, m_row2Abs, m_col2Abs;

        public Ref(Prefix prefix, int kind)
        {
            m_prefix = prefix;
            m_kind = kind;
        }

        public void write(StringBuilder sb, int row, int col)
        {
            if (m_prefix != null)
            {
                m_prefix.write(sb);
            }
            // Each part is resolved on its own: an absolute part is used as stored, and a relative
            // one has the target row or column added. Example: a stored row offset of -1 written
            // at row 0 gives -1, which the checks below turn into #REF!.
            int r1 = m_row1Abs ? m_row1 : m_row1 + row;
            int c1 = m_col1Abs ? m_col1 : m_col1 + col;
            int r2 = m_row2Abs ? m_row2 : m_row2 + row;
            int c2 = m_col2Abs ? m_col2 : m_col2 + col;
            boolean area = m_kind != CELL;
            // Rows are checked only when the kind writes them (not COLS), and the second part only
            // for areas. The limits are ES.MAX_ROW and ES.MAX_COL, both zero-based. Example: a
            // column offset of +1 written at column 16383 gives 16384, which is over MAX_COL.
            boolean badRow = m_kind != COLS && (r1 < 0 || r1 > ZI.ES.MAX_ROW || area && (r2 < 0 || r2 > ZI.ES.MAX_ROW));
            boolean badCol = m_kind != ROWS && (c1 < 0 || c1 > ZI.ES.MAX_COL || area && (c2 < 0 || c2 > ZI.ES.MAX_COL));
            if (badRow || badCol)
            {
                // The whole reference becomes #REF!, after any prefix already written, giving e.g.
                // Sheet1!#REF!.
                sb.append("#REF!");
                return;
            }
            if (m_kind != ROWS)
            {
                // ES.columnName turns the 0-based index into letters, e.g. 27 into AB, with '$' in
                // front when the part is absolute.
                sb.append(m_col1Abs ? "$" : "").append(ZI.ES.columnName(c1));
            }
            if (m_kind != COLS)
            {
                // Rows are stored 0-based and written 1-based.
                sb.append(m_row1Abs ? "$" : "").append(r1 + 1);
            }
            // Example: an AREA with absolute columns 0 and 2 and relative row offsets 0 and 4,
            // written at row 2, gives $A3:$C7.
            if (area)
            {
                sb.append(':');
                if (m_kind != ROWS)
                {
                    sb.append(m_col2Abs ? "$" : "").append(ZI.ES.columnName(c2));
                }
                if (m_kind != COLS)
                {
                    sb.append(m_row2Abs ? "$" : "").append(r2 + 1);
                }
            }
        }

        public boolean isReference()
        {
            return true;
        }
    }

    /** A defined name, kept as written. */
    public static class Name extends Node
    {
        public final Prefix m_prefix;
        public final String m_name;

        public Name(Prefix prefix, String name)
        {
            m_prefix = prefix;
            m_name = name;
        }

        public void write(StringBuilder sb, int row, int col)
        {
            if (m_prefix != null)
            {
                m_prefix.write(sb);
            }
            // The name is written as stored; no offset applies to it.
            sb.append(m_name);
        }

        public boolean isReference()
        {
            return true;
        }
    }

    /** A function call; an empty argument is a null entry. */
    public static class Func extends Node
    {
        public final String m_name;
        public final ArrayList<Node> m_args;

        public Func(String name, ArrayList<Node> args)
        {
            m_name = name;
            m_args = args;
        }

        public void write(StringBuilder sb, int row, int col)
        {
            // Arguments are comma-separated, and a null argument writes nothing, so SUM(A1,,B1)
            // keeps its empty middle argument.
            sb.append(m_name).append('(');
            for (int i = 0; i < m_args.size(); i++)
            {
                if (i > 0)
                {
                    sb.append(',');
                }
                if (m_args.get(i) != null)
                {
                    m_args.get(i).write(sb, row, col);
                }
            }
            sb.append(')');
        }

        public boolean isReference()
        {
            // Any function call counts as a possible reference operand, whatever its name.
            return true;
        }
    }

    /** Unary '+' / '-' (prefix) or '%' (postfix). */
    public static class Unary extends Node
    {
        public final char m_op;
        public final Node m_operand;

        public Unary(char op, Node operand)
        {
            m_op = op;
            m_operand = operand;
        }

        public void write(StringBuilder sb, int row, int col)
        {
            // '+' and '-' go before the operand and '%' after it, as in -A1 or A1%.
            if (m_op != '%')
            {
                sb.append(m_op);
            }
            m_operand.write(sb, row, col);
            if (m_op == '%')
            {
                sb.append('%');
            }
        }
    }

    /** A binary operator; ":" range, " " intersection and "," union are reference operators. */
    public static class Binary extends Node
    {
        public final String m_op;
        public final Node m_left, m_right;

        public Binary(String op, Node left, Node right)
        {
            m_op = op;
            m_left = left;
            m_right = right;
        }

        public void write(StringBuilder sb, int row, int col)
        {
            m_left.write(sb, row, col);
            // The operator text is written as stored with nothing around it, so " " yields A1:B2
            // B1:C3. Grouping shows only where a Paren node stands.
            sb.append(m_op);
            m_right.write(sb, row, col);
        }

        public boolean isReference()
        {
            // Decided by the operator alone, whatever the operands are.
            return m_op.equals(":") || m_op.equals(" ") || m_op.equals(",");
        }
    }

    public static class Paren extends Node
    {
        public final Node m_inner;

        public Paren(Node inner)
        {
            m_inner = inner;
        }

        public void write(StringBuilder sb, int row, int col)
        {
            sb.append('(');
            m_inner.write(sb, row, col);
            sb.append(')');
        }

        public boolean isReference()
        {
            // Parentheses do not change whether their content is a reference.
            return m_inner.isReference();
        }
    }

    /** An array constant {1,2;3,"x"}: rows of constants. */
    public static class Array extends Node
    {
        public final ArrayList<ArrayList<Node>> m_rows;

        public Array(ArrayList<ArrayList<Node>> rows)
        {
            m_rows = rows;
        }

        public void write(StringBuilder sb, int row, int col)
        {
            sb.append('{');
            for (int r = 0; r < m_rows.size(); r++)
            {
                if (r > 0)
                {
                    // Rows are separated by ';' and the items within a row by ','.
                    sb.append(';');
                }
                ArrayList<Node> items = m_rows.get(r);
                for (int i = 0; i < items.size(); i++)
                {
                    if (i > 0)
                    {
                        sb.append(',');
                    }
                    // Items get the target cell too, though constant nodes ignore it.
                    items.get(i).write(sb, row, col);
                }
            }
            sb.append('}');
        }
    }
}
