/*
 * Stores whether the data validation prompt box shows, which is on from creation, and the box's
 * horizontal and vertical position; each setter only stores its value.
 */
package Q;

/** Sheet-wide data validation prompt options. */
public class TD
{
    public boolean m_bPromtBoxVisible = true;
    public int m_promtBoxHPos, m_promtBoxVPos;

    public void setPromtBoxVisible(boolean visible)
    {
        m_bPromtBoxVisible = visible;
    }

    public void setPromtBoxHPos(int pos)
    {
        m_promtBoxHPos = pos;
    }

    public void setPromtBoxVPos(int pos)
    {
        m_promtBoxVPos = pos;
    }
}
