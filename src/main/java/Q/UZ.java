/*
 * Turns formula text into a Z.HI tree with a recursive-descent Reader, and keeps a list of
 * external books. parse pulls the text out of a ZI.DS, hands it to a Reader made for the parse
 * cell, and wraps the root node in HI with that same cell. The Reader walks one string with a
 * single moving position. Precedence runs from lowest to highest: the ',' union, comparison, '&',
 * '+' and '-', '*' and '/', '^', postfix '%', prefix signs, the space intersection, the ':' range,
 * then single operands. Relative rows and columns are stored as offsets from the parse cell.
 */
package Q;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import Z.HI;
import Z.WC;

/** The book's formula engine: reads formula text into Z.HI trees and keeps the external books. */
public class UZ
{
    /**
     * External books in the order addExternalBook was called; nothing stops the same WC being
     * added twice.
     */
    public final ArrayList<WC> m_externalBooks = new ArrayList<>();

    public UZ()
    {
    }

    /** Reads formula text as stored in the file (no leading '=') parsed at cell (row, col). */
    public VZ parse(ZI.DS text, XI book, YH sheet, int row, int col, int flags, Object unused, ZI.E_2 locale)
        throws IA
    {
        // A null ZI.DS and a null text both end here with "empty formula"; an empty or all-blank
        // string passes on and gets the same message from Reader.formula.
        String s = text == null ? null : text.getText();
        if (s == null)
        {
            throw new IA("empty formula");
        }
        // row and col go to the Reader, which subtracts them from relative references, and also to
        // HI.
        return new HI(new Reader(s, row, col).formula(), row, col);
    }

    /**
     * The new WC is not put into m_externalBooks; a caller must pass it to addExternalBook to keep
     * it with the book.
     */
    public WC makeExternalBook()
    {
        return new WC();
    }

    public void addExternalBook(WC supBook, XI book)
    {
        m_externalBooks.add(supBook);
    }

    /** Recursive-descent reader over one formula text. */
    private static final class Reader
    {
        /**
         * Precedence levels from lowest to highest, tried in array order with startsWith.
         * Two-character operators come before their one-character prefixes, so "A1<=B1" yields
         * "<=" rather than "<" with a stray "=".
         */
        private static final String[][] LEVELS = {
            { "<>", "<=", ">=", "=", "<", ">" }, { "&" }, { "+", "-" }, { "*", "/" }, { "^" } };
        /**
         * Matched case-insensitively, with the first hit winning; the spelling from this table is
         * what goes into the tree, so "#n/a" is stored as "#N/A".
         */
        private static final String[] ERRORS = { "#NULL!", "#DIV/0!", "#VALUE!", "#REF!", "#NAME?", "#NUM!",
            "#N/A", "#GETTING_DATA", "#SPILL!", "#CALC!" };
        /**
         * Groups 1 and 3 hold an optional '$', group 2 the column letters and group 4 the row
         * digits. The 7-digit cap keeps Integer.parseInt within int range.
         */
        private static final Pattern CELL = Pattern.compile("(\\$?)([A-Za-z]{1,3})(\\$?)([0-9]{1,7})");
        private static final Pattern COL = Pattern.compile("(\\$?)([A-Za-z]{1,3})");
        /**
         * Groups 1 and 3 are the '$' markers and groups 2 and 4 the first and last row, as in
         * "$1:$3".
         */
        private static final Pattern ROWS = Pattern.compile("(\\$?)([0-9]{1,7}):(\\$?)([0-9]{1,7})");

        private final String m_s;
        private final int m_row, m_col;
        /**
         * Current read position; every method advances it past what it consumes, and lookahead
         * code saves and restores it to back off.
         */
        private int m_p;

        Reader(String s, int row, int col)
        {
            m_s = s;
            m_row = row;
            m_col = col;
        }

        /**
         * A leading '=' is allowed and skipped. After the top-level union the whole text must be
         * used up, so "1+2)" fails at the ')'.
         */
        HI.Node formula() throws IA
        {
            skipWs();
            if (peek() == '=')
            {
                m_p++;
                skipWs();
            }
            if (m_p >= m_s.length())
            {
                throw new IA("empty formula");
            }
            // a name may stand for a list of areas: Sheet1!$A:$A,Sheet1!$1:$1
            HI.Node n = union();
            if (m_p < m_s.length())
            {
                throw fail("unexpected '" + peek() + "'");
            }
            return n;
        }

