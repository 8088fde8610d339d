package Q;

import java.awt.Color;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The base of a workbook reader: the package it reads, the options and book it fills, and shared conversions. */
public abstract class HM
{
    /** Border sides by index: 0 top, 1 bottom, 2 left, 3 right, 4 diagonal. */
    public static class BordersData
    {
        public int[] BorderStyle = new int[5];
        public N.SZ[] BorderColorIndex = new N.SZ[5];
        public boolean m_bDiagonalUp;
        public boolean m_bDiagonalDown;
    }

    /** A fill: pattern I, foreground Z, background C, and a gradient's style and variant. */
    public static class FillPatternData
    {
        public int I;
        public N.SZ Z;
        public N.SZ C;
        public int GradientStyle;
        public int GradientVariant;
    }

    /** A sheet control or other part kept through a relationship: id Z, relationship B, XML D. */
    public static class Control
    {
        public String D;
        public String Z;
        public SI.Z_2 B;
        public int I;
        public String C;
    }

    protected SI.A_2 I;
    protected FZ Z;
    // external book index (as text) -> book name
    protected Hashtable J;

    public HM(SI.A_2 context, FZ options)
    {
        I = context;
        Z = options;
    }

    public abstract void Construct();

    public abstract LD getDxf(int index);

    public abstract ZI.MS getDxfValueFormat(int index);

    public abstract SN getTheme();

    /** Resolves a relationship target against a folder: ("xl/worksheets", "../drawings/d1.xml") is "xl/drawings/d1.xml". */
    public static String CombinePath(String folder, String target)
    {
        if (target.startsWith("/")) return target.substring(1);
        java.util.ArrayList<String> parts = new java.util.ArrayList<String>();
        for (String part : (folder + "/" + target).split("/"))
        {
            if (part.isEmpty() || part.equals(".")) continue;
            if (part.equals("..")) {
                if (!parts.isEmpty()) parts.remove(parts.size() - 1);
            }
            else parts.add(part);
        }
        return String.join("/", parts);
    }

    /** The relationships part of a part: "xl/a/b.xml" gives "xl/a/_rels/b.xml.rels". */
    public static String GetCorrespondingRelations(String partName)
    {
        int slash = partName.lastIndexOf('/');
        return partName.substring(0, slash + 1) + "_rels/" + partName.substring(slash + 1) + ".rels";
    }

    // a string literal, kept as it is, or an external book index such as [1]
    private static final Pattern EXTERNAL_INDEX = Pattern.compile("\"[^\"]*\"|\\[(\\d+)\\]");

