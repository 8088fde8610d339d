package Q;

import java.util.ArrayList;
import java.util.HashMap;

/** Turns structured (table) references in formula text into sheet-qualified A1 areas. */
public class MK
{
    public MK(ArrayList nameList, HashMap colCase)
    {
    }

    public String cvtNams2Range(ZI.DS text, int row, int col)
    {
        return text.getText();
    }
}
