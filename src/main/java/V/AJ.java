package V;

/** A pivot table of a sheet. */
public class AJ
{
}
