package ZI;

/** A book's shared parsing services: locale information and string parsers. */
public class Group
{
    public E_2 getBasicLocaleInfo(int flags)
    {
        return new E_2(flags);
    }

    public DS getStringParser(String text)
    {
        DS parser = new DS(this);
        parser.init(text);
        return parser;
    }

    public void release(DS parser)
    {
    }
}
