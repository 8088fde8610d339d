package Q;

/** Reads a sheet's VML shapes (notes), comments and DrawingML drawings. */
public class C
{
    public static void ParseVmlShapes(SI.A_2 pkg, FZ options, String target, boolean comments)
    {
    }

    public static void ParseComments(SI.A_2 pkg, FZ options, String target, BN reader)
    {
    }

    public static void ParseDrawings(SI.A_2 pkg, FZ options, String target)
    {
    }
}
