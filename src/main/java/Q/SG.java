package Q;

import java.util.ArrayList;

/** A list of areas. */
public class SG extends ArrayList<GK>
{
}
