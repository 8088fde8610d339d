package Q;

import java.util.Arrays;

/** A row: its cells by column. */
public class HG
{
    public JC[] m_cells = new JC[0];

    /** Makes room for size cells, keeping the cells it holds unless clear is set. */
    public void setSize(int size, boolean clear)
    {
        if (clear) m_cells = new JC[size];
        else if (size > m_cells.length) m_cells = Arrays.copyOf(m_cells, size);
    }

    public void growCells(int col)
    {
        if (col >= m_cells.length) m_cells = Arrays.copyOf(m_cells, col + 1);
    }

    public void I(int col, JC cell)
    {
        growCells(col);
        m_cells[col] = cell;
    }

    public JC getCell(int col)
    {
        return col < m_cells.length ? m_cells[col] : null;
    }

    /** Drops the empty slots past the last cell. */
    public void shrink()
    {
        int size = m_cells.length;
        while (size > 0 && m_cells[size - 1] == null) size--;
        m_cells = Arrays.copyOf(m_cells, size);
    }
}
