package ZI;

/** Thrown when a workbook object is given a value it cannot hold, such as an invalid name. */
public class OF extends Exception
{
    public OF(String message)
    {
        super(message);
    }
}
