package ZI;

/** Zoom options of a sheet view; BN passes none. */
public class CF
{
}
