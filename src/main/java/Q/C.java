/*
 * Fills the current sheet of the reading options from three kinds of part: VML shapes, comment
 * parts and DrawingML drawings. Each part is found under xl/worksheets and parsed with DOM, and an
 * absent part is skipped. ParseVmlShapes creates a Comment for each note with its cell and
 * visibility. ParseComments then fills in author and text for notes at the same cell, so it must
 * run after the VML part has been read. ParseDrawings resolves picture links through the drawing's
 * relationships part and records one object per anchor.
 */
package Q;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Reads a sheet's VML shapes (notes), comments and DrawingML drawings. */
public class C
{
    /** A cell's note: its cell (0-based), whether it is shown, its author and text (N.NI when it has runs). */
    public static class Comment
    {
        public int m_row, m_col;
        public boolean m_bVisible;
        public String m_author;
        public ZI.R_2 m_text;
    }

    /**
     * Values of DrawingObject.m_kind.
     */
    public static final int PICTURE = 0, SHAPE = 1, CHART = 2, GROUP = 3;

    /** An anchored object of a sheet's drawing; a cell is -1 where the anchor has none. */
    public static class DrawingObject
    {
        public int m_kind;
        public String m_name;
        /**
         * A side of the anchor that has no from or to element keeps -1.
         */
        public int m_row1 = -1, m_col1 = -1, m_row2 = -1, m_col2 = -1;
        public byte[] m_picture;
    }

    private static final String XL = "urn:schemas-microsoft-com:office:excel";
    private static final String MAIN = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
    private static final String XDR = "http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing";
    private static final String A = "http://schemas.openxmlformats.org/drawingml/2006/main";
    private static final String R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    private static final String PKG = "http://schemas.openxmlformats.org/package/2006/relationships";
    private static final String SHEETS = "xl/worksheets";

    /** Each note shape becomes a comment of the sheet; header/footer VML (comments false) is only preserved. */
    public static void ParseVmlShapes(SI.A_2 pkg, FZ options, String target, boolean comments) throws DI.B_2
    {
        // The target is resolved relative to xl/worksheets.
        String part = HM.CombinePath(SHEETS, target);
        if (!comments)
        {
            // The part is only recorded on the book and never parsed.
            options.bookImpl().getPreserveRelTarget().add(part);
            return;
        }
        Element root = parse(pkg, part);
        if (root == null) return;
        // The search covers all descendants, not just direct children of the root.
        NodeList data = root.getElementsByTagNameNS(XL, "ClientData");
        for (int i = 0; i < data.getLength(); i++)
        {
            Element shape = (Element) data.item(i);
            // Shapes of other object types are ignored.
            if (!"Note".equals(shape.getAttribute("ObjectType"))) continue;
            Comment comment = new Comment();
            // Row and Column are taken as zero-based numbers, the same as Comment's fields.
            comment.m_row = Integer.parseInt(child(shape, XL, "Row").getTextContent().trim());
            comment.m_col = Integer.parseInt(child(shape, XL, "Column").getTextContent().trim());
            // an empty x:Visible, or one saying true, shows the note
            Element visible = child(shape, XL, "Visible");
            // A shape without x:Visible stays hidden.
            comment.m_bVisible = visible != null && !visible.getTextContent().trim().toLowerCase().startsWith("f");
            options.sheetImpl().m_comments.add(comment);
        }
    }

    /** Gives each comment of the sheet, by its ref, its author and text from the comments part. */
    public static void ParseComments(SI.A_2 pkg, FZ options, String target, BN reader) throws DI.B_2, ZI.OF
    {
        Element root = parse(pkg, HM.CombinePath(SHEETS, target));
        if (root == null) return;
        // Authors are kept in document order, so a comment's authorId is an index into this list.
        ArrayList<String> authors = new ArrayList<String>();
        NodeList list = root.getElementsByTagNameNS(MAIN, "author");
        for (int i = 0; i < list.getLength(); i++) authors.add(list.item(i).getTextContent());
        list = root.getElementsByTagNameNS(MAIN, "comment");
        for (int i = 0; i < list.getLength(); i++)
        {
            Element element = (Element) list.item(i);
            KK at = new ZI.ES().getCell(element.getAttribute("ref"));
            int author = Integer.parseInt(element.getAttribute("authorId"));
            // Every note at that cell is updated. A comment with no matching note changes nothing,
            // and a note with no comment keeps a null author and text.
            for (Comment comment : options.sheetImpl().m_comments)
            {
                if (comment.m_row != at.getRow() || comment.m_col != at.getCol()) continue;
                // An authorId past the end of the list gives a null author.
                comment.m_author = author < authors.size() ? authors.get(author) : null;
                comment.m_text = text(child(element, MAIN, "text"), reader);
            }
        }
    }

