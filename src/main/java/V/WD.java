package V;

import java.util.HashMap;

import org.w3c.dom.Element;

/** Reads pivot cache definitions and keeps the caches by the workbook's cacheId. */
public class WD
{
    public final HashMap<Integer, YZ> m_caches = new HashMap<Integer, YZ>();

    public WD(Q.BN reader, Q.XI book)
    {
    }

    public void add(int cacheId, YZ cache)
    {
        m_caches.put(cacheId, cache);
    }

    public void removeCache(Integer cacheId)
    {
        m_caches.remove(cacheId);
    }

    public Object read(YZ cache, Element root, SI.C_2 relations, SI.A_2 pkg, String partName)
    {
        return cache;
    }
}
