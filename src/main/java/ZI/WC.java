package ZI;

/** Thrown when a workbook part lacks data that it must carry. */
public class WC extends Exception
{
    public WC()
    {
        super("incomplete workbook part");
    }
}