    /** Each anchor of the drawing part becomes a drawing object of the sheet. */
    public static void ParseDrawings(SI.A_2 pkg, FZ options, String target) throws DI.B_2
    {
        String part = HM.CombinePath(SHEETS, target);
        Element root = parse(pkg, part);
        if (root == null) return;
        // The folder keeps its trailing slash, e.g. "xl/drawings/drawing1.xml" gives
        // "xl/drawings/".
        String folder = part.substring(0, part.lastIndexOf('/') + 1);
        HashMap<String, String> rels = new HashMap<String, String>();
        // Maps each relationship Id to its Target, for looking up picture embeds later.
        Element relations = parse(pkg, HM.GetCorrespondingRelations(part));
        if (relations != null)
        {
            NodeList list = relations.getElementsByTagNameNS(PKG, "Relationship");
            for (int i = 0; i < list.getLength(); i++)
            {
                Element rel = (Element) list.item(i);
                rels.put(rel.getAttribute("Id"), rel.getAttribute("Target"));
            }
        }
        for (Node anchor = root.getFirstChild(); anchor != null; anchor = anchor.getNextSibling())
        {
            // Only direct children of the root whose names end in "Anchor", such as twoCellAnchor,
            // are read.
            if (!XDR.equals(anchor.getNamespaceURI()) || !anchor.getLocalName().endsWith("Anchor")) continue;
            DrawingObject object = new DrawingObject();
            Element from = child(anchor, XDR, "from"), to = child(anchor, XDR, "to");
            // An anchor without from or to, such as oneCellAnchor, which has no to, leaves those
            // cells at -1.
            if (from != null)
            {
                object.m_row1 = Integer.parseInt(child(from, XDR, "row").getTextContent().trim());
                object.m_col1 = Integer.parseInt(child(from, XDR, "col").getTextContent().trim());
            }
            if (to != null)
            {
                object.m_row2 = Integer.parseInt(child(to, XDR, "row").getTextContent().trim());
                object.m_col2 = Integer.parseInt(child(to, XDR, "col").getTextContent().trim());
            }
            Element shape = null;
            // The first matching shape child is taken; any further ones are ignored.
            for (Node n = anchor.getFirstChild(); n != null && shape == null; n = n.getNextSibling())
            {
                if (XDR.equals(n.getNamespaceURI()) && n.getLocalName().matches("sp|grpSp|graphicFrame|cxnSp|pic"))
                    shape = (Element) n;
            }
            // An anchor with no recognised shape adds no object.
            if (shape == null) continue;
            // The first cNvPr in document order is used. For a group this is the group's own,
            // because it comes before its members.
            Node props = shape.getElementsByTagNameNS(XDR, "cNvPr").item(0);
            object.m_name = props == null ? null : ((Element) props).getAttribute("name");
            switch (shape.getLocalName())
            {
                case "pic":
                    object.m_kind = PICTURE;
                    Node blip = shape.getElementsByTagNameNS(A, "blip").item(0);
                    // The r:embed id is looked up in the relationships, and an unknown id leaves
                    // the picture bytes null.
                    String embed = blip == null ? null : rels.get(((Element) blip).getAttributeNS(R, "embed"));
                    // The target is resolved against the drawing's folder, not against the
                    // worksheets folder.
                    if (embed != null) object.m_picture = bytes(pkg, HM.CombinePath(folder, embed));
                    break;
                case "grpSp":
                    object.m_kind = GROUP;
                    break;
                case "graphicFrame":
                    Node graphic = shape.getElementsByTagNameNS(A, "graphicData").item(0);
                    // A graphic frame is a chart only when its graphicData uri ends in "/chart";
                    // any other frame counts as a shape.
                    boolean chart = graphic != null && ((Element) graphic).getAttribute("uri").endsWith("/chart");
                    object.m_kind = chart ? CHART : SHAPE;
                    break;
                default:
                    object.m_kind = SHAPE;
            }
            options.sheetImpl().m_drawings.add(object);
        }
    }

    /** A CT_Rst read as the reader reads a shared string: plain text as ZI.R_2, runs as N.NI. */
    private static ZI.R_2 text(Element rst, BN reader) throws DI.B_2, ZI.OF
    {
        // A missing text element gives an empty rich string.
        N.NI rich = rst == null ? new N.NI()
            : reader.readRichString(new DI.F_2().createXMLReader(new DI.I_2(MAIN), BN.Element4Sheet.class, BN.Attribute4Sheet.class, rst));
        // Text without runs is wrapped as a plain ZI.R_2, so callers can tell rich text from plain
        // by its class.
        return rich.getTextRuns().isEmpty() ? new ZI.R_2(rich) : rich;
    }

    private static Element child(Node parent, String ns, String name)
    {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
        {
            // Only direct children are searched, and the first match is returned.
            if (ns.equals(n.getNamespaceURI()) && name.equals(n.getLocalName())) return (Element) n;
        }
        return null;
    }

    /** The root of a part, or null when the part is absent. */
    private static Element parse(SI.A_2 pkg, String part) throws DI.B_2
    {
        try
        {
            // Part names get a leading slash before lookup. A null document means the part is
            // absent.
            Document doc = SI.F_2.parseXML(pkg.GetPart("/" + part));
            return doc == null ? null : doc.getDocumentElement();
        }
        catch (Exception e)
        {
            throw new DI.B_2("Cannot read " + part, e);
        }
    }

    private static byte[] bytes(SI.A_2 pkg, String part) throws DI.B_2
    {
        try
        {
            java.io.InputStream stream = pkg.GetPart("/" + part);
            // An absent part gives null bytes instead of an error.
            return stream == null ? null : stream.readAllBytes();
        }
        catch (java.io.IOException e)
        {
            throw new DI.B_2("Cannot read " + part, e);
        }
    }
}
