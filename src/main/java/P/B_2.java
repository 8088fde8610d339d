/*
 * Holds the built-in document properties, the seven text ones and three dates, each set through a
 * setter that only assigns its field. Unset properties stay null.
 */
package P;

import java.util.Date;

/** The built-in document properties. */
public class B_2
{
    public String m_title, m_subject, m_author, m_keywords, m_comments, m_lastAuthor, m_category;
    public Date m_creationDate, m_lastSaveDate, m_lastPrinted;

    public void setTitle(String s) { m_title = s; }
    public void setSubject(String s) { m_subject = s; }
    public void setAuthor(String s) { m_author = s; }
    public void setKeywords(String s) { m_keywords = s; }
    public void setComments(String s) { m_comments = s; }
    public void setLastAuthor(String s) { m_lastAuthor = s; }
    public void setCategory(String s) { m_category = s; }
    public void setCreationDate(Date d) { m_creationDate = d; }
    public void setLastSaveDate(Date d) { m_lastSaveDate = d; }
    public void setLastPrinted(Date d) { m_lastPrinted = d; }
}
