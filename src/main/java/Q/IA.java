package Q;

/** Thrown when formula text cannot be read. */
public class IA extends Exception
{
    public IA(String message)
    {
        super(message);
    }
}
