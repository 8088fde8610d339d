package ZI;

/** The owner a font is made for; BN makes fonts without one. */
public class DC
{
}
