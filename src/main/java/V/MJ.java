package V;

import org.w3c.dom.Element;

/** Reads a pivot table definition of a sheet. */
public class MJ
{
    public MJ(Q.BN reader, Q.YH sheet, WD caches)
    {
    }

    public void read(AJ pivot, Element root)
    {
    }
}
