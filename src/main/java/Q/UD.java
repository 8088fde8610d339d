package Q;

import java.awt.Color;

/** A data bar: its bar lengths, end points, colour and whether the value shows. */
public class UD
{
    public int m_percentMin = 10, m_percentMax = 90;
    public boolean m_bShowValue = true;
    public QB m_minPoint, m_maxPoint;
    public Color m_barColor;

    public void setPercentMin(int percent) { m_percentMin = percent; }
    public void setPercentMax(int percent) { m_percentMax = percent; }
    public void setShowValue(boolean show) { m_bShowValue = show; }
    public void setMinPoint(QB point) { m_minPoint = point; }
    public void setMaxPoint(QB point) { m_maxPoint = point; }
    public void setBarColor(Color color) { m_barColor = color; }
}