        /**
         * Returns rather than throws so callers write "throw fail(...)"; the message carries the
         * position and the whole formula text.
         */
        private IA fail(String message)
        {
            return new IA(message + " at position " + m_p + " in formula: " + m_s);
        }

        /**
         * Gives '\0' at the end of the text, which matches no operator, digit or word character,
         * so scanning loops stop there without their own bounds checks.
         */
        private char peek()
        {
            return m_p < m_s.length() ? m_s.charAt(m_p) : '\0';
        }

        /** Skips white space; true if there was any. */
        private boolean skipWs()
        {
            // The return value matters to intersection: a space operator exists only where white
            // space was actually skipped.
            int start = m_p;
            while (m_p < m_s.length() && Character.isWhitespace(m_s.charAt(m_p)))
            {
                m_p++;
            }
            return m_p > start;
        }

        /**
         * A name or reference can begin only with a letter, '_' or '\'; digits and '$' are allowed
         * after the start, so "Sheet1" is a word while "1A" is not.
         */
        private static boolean isWordStart(char c)
        {
            return Character.isLetter(c) || c == '_' || c == '\\';
        }

        /**
         * '$', '.' and '?' count as word characters, so scanWord takes "$A$1" or "A1.B" as one
         * word and refOrName sorts references from names afterwards.
         */
        private static boolean isWordChar(char c)
        {
            return Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '\\' || c == '$' || c == '?';
        }

        /**
         * Gives an empty string when the current character cannot continue a word; constant and
         * bookPrefix rely on later checks to reject that.
         */
        private String scanWord()
        {
            int start = m_p;
            while (m_p < m_s.length() && isWordChar(m_s.charAt(m_p)))
            {
                m_p++;
            }
            return m_s.substring(start, m_p);
        }

        // Binary operators by precedence level, all left-associative.
        private HI.Node binary(int level) throws IA
        {
            if (level == LEVELS.length)
            {
                return percent();
            }
            HI.Node left = binary(level + 1);
            for (;;)
            {
                skipWs();
                String op = null;
                for (String o : LEVELS[level])
                {
                    if (m_s.startsWith(o, m_p))
                    {
                        op = o;
                        break;
                    }
                }
                if (op == null)
                {
                    return left;
                }
                // The operator is consumed only after a full match, and the right operand is read
                // one level up, which keeps equal operators left-nested: "1-2-3" is ((1-2)-3).
                m_p += op.length();
                left = new HI.Binary(op, left, binary(level + 1));
            }
        }

        /**
         * Postfix percent may repeat and allows white space before it: "50 %%" gives Unary('%',
         * Unary('%', 50)).
         */
        private HI.Node percent() throws IA
        {
            HI.Node n = unary();
            while (true)
            {
                skipWs();
                if (peek() != '%')
                {
                    return n;
                }
                m_p++;
                n = new HI.Unary('%', n);
            }
        }

        /**
         * Signs nest by recursion, so "--A1" is Unary('-', Unary('-', A1)); the sign character
         * itself is kept as the node's operator.
         */
        private HI.Node unary() throws IA
        {
            skipWs();
            char c = peek();
            if (c == '+' || c == '-')
            {
                m_p++;
                return new HI.Unary(c, unary());
            }
            return intersection();
        }

        /**
         * A space is an intersection only when it follows a reference and is followed by something
         * that can start an operand. Otherwise the position goes back before the blanks so the
         * binary loop can see them: in "A1 + B1" the '+' is not an operand start, while "A1:B2
         * B1:C3" becomes Binary(" ", ...). The right side is not checked to be a reference.
         */
        private HI.Node intersection() throws IA
        {
            HI.Node n = range();
            for (;;)
            {
                int save = m_p;
                if (!skipWs() || !n.isReference() || !startsOperand())
                {
                    m_p = save;
                    return n;
                }
                n = new HI.Binary(" ", n, range());
            }
        }

