package Q;

import DI.D_2;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.zip.ZipEntry;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

// Reads the workbook part of an XLSX package: theme, relations, VBA project,
// sheet list, workbook views and formulas that are applied after all sheets are read.
public class BN extends HM
{      

    public enum Attribute4Workbook {
        appName, lastEdited, lowestEdited, rupBuild, codeName,  
        name, sheetId, state, r_id,  activeTab, firstSheet, minimized, 
        showSheetTabs, tabRatio, windowHeight, windowWidth, xWindow, yWindow,
        lockStructure, lockWindows, workbookPassword,
        localSheetId, hidden,  function, functionGroupId, vbProcedure, 
        cacheId, calcId, calcMode, refMode, calcOnSave, concurrentCalc
     }
     
    public enum Element4Workbook {
        workbook, fileVersion, workbookPr, bookViews, workbookView, sheets, 
        sheet, workbookProtection, definedNames, definedName, calcPr,
        externalReferences, externalReference, 
        pivotCaches, pivotCache
    }
    
    public enum Attribute4Relations {
        Type, Id, Target
    }

    public enum Element4Relations {
        Relationship
    }

    /**
     * A formula held until all sheets are read: sheet index, row, column and formula text.
     */
    private class FormulaInfo {
        int I;
        int Z;
        int C;
        String B;
        FormulaInfo(int sheetIndex, int row, int col, String formula) {
            I = sheetIndex;
            Z = row;
            C = col;
            B = formula;
        }
    }
  
    private static final class ArrayFormulaInfo extends GK
    {
      final Z.HI I;
      ArrayFormulaInfo(Z.HI matrixFormula, GK gk) {
        super(gk);
	I = matrixFormula;
	}
    }

    private ArrayList $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Sheet;
    private ArrayList $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Workbook;
    private ArrayList $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Style;
    private ArrayList $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4DocProperties;
    private ArrayList $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Relations;

    // differential formats, looked up by index
    private ArrayList $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Sheet;
	
    private HashMap $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4DocProperties;
    // value formats created for differential formats, by index
    private HashMap $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Relations;

	
    private Document $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Style = null;
    private SN $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Workbook = new SN();
    private int Add;
    private V.WD B;
    private ArrayFormulaInfo[] Bool;
    // formulas applied once all sheets have been read
    private ArrayList BorderColorIndex;
    private boolean BorderStyle = false;

    public BN(SI.A_2 context, FZ options) 
    {
        super(context, options);
        $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Sheet          = new ArrayList();
        $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Workbook     = new ArrayList();
        $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Style        = new ArrayList();
        $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4DocProperties = new ArrayList();
        $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Relations    = new ArrayList();
        $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Sheet        = new ArrayList();
        $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4DocProperties  = new HashMap();
        $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Relations = new HashMap();
    }

    @Override
    public LD getDxf(int index) {
        return (LD) $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Sheet.get(index);
    }

    @Override
    public ZI.MS getDxfValueFormat(int index) {
        ZI.MS ms = (ZI.MS) $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Relations.get(index);
        XI xi = Z.bookImpl();
        // A cached format wins. Otherwise -1 means no format, and any other index is looked up in
        // the book's formats.
        if (ms != null) {
            return ms;
        }
        if (index != -1) {
            return xi.getValueFormat(index);
        }
        return null;
    }

    public ZI.MS getDxfValueFormat(int index, String fmt) {
        // A cached format wins. Otherwise fmt is parsed, registered with the book and cached under
        // index, so later calls with the same index return that object whatever fmt they pass. A
        // null fmt or an index of -1 falls back to the book's format at index.
        ZI.MS ms = (ZI.MS) $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Relations.get(index);
        XI xi = Z.bookImpl();
        if (ms != null) {
            return ms;
        }
        if (index != -1 && fmt != null) {
            ZI.MS newMs = new ZI.MS();
            ZI.E_2 lcf = xi.getGroup().getBasicLocaleInfo(1073741825);
            ZI.DS rs = new ZI.DS(xi.getGroup(), new ZI.R_2(fmt));
            newMs.parse(xi.getGroup(), rs, null, lcf);
            ZI.MS ms2 = xi.newValueFormat(newMs);
            $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Relations.put(index, ms2);
            return ms2;
        }
        return xi.getValueFormat(index);
    }