    /** Puts the external book's name in place of each index such as [1] in formula text, outside string literals. */
    public String I(String formula)
    {
        if (formula == null || J == null) return formula;
        Matcher m = EXTERNAL_INDEX.matcher(formula);
        StringBuffer out = new StringBuffer();
        while (m.find())
        {
            Object name = m.group(1) == null ? null : J.get(m.group(1));
            m.appendReplacement(out, Matcher.quoteReplacement(name == null ? m.group() : "[" + name + "]"));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static final String[] FILL_PATTERNS = { "none", "solid", "mediumGray", "darkGray", "lightGray",
        "darkHorizontal", "darkVertical", "darkDown", "darkUp", "darkGrid", "darkTrellis", "lightHorizontal",
        "lightVertical", "lightDown", "lightUp", "lightGrid", "lightTrellis", "gray125", "gray0625" };

    /** A patternType's code: none 0, solid 1, the grays and hatches after it; unknown or null is 0. */
    public int StringToFillPattern(String pattern)
    {
        for (int i = 0; pattern != null && i < FILL_PATTERNS.length; i++)
        {
            if (FILL_PATTERNS[i].equalsIgnoreCase(pattern)) return i;
        }
        return 0;
    }

    private static final String[] GRADIENT_STYLES = { "Horizontal", "Vertical", "Diagonl_Up", "Diagonl_Down",
        "From_Corner", "From_Center" };

    /** A gradient style's code, 1 to 6; 0 for an unknown name. */
    public int StringToExcelGradientStyle(String style)
    {
        for (int i = 0; i < GRADIENT_STYLES.length; i++)
        {
            if (GRADIENT_STYLES[i].equalsIgnoreCase(style)) return i + 1;
        }
        return 0;
    }

    /** Style and variant of a two-stop linear gradient from its angle in degrees. */
    public void SetGradientStyleVariant(FillPatternData fill, double degree)
    {
        // the nearest multiple of 45: 0 left to right, 90 top to bottom; 180 and on run the other way
        int step = (int) Math.round((degree % 360 + 360) % 360 / 45) % 8;
        String[] styles = { "Vertical", "Diagonl_Up", "Horizontal", "Diagonl_Down" };
        fill.GradientStyle = StringToExcelGradientStyle(styles[step % 4]);
        fill.GradientVariant = step >= 4 ? 2 : 1;
    }

    /** A palette index as given, or the fallback for the system colours past the 64 palette entries. */
    public int fixClr(int index, int fallback)
    {
        return index >= 0 && index < 64 ? index : fallback;
    }

    /** Lightens (tint > 0) or darkens (tint < 0) a colour by its HSL lightness. */
    public Color ConvertColorByTint(Color color, double tint)
    {
        float[] hsl = toHsl(color);
        if (tint < 0) hsl[2] = (float) (hsl[2] * (1.0 + tint));
        else hsl[2] = (float) (hsl[2] * (1.0 - tint) + tint);
        return fromHsl(hsl);
    }

    private static float[] toHsl(Color c)
    {
        float r = c.getRed() / 255f, g = c.getGreen() / 255f, b = c.getBlue() / 255f;
        float max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        float h = 0, s = 0, l = (max + min) / 2;
        if (max != min)
        {
            float d = max - min;
            s = l > 0.5f ? d / (2 - max - min) : d / (max + min);
            if (max == r) h = (g - b) / d + (g < b ? 6 : 0);
            else if (max == g) h = (b - r) / d + 2;
            else h = (r - g) / d + 4;
            h /= 6;
        }
        return new float[] { h, s, l };
    }

    private static Color fromHsl(float[] hsl)
    {
        float h = hsl[0], s = hsl[1], l = Math.max(0, Math.min(1, hsl[2]));
        if (s == 0) return new Color(l, l, l);
        float q = l < 0.5f ? l * (1 + s) : l + s - l * s;
        float p = 2 * l - q;
        return new Color(hue(p, q, h + 1f / 3), hue(p, q, h), hue(p, q, h - 1f / 3));
    }

    private static float hue(float p, float q, float t)
    {
        if (t < 0) t += 1;
        if (t > 1) t -= 1;
        float v = t < 1f / 6 ? p + (q - p) * 6 * t : t < 0.5f ? q : t < 2f / 3 ? p + (q - p) * (2f / 3 - t) * 6 : p;
        return Math.max(0, Math.min(1, v));
    }

    /** A boolean attribute of the current element, or the default when it is absent. */
    public boolean I(DI.D_2 reader, BN.Attribute4Sheet attribute, boolean defaultValue)
    {
        String value = SI.F_2.getAttribute(reader, attribute);
        if (value == null) return defaultValue;
        return value.equals("1") || value.equalsIgnoreCase("true");
    }

    private static final String[] UNDERLINES = { "none", "single", "double", "singleAccounting", "doubleAccounting" };

    /** An underline kind: none 0, single 1, double 2, singleAccounting 3, doubleAccounting 4. */
    public int StringToUnderLine(String underline)
    {
        for (int i = 0; i < UNDERLINES.length; i++)
        {
            if (UNDERLINES[i].equalsIgnoreCase(underline)) return i;
        }
        return 0;
    }

    /** A font scheme: none 0, major 1, minor 2. */
    public int getScheme(String scheme)
    {
        if ("major".equalsIgnoreCase(scheme)) return 1;
        if ("minor".equalsIgnoreCase(scheme)) return 2;
        return 0;
    }

    public static final String[] CF_TYPES = { "cellIs", "expression", "colorScale", "dataBar", "iconSet", "top10",
        "uniqueValues", "duplicateValues", "containsText", "notContainsText", "beginsWith", "endsWith",
        "containsBlanks", "notContainsBlanks", "containsErrors", "notContainsErrors", "timePeriod", "aboveAverage" };

    /** A conditional format type's code, its place in CF_TYPES; -1 when unknown. */
    public int getCFType(String type)
    {
        for (int i = 0; i < CF_TYPES.length; i++)
        {
            if (CF_TYPES[i].equalsIgnoreCase(type)) return i;
        }
        return -1;
    }

    public static final String[] CF_OPERATORS = { "between", "notBetween", "equal", "notEqual", "greaterThan",
        "lessThan", "greaterThanOrEqual", "lessThanOrEqual", "containsText", "notContains", "beginsWith", "endsWith" };

    /** A conditional format operator's code, its place in CF_OPERATORS; -1 when unknown. */
    public int getCFOperator(String operator)
    {
        for (int i = 0; i < CF_OPERATORS.length; i++)
        {
            if (CF_OPERATORS[i].equalsIgnoreCase(operator)) return i;
        }
        return -1;
    }
}
