package Q;

import java.awt.Color;

/** A colour scale threshold with its colour. */
public class BB extends QB
{
    public Color m_color;

    public void setFormatColorRGB(Color color)
    {
        m_color = color;
    }
}
