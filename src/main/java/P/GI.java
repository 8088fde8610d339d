package P;

/** The type of a custom document property. */
public enum GI
{
    String, DateTime, Double, Int32, Int, Bool
}
