package Q;

import java.awt.Color;
import java.io.InputStream;

/** A theme: the twelve colours of its colour scheme. */
public class SN
{
    // lt1, dk1, lt2, dk2, accent1-6, hlink, folHlink: the order SpreadsheetML numbers theme colours in
    private static final String[] ORDER = { "lt1", "dk1", "lt2", "dk2", "accent1", "accent2", "accent3", "accent4",
        "accent5", "accent6", "hlink", "folHlink" };
    public final Color[] m_colors = new Color[ORDER.length];

    /** Reads the colour scheme of a theme part. */
    public void I(InputStream stream) throws DI.B_2
    {
        org.w3c.dom.Document doc = DI.F_2.parse(stream);
        for (int i = 0; i < ORDER.length; i++)
        {
            org.w3c.dom.NodeList nodes = doc.getElementsByTagNameNS("*", ORDER[i]);
            if (nodes.getLength() == 0) continue;
            for (org.w3c.dom.Node n = nodes.item(0).getFirstChild(); n != null; n = n.getNextSibling())
            {
                if (!(n instanceof org.w3c.dom.Element)) continue;
                org.w3c.dom.Element e = (org.w3c.dom.Element) n;
                String hex = "sysClr".equals(e.getLocalName()) ? e.getAttribute("lastClr") : e.getAttribute("val");
                if (!hex.isEmpty()) m_colors[i] = new Color(Integer.parseInt(hex, 16));
                break;
            }
        }
    }

    /** The colour at a theme index; black where the theme has none. */
    public Color getThemeColor(int index)
    {
        return index >= 0 && index < m_colors.length && m_colors[index] != null ? m_colors[index] : Color.BLACK;
    }
}
