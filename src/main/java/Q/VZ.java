package Q;

/** A parsed formula. */
public abstract class VZ
{
}