        /**
         * A digit counts only when a row range such as "2:5" starts there, so "A1 2" is not read
         * as an intersection with a number.
         */
        private boolean startsOperand()
        {
            char c = peek();
            return isWordStart(c) || c == '$' || c == '\'' || c == '[' || c == '('
                || Character.isDigit(c) && ROWS.matcher(m_s).region(m_p, m_s.length()).lookingAt();
        }

        /**
         * Handles a ':' that refOrName did not already take, such as one between prefixed
         * operands, as long as both sides are references. No white space is skipped before the
         * ':', so "A1 :B2" is not a range. Repeated colons nest to the left.
         */
        private HI.Node range() throws IA
        {
            HI.Node n = primary();
            while (peek() == ':' && n.isReference())
            {
                m_p++;
                HI.Node right = primary();
                if (!right.isReference())
                {
                    throw fail("reference expected after ':'");
                }
                n = new HI.Binary(":", n, right);
            }
            return n;
        }

        /**
         * Dispatches on the first character. A digit or '$' is first tried as a whole-row range
         * ("1:3", "$2:$5") and only then read as a number or word, so "1:3" never becomes the
         * number 1.
         */
        private HI.Node primary() throws IA
        {
            skipWs();
            if (m_p >= m_s.length())
            {
                throw fail("unexpected end of formula");
            }
            char c = peek();
            switch (c)
            {
            case '(':
                return paren();
            case '"':
                return new HI.Str(string());
            case '{':
                return array();
            case '#':
                // A bare error value carries no sheet prefix; prefixed builds the prefixed form.
                return new HI.Err(null, error());
            case '\'':
                return prefixed(quotedPrefix());
            case '[':
                return prefixed(bookPrefix());
            default:
                break;
            }
            if (c == '$' || Character.isDigit(c))
            {
                HI.Ref rows = rows(null);
                if (rows != null)
                {
                    return rows;
                }
            }
            if (Character.isDigit(c) || c == '.')
            {
                return new HI.Num(number());
            }
            // A '$' followed by letters, as in "$A$1", is a word here because rows() has already
            // turned it down.
            if (isWordStart(c) || c == '$')
            {
                return word();
            }
            throw fail("unexpected '" + c + "'");
        }

        /** Expressions joined by the union operator ','. */
        private HI.Node union() throws IA
        {
            HI.Node n = binary(0);
            skipWs();
            while (peek() == ',')
            {
                m_p++;
                n = new HI.Binary(",", n, binary(0));
                skipWs();
            }
            return n;
        }

        /**
         * The Paren node keeps the brackets in the tree, and reading a union inside lets "(A1,B2)"
         * pass as one argument.
         */
        private HI.Node paren() throws IA
        {
            m_p++;
            HI.Node n = union();
            if (peek() != ')')
            {
                throw fail("missing ')'");
            }
            m_p++;
            return new HI.Paren(n);
        }

        /**
         * A doubled quote stands for one quote character: "a""b" yields a"b. The first quote of
         * the pair is skipped, the second appended by the shared append below.
         */
        private String string() throws IA
        {
            StringBuilder sb = new StringBuilder();
            for (m_p++; m_p < m_s.length(); m_p++)
            {
                char c = m_s.charAt(m_p);
                if (c == '"')
                {
                    if (m_p + 1 < m_s.length() && m_s.charAt(m_p + 1) == '"')
                    {
                        m_p++;
                    }
                    else
                    {
                        m_p++;
                        return sb.toString();
                    }
                }
                sb.append(c);
            }
            throw fail("unterminated string");
        }

        /**
         * Returns the digits as written, not a converted value. At least one digit is needed
         * before or after the point, so "." alone fails. An exponent is taken only when digits
         * follow the 'e' or its sign: "1.5E-3" is read whole, but "1E" returns "1" and leaves the
         * 'E' unread.
         */
        private String number() throws IA
        {
            int start = m_p;
            int digits = 0;
            for (; Character.isDigit(peek()); m_p++)
            {
                digits++;
            }
            if (peek() == '.')
            {
                for (m_p++; Character.isDigit(peek()); m_p++)
                {
                    digits++;
                }
            }
            if (digits == 0)
            {
                throw fail("bad number");
            }
            if (peek() == 'e' || peek() == 'E')
            {
                int e = m_p + 1;
                if (e < m_s.length() && (m_s.charAt(e) == '+' || m_s.charAt(e) == '-'))
                {
                    e++;
                }
                if (e < m_s.length() && Character.isDigit(m_s.charAt(e)))
                {
                    for (m_p = e; Character.isDigit(peek()); m_p++)
                    {
                    }
                }
            }
            return m_s.substring(start, m_p);
        }

