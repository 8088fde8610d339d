package SI;

import java.util.ArrayList;
import java.util.Hashtable;

/** The relationships of one part, by id. */
public class C_2
{
    private final Hashtable<String, Z_2> m_relations = new Hashtable<String, Z_2>();
    // ids in document order, so lookups by type find targets in that order
    private final ArrayList<String> m_ids = new ArrayList<String>();

    public Hashtable getRelations()
    {
        return m_relations;
    }

    public void Add(String id, Z_2 relation)
    {
        if (id == null) return;
        if (m_relations.put(id, relation) == null) m_ids.add(id);
    }

    public Z_2 getRelation(String id)
    {
        return id == null ? null : m_relations.get(id);
    }

    public String getTarget(String id)
    {
        Z_2 relation = getRelation(id);
        return relation == null ? null : relation.getTarget();
    }

    /** The target of the first relationship of that type, or null. */
    public String FindRelationByContentType(String type)
    {
        ArrayList<String> targets = FindRelationByContentTypes(type);
        return targets.isEmpty() ? null : targets.get(0);
    }

    /** The targets of every relationship of that type. */
    public ArrayList<String> FindRelationByContentTypes(String type)
    {
        ArrayList<String> targets = new ArrayList<String>();
        for (String id : m_ids)
        {
            Z_2 relation = m_relations.get(id);
            if (type.equalsIgnoreCase(relation.getType())) targets.add(relation.getTarget());
        }
        return targets;
    }
}
