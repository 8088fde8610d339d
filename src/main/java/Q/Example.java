package Q;

/** Reads the .xlsx named on the command line and prints each sheet's name and each cell's reference and value. */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        FZ options = new FZ();
        new BN(new SI.A_2(args[0]), options).Construct();
        XI book = options.bookImpl();
        for (int s = 0; s < book.getSheetCount(); s++)
        {
            YH sheet = book.getSheetImpl(s);
            System.out.println("Sheet " + sheet.m_name);
            for (int r = 0; r < sheet.m_rows.getSize(); r++)
            {
                HG row = sheet.m_rows.m_rows[r];
                for (int c = 0; row != null && c < row.m_cells.length; c++)
                {
                    JC cell = row.m_cells[c];
                    if (cell != null) System.out.println("  " + ZI.ES.columnName(c) + (r + 1) + " = " + cell);
                }
            }
        }
    }
}