        /**
         * The position advances by the table entry's length, which equals the matched text because
         * the comparison only ignores case.
         */
        private String error() throws IA
        {
            for (String e : ERRORS)
            {
                if (m_s.regionMatches(true, m_p, e, 0, e.length()))
                {
                    m_p += e.length();
                    return e;
                }
            }
            throw fail("unknown error value");
        }

        /**
         * Items within a row are split by ',' and rows by ';': "{1,2;3,4}" becomes two rows of
         * two. The character after each item is consumed before it is examined; on a bad one the
         * step back puts the reported position on it.
         */
        private HI.Node array() throws IA
        {
            m_p++;
            ArrayList<ArrayList<HI.Node>> rows = new ArrayList<>();
            ArrayList<HI.Node> items = new ArrayList<>();
            rows.add(items);
            for (;;)
            {
                skipWs();
                items.add(constant());
                skipWs();
                char c = peek();
                m_p++;
                if (c == ';')
                {
                    items = new ArrayList<>();
                    rows.add(items);
                }
                else if (c == '}')
                {
                    return new HI.Array(rows);
                }
                else if (c != ',')
                {
                    m_p--;
                    throw fail("bad array constant");
                }
            }
        }

        /**
         * Each array item must be a literal. A sign is allowed only before a number: "-1" stays
         * "-1" and "+1" becomes "1". TRUE and FALSE match in any case, and any other word,
         * including an empty one at '}', is refused.
         */
        private HI.Node constant() throws IA
        {
            char c = peek();
            if (c == '"')
            {
                return new HI.Str(string());
            }
            if (c == '#')
            {
                return new HI.Err(null, error());
            }
            if (c == '-' || c == '+')
            {
                m_p++;
                String n = number();
                return new HI.Num(c == '-' ? "-" + n : n);
            }
            if (Character.isDigit(c) || c == '.')
            {
                return new HI.Num(number());
            }
            String w = scanWord();
            if (w.equalsIgnoreCase("TRUE") || w.equalsIgnoreCase("FALSE"))
            {
                return new HI.Bool(w.equalsIgnoreCase("TRUE"));
            }
            throw fail("bad array constant");
        }

        /** Identifier: function call, sheet prefix, boolean, reference or defined name. */
        private HI.Node word() throws IA
        {
            String w = scanWord();
            char c = peek();
            if (c == '(')
            {
                if (!isWordStart(w.charAt(0)) || w.indexOf('$') >= 0)
                {
                    throw fail("bad function name '" + w + "'");
                }
                return function(w);
            }
            if (c == '[')
            {
                throw fail("structured references are not supported");
            }
            if (c == '!')
            {
                m_p++;
                return prefixed(new HI.Prefix(null, null, w, null));
            }
            if (c == ':')
            {
                // 3-D prefix Sheet1:Sheet3!
                int save = m_p++;
                String w2 = scanWord();
                if (!w2.isEmpty() && peek() == '!')
                {
                    m_p++;
                    return prefixed(new HI.Prefix(null, null, w, w2));
                }
                m_p = save;
            }
            if (w.equalsIgnoreCase("TRUE") || w.equalsIgnoreCase("FALSE"))
            {
                return new HI.Bool(w.equalsIgnoreCase("TRUE"));
            }
            return refOrName(w, null);
        }

        /**
         * An empty slot becomes a null argument: "F()" has no arguments, "IF(A1,,1)" has a null
         * second one and "F(,)" has two nulls. Reaching the end of the text gives "missing ')'".
         */
        private HI.Node function(String name) throws IA
        {
            m_p++;
            ArrayList<HI.Node> args = new ArrayList<>();
            skipWs();
            if (peek() == ')')
            {
                m_p++;
                return new HI.Func(name, args);
            }
            for (;;)
            {
                skipWs();
                char c = peek();
                args.add(c == ',' || c == ')' ? null : binary(0));
                skipWs();
                c = peek();
                if (c != ',' && c != ')')
                {
                    throw fail(c == '\0' ? "missing ')'" : "unexpected '" + c + "'");
                }
                m_p++;
                if (c == ')')
                {
                    return new HI.Func(name, args);
                }
            }
        }