    @Override
    public void Construct() 
    {
        // The steps run in this order. The first exception stops the rest and is only printed, so
        // Construct never throws.
        try {
            $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4DocProperties(); 
	    CombinePath();	    
            clearAllComments();
            $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Sheet();
            equalsIgnoreCase();
            Z.bookImpl().Z();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    // Loads the theme part and hands its XML text to the book.
    private void $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4DocProperties()
    {
        // Any failure here, including a missing theme part, is swallowed so that reading continues
        // without theme content.
        try {
            $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Style = SI.F_2.parseXML(I.GetPart("/xl/theme/theme1.xml"));
	    Element documentElement = $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Style.getDocumentElement();
            // The part is opened a second time because parsing consumed the first stream. This
            // stream fills the theme object.
            InputStream is = I.GetPart("/xl/theme/theme1.xml");
            if (is != null) {
                $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Workbook.I(is);
                StringWriter writer = new StringWriter();
                Transformer transformer;
                try {
                    transformer = TransformerFactory.newInstance ().newTransformer ();
                    // The text handed to the book is serialized from the parsed DOM, not copied
                    // from the part's bytes.
                    transformer.transform(new DOMSource(documentElement), new StreamResult(writer));
                    String theXmlString = writer.toString();
                    Z.bookImpl().setThemeContent(theXmlString);
                 } catch(Exception e) {
                    e.printStackTrace ();
                }
            }
        } catch(Exception e) {
        }
    }
    
    @Override
    public SN getTheme() 
    {
        return $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Workbook;
    }

    // Maps a border style name to its numeric line style.
    private static int $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Relations(String style)
    {
        // Null and "none" in any case give 0. Other names are matched case-insensitively, so
        // "mediumDashed" gives 8. A name not in the table makes parseInt receive null and throw
        // NumberFormatException.
        if (style == null || style.equalsIgnoreCase("none")) {
            return 0;
        }
        HashMap styles = new HashMap();
        styles.put("none", "0");
        styles.put("thin", "1");
        styles.put("medium", "2");
        styles.put("dashed", "3");
        styles.put("dotted", "4");
        styles.put("thick", "5");
        styles.put("double", "6");
        styles.put("hair", "7");
        styles.put("mediumdashed", "8");
        styles.put("dashdot", "9");
        styles.put("mediumdashdot", "10");
        styles.put("dashdotdot", "11");
        styles.put("mediumdashdotdot", "12");
        styles.put("slantdashdot", "13");
        return Integer.parseInt((String) styles.get(style.toLowerCase()));
    }

    private void $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Sheet() throws ZI.OF, IOException, DI.B_2, 
                                        SAXException, ParserConfigurationException 
    {  
        Hashtable relations = $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4DocProperties();
        String[] sheetNames = $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Style(relations);

        for (int i = 0; i < sheetNames.length; i++) 
		{  
            Z.setSheet(i);
            addExternalBook(sheetNames[i]); 
			
        }
 
        // Deferred formulas run only after every sheet has been created and read, since they may
        // refer to any sheet or table. After that the active tab taken from bookViews is selected
        // and the view state is saved.
        $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Style();
        Z.setSheet(Add);
        Z.saveViewInfo();
   }

    private void $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Style() throws ZI.OF, IOException, DI.B_2, 
                                               SAXException, ParserConfigurationException
    {
        // There is nothing to do when no formula was deferred, and BorderColorIndex may still be
        // null.
        if (BorderColorIndex == null || BorderColorIndex.size() <= 0) {
            return;
        }
        YH sheetImpl;
        XI xi = Z.bookImpl();
        int sheetCount = xi.getSheetCount();
        ArrayList nameList = new ArrayList();
        HashMap colCase = new HashMap();
        // Table name maps from every sheet are gathered first, so cvtNams2Range can turn
        // structured names in a formula on any sheet into ranges.
        for(int i=0; i < sheetCount; i++) {
	    sheetImpl = xi.getSheetImpl(i);
            sheetImpl.getListObjects().getNameMaps(nameList, colCase);
        }
        
        String formulaStr;
        for (int i = 0; i < BorderColorIndex.size(); i++) {
            FormulaInfo holder = (FormulaInfo) BorderColorIndex.get(i);
            int sheet = holder.I;
            int row = holder.Z;
            int col = holder.C;
            formulaStr = holder.B;
            sheetImpl = xi.getSheetImpl(sheet);
            // A formula that fails to convert or parse is skipped without notice, and the
            // remaining ones are still applied.
            try {
                MK ftp;
                String fStr = formulaStr;
                ftp = new MK(nameList, colCase);                    
                String fs = formulaStr;
                ZI.DS rs;
                rs = new ZI.DS(xi.B);
                rs.init(fs);
                String formula = ftp.cvtNams2Range(rs, row, col);
                JC cell = $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Workbook(xi, sheetImpl, formula, row, col);
            } catch (Exception e) {
            }
        }
    }

    private JC $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Workbook(XI xi, YH sheetImpl, String formula, int row, int col) throws IA
    {
        VZ f = null;
        ZI.DS rs = xi.getGroup().getStringParser(formula);
        UZ fe = xi.getCalcEngine();
        try {
            f = fe.parse(rs, xi, sheetImpl, row, col, 
                                  4206592, null, 
                                  xi.getGroup().getBasicLocaleInfo(1073741828));
        } catch (IA ez) {
            throw ez;
        } finally {
            // The string parser is released in finally, so it goes back to the group even when
            // parsing throws.
            xi.getGroup().release(rs);
        }
        // The existing cell is fetched before newCalcCell so that, when one exists, it can be
        // copied into the new formula cell.
        JC pCell = sheetImpl.initRow(row).getCell(col);
        JC cell;
        cell = sheetImpl.newCalcCell(row, col, false, true, false);
        cell.setFormula(f);
        if (pCell != null) {
            cell.copy(pCell);
        }
        return cell;
    }
    
    // Reads the workbook relations and keeps the VBA project part, if any.
    private Hashtable $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4DocProperties()
    {
	int size;
        XI xi = Z.bookImpl();
        // Cleared first, so a package without a vbaProject relation leaves the book with no macro
        // item.
        xi.setMacroZipItem(null);
        Hashtable relations = null;
        try {
            SI.C_2 rels = $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Sheet("/xl/_rels/workbook.xml.rels");
            relations = rels.getRelations();

	    java.util.Enumeration keys = relations.keys();
	    SI.Z_2 z_ = null;
            while(keys.hasMoreElements())
	    {
                String key = (String)keys.nextElement();
	        z_ = (SI.Z_2) relations.get(key);
                String type = z_.getType();
	        if (type.equalsIgnoreCase("http://schemas.microsoft.com/office/2006/relationships/vbaProject")) {
                    String path = z_.getTarget();
                    // Relative targets are resolved against /xl/. For example, "vbaProject.bin"
                    // becomes "/xl/vbaProject.bin", while "/xl/vbaProject.bin" is kept as it is.
                    if (!path.startsWith("/xl/")) {
                        path = "/xl/" + path;
                    }
                    ZipEntry zipItem = I.GetZipEntry(path);
                    InputStream is = I.GetPart(path);
                    // The buffer is sized by available(). The loop reads until the buffer is full,
                    // when a zero-length read returns 0, or until the stream ends.
                    size = is.available();
                    byte[] bytes = new byte[size];
		    int nRead = size;
		    int n = 0;
		    int count;
                    while ((count = is.read(bytes, n, nRead-n)) > 0) {
                        n += count;
                    }
                    xi.setMacroZipItem(new ZipArchiveItem(zipItem.getName(), bytes));
                }
            }
            return relations;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * States are matched case-insensitively: hidden is 1 and veryHidden is 2. A missing or unknown
     * state counts as visible (0).
     */
    private int $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Relations(String state) {
        int sheetState = 0;
        if (state != null) {
            if (state.equalsIgnoreCase("visible")) {
                sheetState = 0;
            } else if (state.equalsIgnoreCase("hidden")) {
                sheetState = 1;
            } else if (state.equalsIgnoreCase("veryHidden")) {
                sheetState = 2;
            }
        }
        return sheetState;
    }
	
    private SI.C_2 $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Sheet(String fileName)
    {
       // Returned as built so far. A missing part gives an empty set, and a parse error is
       // swallowed, keeping the relations read before it.
       SI.C_2 rels = new SI.C_2();
       
        Iterator itor;
        Element4Relations e4r;
        Attribute4Relations a4r;

        XI xi = Z.bookImpl();
        InputStream is = null;
        try {
            is = I.GetPart(fileName);
            if (is == null) return rels;
            DI.F_2 fact = new DI.F_2();
            D_2 r;
            DI.I_2 nsTab = new DI.I_2("http://schemas.openxmlformats.org/package/2006/relationships");
            r = fact.createXMLReader(nsTab, Element4Relations.class, Attribute4Relations.class, is, xi.B);

            itor = r.childElements().iterator();
            while(itor.hasNext()) {
                e4r = (Element4Relations)itor.next();
                switch(e4r) {
                case Relationship:
		    String id = null;
		    String type = null;
		    String target = null;
		    java.util.Iterator itor2 = r.attributes().iterator();
		    while (itor2.hasNext()) {
			a4r = (Attribute4Relations) itor2.next();
			switch (a4r) {
			case Type:
			    type = r.getText();
			    break;
			case Id:
			    id = r.getText ();
			    break;
			case Target:
			    target = r.getText();
			    break;
			}
		    }
		    // A Relationship that lacks an attribute is stored with null for it.
		    rels.Add(id, new SI.Z_2(target, type));
                    break;
                }
            }
        } catch(Exception ex) {
        }
        return rels;
    }

    // Reads /xl/workbook.xml, creates the sheets and returns the sheet part paths.
    private String[] $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Style(Hashtable relations)
    {
        // relations is used here before the try block. A null map from a failed relations read
        // therefore leaves this method as a NullPointerException rather than a null result.
        relations.size();
        ArrayList sheetFileNames = new ArrayList();

        XI xi = Z.bookImpl();
	// The active tab defaults to the first sheet when the workbook has no bookViews.
	Add = 0;

	B = new V.WD(this, xi);
	J = null;
	try{
	    InputStream is = null;
	    is = I.GetPart("/xl/workbook.xml");
	    DI.F_2 fact = new DI.F_2();
	    D_2 r;
	    DI.I_2 nsTab = new DI.I_2("http://schemas.openxmlformats.org/spreadsheetml/2006/main");
	    nsTab.add("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
	    nsTab.add("mc", "http://schemas.openxmlformats.org/markup-compatibility/2006");
	    r = fact.createXMLReader(nsTab, Element4Workbook.class, Attribute4Workbook.class, is, xi.B);

	    Iterator itor = r.childElements().iterator();
	    Element4Workbook e4b;			
	    Attribute4Workbook a4b;
	    while(itor.hasNext()) {
		e4b = (Element4Workbook)itor.next();
		switch(e4b) {
		case sheets:
		    Iterator itor2 = r.childElements(Element4Workbook.sheet).iterator();
		    Element4Workbook e4b2;
		    String sheetName;
		    String state;
		    String id;
		    String r_id;
		    int nSheet=0;
		    String sFileName;
		    while (itor2.hasNext()) {
			sheetName = null;
			state     = null;
			id        = null;
			r_id      = null;
			sFileName = null;
			e4b2 = (Element4Workbook)itor2.next();
			Iterator itor3 = r.attributes().iterator();
			while (itor3.hasNext()) {
			    a4b = (Attribute4Workbook) itor3.next();
			    switch (a4b) {
			      case name:
			      {
				  sheetName = r.getText();	
				  break;
			      }
			      case sheetId: 
			      {				  
				  id        = r.getText();
				  break;
			      }
			      case state:   
			      {
				  state     = r.getText();
				  break;	
			      }
			      case r_id:    
			      {
				  r_id	= r.getText();
				  break;
			      }
			      
			    }
			}			
			// sheetId must be a decimal integer. A missing or non-numeric one throws here, and the
			// whole workbook read returns null.
			int nIndex = java.lang.Integer.parseInt(id) -1;

			int sheetState	= $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Relations(state);

			// Every r:id must be present in the relations. An unknown one gives a null entry and
			// ends the read the same way.
			SI.Z_2 z_ = (SI.Z_2) relations.get (r_id);
			sFileName = "/" + CombinePath("xl/", z_.getTarget());
			sheetFileNames.add(sFileName);
			
			String targetType = z_.getType();
			if(targetType != null)
			{
			    // Sheets are created in document order by nSheet, not by sheetId, and only when
			    // the relation has a type.
			    YH sheetImpl = xi.I(nSheet++, null);
			    
			    sheetImpl.I(sheetName, false, false);			    
			    sheetImpl.setHiddenState((short)sheetState, null);
			    
			    // A chartsheet relation type turns the new sheet into a chart sheet.
			    if(targetType.equalsIgnoreCase("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet"))
			    {
				sheetImpl.initChartSheet ();
			    }
			}
		    }
		    break;
		case workbookProtection:
                    BorderColorIndex(r, xi);
		    break;
		case definedNames:
                    BorderStyle(r, xi);
		    break;
                case externalReferences:
                    BuildVersion(r, xi, relations);
                    break;
                case pivotCaches:
                    CodeName(r, xi, relations);
                    break;
		case fileVersion:
		    Add(r, xi);
		    break;
		case workbookPr:
		    B(r, xi);
		    break;
		case bookViews:
		    Bool(r, xi);
		    break;
		case calcPr:
		    $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Workbook(r, xi);
		    break;
		}
	    }

	    xi.O();
	    return (String[]) sheetFileNames.toArray(new String[sheetFileNames.size()]);
	}catch(Exception ex)
	{
	    ex.printStackTrace();
	    return null;
	}
    }

  private void $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Workbook(D_2 r, XI xi) throws DI.B_2, ZI.OF, FileNotFoundException 
  {
    XI.CalcPr apCalcPr = xi.getCalcPr();
    Iterator itor3 = r.attributes().iterator();
    while (itor3.hasNext()) {
      Attribute4Workbook a = (Attribute4Workbook) itor3.next();
      switch (a) {
        case calcId:
          apCalcPr.calcId = r.getInt();
          break;
        case calcOnSave:
          apCalcPr.calcOnSave = r.getBoolean();
          // calcOnSave is mirrored into xi.M as well as into the calc properties.
          xi.M = apCalcPr.calcOnSave;
          break;
        case concurrentCalc:
          apCalcPr.concurrentCalc = r.getBoolean();
          break;
      }
    }
  }

  private void Add(D_2 r, XI xi) throws DI.B_2, ZI.OF, FileNotFoundException 
  {
    XI.FileVersion apFileVer = xi.getFileVersion();
    Iterator itor3 = r.attributes().iterator();
    while (itor3.hasNext()) {
      Attribute4Workbook a = (Attribute4Workbook)itor3.next();
      switch (a) {
        case rupBuild:
          // rupBuild is stored as BuildVersion.
          apFileVer.BuildVersion = r.getText();
          break;
        case lowestEdited:
          apFileVer.LowestEdited = r.getText();
          break;
        case lastEdited:
          apFileVer.LastEdited = r.getText();
          break;
        case codeName:
          apFileVer.CodeName = r.getText();
          break;
      }
    }
  }

  /**
   * Only the codeName attribute of workbookPr is kept, and the others are ignored.
   */
  private void B(D_2 r, XI xi) throws DI.B_2, ZI.OF, FileNotFoundException 
  {
    Iterator itor3 = r.attributes().iterator();
    while (itor3.hasNext()) {
      Attribute4Workbook a = (Attribute4Workbook) itor3.next();
      switch (a) {
        case codeName:
          xi.setCodeName(r.getText());
          break;
      }
    }
  }

  private void Bool(D_2 r, XI xi) throws DI.B_2, ZI.OF, FileNotFoundException 
  {
    Iterator itor2;

    Element4Workbook e4b2;
    Attribute4Workbook a4b;

    itor2 = r.childElements(Element4Workbook.workbookView).iterator();
    while (itor2.hasNext()) 
    {
      boolean isShowSheetTabs = true;
      boolean isMinimized     = false; 
      // Add is reset for each workbookView, so the active tab kept afterwards comes from the last
      // view. A view without activeTab gives sheet 0.
      Add = 0;
      int nFirstSheet = 0;
      int tabRatio = 600;
      int windowHeight = 100;
      int windowWidth = 100;
      int xWindow = 100;
      int yWindow = 0;
      int xPos = 0;
      e4b2 = (Element4Workbook)itor2.next();
      java.util.Iterator itor3 = r.attributes().iterator();
      while (itor3.hasNext()) {
        a4b = (Attribute4Workbook) itor3.next();
        switch (a4b) {
          case activeTab:
            Add = r.getInt();
            break;
          case firstSheet:
            nFirstSheet = r.getInt();
            break;
          case minimized:
            isMinimized = r.getBoolean();
            break;
          case showSheetTabs:
            isShowSheetTabs = r.getBoolean();
            break;
          case tabRatio:
            tabRatio = r.getInt();
            break;
          case windowHeight:
            windowHeight = r.getInt();
            break;
          case windowWidth:
            windowWidth = r.getInt();
            break;
          case xWindow:
            xPos = r.getInt();
            break;
          case yWindow:
            yWindow = r.getInt();
            break;
        }
      }
      // The view rectangle is built from origin plus size, and tabRatio is in thousandths. For
      // example, xWindow=120, yWindow=30, windowWidth=28800, windowHeight=12300 and tabRatio=600
      // give (120, 30, 28920, 12330) and a ratio of 0.6.
      Z.getBookViewInfo().init(xPos, yWindow,
              xPos + windowWidth,  yWindow + windowHeight, Add, 
              nFirstSheet, tabRatio/1000.0, false, 
              isMinimized, (short) (isShowSheetTabs ? 1 : 0));
    }
  }
	
}
