package Q;

import java.io.InputStream;
import java.util.Hashtable;

/** Reads a table part into its sheet's list objects. */
public class QK
{
    public void ParseTablePart(InputStream stream, XI book, YH sheet, Hashtable relations) throws DI.B_2
    {
    }
}