        /** 'Sheet name'! or '[Book.xlsx]Sheet'! or 'path\[Book.xlsx]Sheet'! */
        private HI.Prefix quotedPrefix() throws IA
        {
            StringBuilder sb = new StringBuilder();
            for (m_p++;; m_p++)
            {
                if (m_p >= m_s.length())
                {
                    throw fail("unterminated sheet name");
                }
                char c = m_s.charAt(m_p);
                if (c == '\'')
                {
                    if (m_p + 1 < m_s.length() && m_s.charAt(m_p + 1) == '\'')
                    {
                        m_p++;
                    }
                    else
                    {
                        break;
                    }
                }
                sb.append(c);
            }
            // Steps past the closing quote that ended the loop.
            m_p++;
            if (peek() != '!')
            {
                throw fail("'!' expected after quoted sheet name");
            }
            m_p++;
            String q = sb.toString();
            String path = null;
            String book = null;
            int open = q.indexOf('[');
            int close = open < 0 ? -1 : q.indexOf(']', open);
            if (close > 0)
            {
                path = q.substring(0, open);
                book = q.substring(open + 1, close);
                q = q.substring(close + 1);
            }
            if (q.isEmpty() && book != null)
            {
                return new HI.Prefix(path, book, null, null);
            }
            int colon = q.indexOf(':');
            return colon < 0 ? new HI.Prefix(path, book, q, null)
                : new HI.Prefix(path, book, q.substring(0, colon), q.substring(colon + 1));
        }

        /** [Book.xlsx]Sheet! or [1]! ; any other '[' is a structured reference. */
        private HI.Prefix bookPrefix() throws IA
        {
            int close = m_s.indexOf(']', m_p);
            String book = close < 0 ? "" : m_s.substring(m_p + 1, close);
            if (book.isEmpty() || "@#[".indexOf(book.charAt(0)) >= 0)
            {
                throw fail("structured references are not supported");
            }
            m_p = close + 1;
            String sheet = null;
            String sheet2 = null;
            if (peek() != '!')
            {
                sheet = scanWord();
                if (peek() == ':')
                {
                    m_p++;
                    sheet2 = scanWord();
                }
                if (sheet.isEmpty() || peek() != '!')
                {
                    throw fail("structured references are not supported");
                }
            }
            m_p++;
            return new HI.Prefix(null, book, sheet, sheet2);
        }

        /** What follows a sheet prefix: a reference, a defined name or #REF!. */
        private HI.Node prefixed(HI.Prefix prefix) throws IA
        {
            char c = peek();
            if (c == '#')
            {
                return new HI.Err(prefix, error());
            }
            if (c == '$' || Character.isDigit(c))
            {
                HI.Ref rows = rows(prefix);
                if (rows != null)
                {
                    return rows;
                }
            }
            if (isWordStart(c) || c == '$')
            {
                String w = scanWord();
                if (peek() == '[')
                {
                    throw fail("structured references are not supported");
                }
                return refOrName(w, prefix);
            }
            throw fail("reference expected after '!'");
        }

        /** Whole rows 1:3 / $1:$3, or null when the text is not one. */
        private HI.Ref rows(HI.Prefix prefix) throws IA
        {
            Matcher m = ROWS.matcher(m_s).region(m_p, m_s.length());
            if (!m.lookingAt() || m.end() < m_s.length() && isWordChar(m_s.charAt(m.end())))
            {
                return null;
            }
            HI.Ref ref = new HI.Ref(prefix, HI.Ref.ROWS);
            ref.m_row1Abs = !m.group(1).isEmpty();
            ref.m_row1 = row(m.group(2), ref.m_row1Abs);
            ref.m_row2Abs = !m.group(3).isEmpty();
            ref.m_row2 = row(m.group(4), ref.m_row2Abs);
            m_p = m.end();
            return ref;
        }

