package DI;

/** Thrown when an XML part cannot be read. */
public class B_2 extends Exception
{
    public B_2(String message, Throwable cause)
    {
        super(message, cause);
    }
}