        /** A cell, area or whole-column reference, else a defined name. */
        private HI.Node refOrName(String w, HI.Prefix prefix) throws IA
        {
            Matcher m = CELL.matcher(w);
            if (m.matches() && validCell(m))
            {
                HI.Ref ref = new HI.Ref(prefix, HI.Ref.CELL);
                setCell(ref, m, true);
                if (peek() == ':')
                {
                    int save = m_p++;
                    Matcher m2 = CELL.matcher(scanWord());
                    if (m2.matches() && validCell(m2))
                    {
                        ref = new HI.Ref(prefix, HI.Ref.AREA);
                        // The first corner is written again because the area is a fresh Ref and
                        // the single-cell one is dropped.
                        setCell(ref, m, true);
                        setCell(ref, m2, false);
                        return ref;
                    }
                    m_p = save;
                }
                return ref;
            }
            m = COL.matcher(w);
            if (m.matches() && colIndex(m.group(2)) <= ZI.ES.MAX_COL && peek() == ':')
            {
                int save = m_p++;
                Matcher m2 = COL.matcher(scanWord());
                if (m2.matches() && colIndex(m2.group(2)) <= ZI.ES.MAX_COL)
                {
                    HI.Ref ref = new HI.Ref(prefix, HI.Ref.COLS);
                    ref.m_col1Abs = !m.group(1).isEmpty();
                    ref.m_col1 = col(m.group(2), ref.m_col1Abs);
                    ref.m_col2Abs = !m2.group(1).isEmpty();
                    ref.m_col2 = col(m2.group(2), ref.m_col2Abs);
                    return ref;
                }
                m_p = save;
            }
            if (!isWordStart(w.charAt(0)) || w.indexOf('$') >= 0)
            {
                throw fail("bad name or reference '" + w + "'");
            }
            return new HI.Name(prefix, w);
        }

        /**
         * The row text is 1-based, hence the upper bound of ZI.ES.MAX_ROW + 1; the column bound
         * comes from colIndex, which is 0-based.
         */
        private static boolean validCell(Matcher m)
        {
            int r = Integer.parseInt(m.group(4));
            return colIndex(m.group(2)) <= ZI.ES.MAX_COL && r >= 1 && r <= ZI.ES.MAX_ROW + 1;
        }

        private void setCell(HI.Ref ref, Matcher m, boolean first) throws IA
        {
            boolean colAbs = !m.group(1).isEmpty();
            boolean rowAbs = !m.group(3).isEmpty();
            int c = col(m.group(2), colAbs);
            int r = row(m.group(4), rowAbs);
            if (first)
            {
                ref.m_col1Abs = colAbs;
                ref.m_col1 = c;
                ref.m_row1Abs = rowAbs;
                ref.m_row1 = r;
            }
            else
            {
                ref.m_col2Abs = colAbs;
                ref.m_col2 = c;
                ref.m_row2Abs = rowAbs;
                ref.m_row2 = r;
            }
        }

        /**
         * Reads the letters as a 0-based, case-insensitive column number in base 26 with no zero
         * digit: "A" is 0, "Z" is 25, and "AB" runs c = 1, then 1*26 + 2 = 28, giving 27.
         */
        private static int colIndex(String letters)
        {
            int c = 0;
            for (int i = 0; i < letters.length(); i++)
            {
                c = c * 26 + Character.toUpperCase(letters.charAt(i)) - 'A' + 1;
            }
            return c - 1;
        }

        /** Stored column: absolute index, or offset from the parse cell. */
        private int col(String letters, boolean abs)
        {
            int c = colIndex(letters);
            return abs ? c : c - m_col;
        }

        /**
         * Converts the 1-based text to a 0-based row and range-checks it before taking the offset:
         * "10" parsed at row 3 stores 9 - 3 = 6, or 9 when absolute.
         */
        private int row(String digits, boolean abs) throws IA
        {
            int r = Integer.parseInt(digits) - 1;
            if (r < 0 || r > ZI.ES.MAX_ROW)
            {
                throw fail("row out of range");
            }
            return abs ? r : r - m_row;
        }
    }
}
