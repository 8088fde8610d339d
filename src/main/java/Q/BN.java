/*
 * Builds the in-memory book from an XLSX package. Construct reads the theme first, then
 * styles.xml, then the shared strings, then the workbook and every worksheet, and finally the
 * document properties. The order matters because sheet cells look up the font, fill, border,
 * cellFormats and dxfs lists and the sharedStrings list by index, and all of these are filled in
 * the earlier steps. The workbook step maps relationship ids to part targets, creates the sheets
 * in workbook.xml order and returns their part paths; each path is then read by readWorksheet
 * after Z.setSheet is called with the same position. Cell formulas that fail to parse are queued
 * in deferredFormulas and parsed again once every sheet exists, with table names turned into
 * ranges. Array formulas are tracked per column in arrayFormulasByColumn, which readSheetData and
 * readCellFormula share while one sheet is being read.
 */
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
import DI.B_2;
import DI.F_2;
import DI.I_2;
import N.PI;
import P.GI;
import P.P_2;
import P.S_2;
import SI.C_2;
import ZI.OF;
import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;



// Reads the workbook part of an XLSX package: theme, relations, VBA project,
// sheet list, workbook views and formulas that are applied after all sheets are read.
public class BN extends HM
{      

    /**
     * Attribute names that readWorkbook and its helper readers switch on. r_id is the value they
     * look up in the relations table built from workbook.xml.rels. The attributes appName, hidden,
     * calcMode and refMode are listed but have no case in the readers shown, so they are read
     * past.
     */
    public enum Attribute4Workbook {
        appName, lastEdited, lowestEdited, rupBuild, codeName,  
        name, sheetId, state, r_id,  activeTab, firstSheet, minimized, 
        showSheetTabs, tabRatio, windowHeight, windowWidth, xWindow, yWindow,
        lockStructure, lockWindows, workbookPassword,
        localSheetId, hidden,  function, functionGroupId, vbProcedure, 
        cacheId, calcId, calcMode, refMode, calcOnSave, concurrentCalc
     }
     
    /**
     * Element names handled while walking workbook.xml. readWorkbook switches on the top-level
     * ones. sheet, workbookView, definedName, externalReference and pivotCache are only reached
     * through the filtered childElements calls in the helper readers. Any child that has no case
     * in the switch is skipped.
     */
    public enum Element4Workbook {
        workbook, fileVersion, workbookPr, bookViews, workbookView, sheets, 
        sheet, workbookProtection, definedNames, definedName, calcPr,
        externalReferences, externalReference, 
        pivotCaches, pivotCache
    }
    
    /**
     * Attribute names of a Relationship element in any .rels part. readRelationsPart gathers Type
     * and Target and stores them under Id.
     */
    public enum Attribute4Relations {
        Type, Id, Target
    }

    /**
     * Relationship is the only child of a .rels root that readRelationsPart handles.
     */
    public enum Element4Relations {
        Relationship
    }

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
  
    /**
     * Pairs a parsed array formula, kept in I, with the area it covers. The area passed to the
     * constructor goes to the GK base, and readSheetData calls contains() on that base to decide
     * whether a later cell in the same column still lies inside the array.
     */
    private static final class ArrayFormulaInfo extends GK
    {
      final Z.HI I;
      ArrayFormulaInfo(Z.HI matrixFormula, GK gk) {
        super(gk);
	I = matrixFormula;
	}
    }

    /**
     * Shared strings in sharedStrings.xml order. A cell of type s uses its v value as a position
     * in this list. An entry is an N.NI when the string has text runs, and a ZI.R_2 otherwise.
     */
    private ArrayList sharedStrings;
    /**
     * Fonts from styles.xml in document order. readCellXf uses an xf's fontId as a position in
     * this list, and readFonts passes entry 0 on as the book's default font.
     */
    private ArrayList styleFonts;
    /**
     * Fill entries looked up by an xf's fillId. readFills adds one entry for each child element of
     * every fill element.
     */
    private ArrayList styleFills;
    /**
     * Border definitions in document order, looked up by an xf's borderId. Each entry keeps its
     * sides in fixed slots: top 0, bottom 1, left 2, right 3, diagonal 4.
     */
    private ArrayList styleBorders;
    /**
     * Cell styles built from cellXfs, in order. A cell's s attribute, a row's s attribute and a
     * column's style attribute all use their value as a position in this list.
     */
    private ArrayList cellFormats;

    // differential formats, looked up by index
    private ArrayList dxfs;
	
    /**
     * Custom number format codes keyed by the numFmtId text. readCellXf checks this map first and
     * only falls back to the book's built-in format with that number when the id is missing here.
     */
    private HashMap customNumberFormats;
    // value formats created for differential formats, by index
    private HashMap dxfValueFormats;

	
    /**
     * DOM of theme1.xml. readTheme builds it to produce the XML text it hands to the book, and
     * readWorksheet sets it back to null in its finally block.
     */
    private Document themeDocument = null;
    /**
     * Theme loaded by readTheme. readColor resolves a theme attribute to an RGB value through
     * getThemeColor on this object.
     */
    private SN workbookTheme = new SN();
    /**
     * Active tab index taken from the book views. readWorkbookAndSheets selects this sheet again
     * after every sheet has been read, before the view info is saved.
     */
    private int activeTab;
    /**
     * Created fresh in readWorkbook. readPivotCaches registers each cache under its cacheId here,
     * and readPivotTables hands the same object to each pivot table reader so the caches can be
     * found later.
     */
    private V.WD pivotCacheReader;
    /**
     * For each column index, the array formula whose area last covered that column on the current
     * sheet, or null. readWorksheet resets it to an empty array for every sheet, and both
     * readSheetData and readCellFormula grow it when a column lies past its end.
     */
    private ArrayFormulaInfo[] arrayFormulasByColumn;
    // formulas applied once all sheets have been read
    private ArrayList deferredFormulas;

    /**
     * All style and string lists start empty. deferredFormulas stays null until the first formula
     * fails to parse, and pivotCacheReader is created in readWorkbook.
     */
    public BN(SI.A_2 context, FZ options) 
    {
        super(context, options);
        sharedStrings          = new ArrayList();
        styleFonts     = new ArrayList();
        styleFills        = new ArrayList();
        styleBorders = new ArrayList();
        cellFormats    = new ArrayList();
        dxfs        = new ArrayList();
        customNumberFormats  = new HashMap();
        dxfValueFormats = new HashMap();
    }

    /**
     * Returns the dxf at the given position, such as a cfRule's dxfId. An index outside the list
     * makes ArrayList.get throw IndexOutOfBoundsException.
     */
    @Override
    public LD getDxf(int index) {
        return (LD) dxfs.get(index);
    }

    /**
     * Prefers a value format that the two-argument overload has already built and cached for this
     * index. Otherwise it returns the book's value format with the same number, and an index of -1
     * gives null.
     */
    @Override
    public ZI.MS getDxfValueFormat(int index) {
        ZI.MS ms = (ZI.MS) dxfValueFormats.get(index);
        XI xi = Z.bookImpl();
        if (ms != null) {
            return ms;
        }
        if (index != -1) {
            return xi.getValueFormat(index);
        }
        return null;
    }

    /**
     * Builds a value format from the dxf's format code the first time an index is seen and caches
     * it, so later calls with the same index reuse it. When the index is -1 or the code is null,
     * nothing is built and the book's getValueFormat result for the index is returned instead,
     * even for -1.
     */
    public ZI.MS getDxfValueFormat(int index, String fmt) {
        ZI.MS ms = (ZI.MS) dxfValueFormats.get(index);
        XI xi = Z.bookImpl();
        if (ms != null) {
            return ms;
        }
        if (index != -1 && fmt != null) {
            ZI.MS newMs = new ZI.MS();
            ZI.E_2 lcf = xi.getGroup().getBasicLocaleInfo(1073741825);
            ZI.DS rs = new ZI.DS(xi.getGroup(), new ZI.R_2(fmt));
            newMs.parse(xi.getGroup(), rs, null, lcf);
            // The format returned by newValueFormat, not newMs itself, is the one cached and
            // returned.
            ZI.MS ms2 = xi.newValueFormat(newMs);
            dxfValueFormats.put(index, ms2);
            return ms2;
        }
        return xi.getValueFormat(index);
    }

    /**
     * Runs the read steps in a fixed order. The theme comes first because readColor needs theme
     * colors while styles are read. Styles and shared strings come before the sheets because cells
     * look them up by index. An exception in any step skips all later steps and is only printed.
     */
    @Override
    public void Construct() 
    {
        try {
            readTheme(); 
	    readStyles();	    
            readSharedStrings();
            readWorkbookAndSheets();
            readDocumentProperties();
            Z.bookImpl().Z();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    // Loads the theme part and hands its XML text to the book.
    private void readTheme()
    {
        // theme1.xml is fetched twice: once to build the DOM that is turned back into text, and
        // once as a stream for workbookTheme. Any exception is swallowed by the outer catch, so
        // loading goes on without theme data.
        try {
            themeDocument = SI.F_2.parseXML(I.GetPart("/xl/theme/theme1.xml"));
	    Element documentElement = themeDocument.getDocumentElement();
            InputStream is = I.GetPart("/xl/theme/theme1.xml");
            if (is != null) {
                workbookTheme.I(is);
                StringWriter writer = new StringWriter();
                Transformer transformer;
                try {
                    // The default Transformer copies the theme DOM unchanged into XML text, which
                    // the book keeps as a string.
                    transformer = TransformerFactory.newInstance ().newTransformer ();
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
        return workbookTheme;
    }

    // Maps a border style name to its numeric line style.
    private static int parseBorderStyle(String style)
    {
        // A null style and none, in any case, both give 0 before the name table is consulted.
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
        // The lookup ignores case because the name is lowercased first; for example mediumDashDot
        // becomes mediumdashdot and gives 10. A name missing from the table gives null, and
        // Integer.parseInt then throws NumberFormatException.
        return Integer.parseInt((String) styles.get(style.toLowerCase()));
    }

    /**
     * The relations must be read first because readWorkbook resolves each sheet's r:id through
     * them. The array it returns holds part paths, not sheet names. If it is null,
     * sheetNames.length throws and Construct prints the exception.
     */
    private void readWorkbookAndSheets() throws ZI.OF, IOException, DI.B_2, 
                                        SAXException, ParserConfigurationException 
    {  
        Hashtable relations = readWorkbookRelations();
        String[] sheetNames = readWorkbook(relations);

        // Z.setSheet(i) is called before readWorksheet for each path, and path i was collected for
        // the i-th sheet element in readWorkbook, so both lists have to stay in the same order.
        for (int i = 0; i < sheetNames.length; i++) 
		{  
            Z.setSheet(i);
            readWorksheet(sheetNames[i]); 
			
        }
 
        // Deferred formulas are retried only after the loop, once every sheet and its table parts
        // exist, so a formula that names a table on a later sheet can be resolved.
        applyDeferredFormulas();
        // activeTab was set by readBookViews; the view info is saved after that sheet has been
        // selected.
        Z.setSheet(activeTab);
        Z.saveViewInfo();
   }

    /**
     * Gives every formula that failed during readCellFormula a second chance. Table name maps are
     * gathered from all sheets, each formula's names are converted to ranges, and the result is
     * installed at its original cell.
     */
    private void applyDeferredFormulas() throws ZI.OF, IOException, DI.B_2, 
                                               SAXException, ParserConfigurationException
    {
        // There is nothing to do when no formula was deferred, and deferredFormulas may still be
        // null.
        if (deferredFormulas == null || deferredFormulas.size() <= 0) {
            return;
        }
        // The name and column maps of every sheet's list objects are collected into one pair of
        // collections, so a formula on any sheet can refer to a table on any other.
        YH sheetImpl;
        XI xi = Z.bookImpl();
        int sheetCount = xi.getSheetCount();
        ArrayList nameList = new ArrayList();
        HashMap colCase = new HashMap();
        for(int i=0; i < sheetCount; i++) {
	    sheetImpl = xi.getSheetImpl(i);
            sheetImpl.getListObjects().getNameMaps(nameList, colCase);
        }
        
        String formulaStr;
        // Each entry is parsed again on its own sheet, at its own row and column. Any failure is
        // swallowed, so that cell stays as readSheetData left it, holding the cached value without
        // a formula.
        for (int i = 0; i < deferredFormulas.size(); i++) {
            FormulaInfo holder = (FormulaInfo) deferredFormulas.get(i);
            int sheet = holder.I;
            int row = holder.Z;
            int col = holder.C;
            formulaStr = holder.B;
            sheetImpl = xi.getSheetImpl(sheet);
            try {
                MK ftp;
                ftp = new MK(nameList, colCase);                    
                String fs = formulaStr;
                ZI.DS rs;
                rs = new ZI.DS(xi.B);
                rs.init(fs);
                // The formula text goes through cvtNams2Range with the collected maps before
                // applyFormulaText parses it.
                String formula = ftp.cvtNams2Range(rs, row, col);
                JC cell = applyFormulaText(xi, sheetImpl, formula, row, col);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Parses formula at row and col on sheetImpl and installs the result in a new calc cell,
     * copying over whatever cell existed there before. A parse failure is rethrown as IA once the
     * string parser has been released.
     */
    private JC applyFormulaText(XI xi, YH sheetImpl, String formula, int row, int col) throws IA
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
            // The parser taken from getStringParser is released whether parsing succeeds or
            // throws.
            xi.getGroup().release(rs);
        }
        // initRow makes sure the row exists. The earlier cell is fetched before newCalcCell runs
        // so that its contents can be copied onto the new formula cell.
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
    private Hashtable readWorkbookRelations()
    {
	// Returns the workbook's relation table, or null on any failure. readWorkbook calls
	// relations.size() first, so a null result makes it throw into its own catch and return null
	// as well.
	int size;
        XI xi = Z.bookImpl();
        // The macro item is cleared first, so a workbook without a vbaProject relation ends up
        // with none.
        xi.setMacroZipItem(null);
        Hashtable relations = null;
        try {
            SI.C_2 rels = readRelationsPart("/xl/_rels/workbook.xml.rels");
            relations = rels.getRelations();

	    java.util.Enumeration keys = relations.keys();
	    SI.Z_2 z_ = null;
            while(keys.hasMoreElements())
	    {
                String key = (String)keys.nextElement();
	        z_ = (SI.Z_2) relations.get(key);
                String type = z_.getType();
	        // Only the vbaProject relationship type is acted on; all other relations are simply
	        // returned to the caller.
	        if (type.equalsIgnoreCase("http://schemas.microsoft.com/office/2006/relationships/vbaProject")) {
                    String path = z_.getTarget();
                    // A relative target such as vbaProject.bin becomes /xl/vbaProject.bin. A
                    // target that already starts with /xl/ is used as it is.
                    if (!path.startsWith("/xl/")) {
                        path = "/xl/" + path;
                    }
                    ZipEntry zipItem = I.GetZipEntry(path);
                    InputStream is = I.GetPart(path);
                    // The buffer is sized from available(), and the loop keeps reading into it
                    // until the requested count drops to zero or read returns no more bytes. The
                    // bytes and the zip entry name are then stored on the book as the macro item.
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
     * visible gives 0, hidden 1 and veryHidden 2, ignoring case. A null state, or any other text,
     * also gives 0.
     */
    private int parseSheetState(String state) {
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
	
    /**
     * Reads one .rels part into a new SI.C_2. A missing part gives an empty table, and a parse
     * error returns whatever entries were added before it; the exception is swallowed.
     */
    private SI.C_2 readRelationsPart(String fileName)
    {
       SI.C_2 rels = new SI.C_2();
       
        Iterator itor;
        Element4Relations e4r;
        Attribute4Relations a4r;

        XI xi = Z.bookImpl();
        InputStream is = null;
        try {
            is = I.GetPart(fileName);
            // A missing part is not an error here; callers get an empty table and their lookups
            // find nothing.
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
		    // The attributes can come in any order, so Id, Type and Target are gathered first; any
		    // attribute that is absent stays null in the entry that is added.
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
		    rels.Add(id, new SI.Z_2(target, type));
                    break;
                }
            }
        } catch(Exception ex) {
        }
        return rels;
    }

    // Reads /xl/workbook.xml, creates the sheets and returns the sheet part paths.
    private String[] readWorkbook(Hashtable relations)
    {
        // When readWorkbookRelations failed and returned null, this call throws, and the method
        // returns null through the catch.
        relations.size();
        ArrayList sheetFileNames = new ArrayList();

        XI xi = Z.bookImpl();
	// activeTab falls back to 0 in case workbook.xml has no bookViews.
	activeTab = 0;

	pivotCacheReader = new V.WD(this, xi);
	// J is reset here; readExternalReferences creates it again if needed and fills it with
	// external link file names under the keys 1, 2, 3 and so on.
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
		    // Each sheet element's attributes are gathered before the sheet is created, because
		    // its relation target and type must be known first.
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
			// A sheet element without sheetId makes parseInt(null) throw NumberFormatException,
			// which ends reading through the catch, so readWorkbook returns null.
			int nIndex = java.lang.Integer.parseInt(id) -1;

			int sheetState	= parseSheetState(state);

			// An r:id that is not in the relation table gives a null entry, and getTarget then
			// throws NullPointerException, which also ends the read.
			SI.Z_2 z_ = (SI.Z_2) relations.get (r_id);
			sFileName = "/" + CombinePath("xl/", z_.getTarget());
			sheetFileNames.add(sFileName);
			
			String targetType = z_.getType();
			if(targetType != null)
			{
			    // Sheets are created at consecutive positions in document order, starting at 0.
			    // This is the same order readWorkbookAndSheets later uses to pair part paths with
			    // sheets.
			    YH sheetImpl = xi.I(nSheet++, null);
			    
			    sheetImpl.I(sheetName, false, false);			    
			    sheetImpl.setHiddenState((short)sheetState, null);
			    
			    // A chartsheet relation turns the new sheet into a chart sheet. Its part path is
			    // still returned and is later read by readWorksheet like any other sheet.
			    if(targetType.equalsIgnoreCase("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet"))
			    {
				sheetImpl.initChartSheet ();
			    }
			}
		    }
		    break;
		case workbookProtection:
                    readWorkbookProtection(r, xi);
		    break;
		case definedNames:
                    readDefinedNames(r, xi);
		    break;
                case externalReferences:
                    readExternalReferences(r, xi, relations);
                    break;
                case pivotCaches:
                    readPivotCaches(r, xi, relations);
                    break;
		case fileVersion:
		    readFileVersion(r, xi);
		    break;
		case workbookPr:
		    readWorkbookProperties(r, xi);
		    break;
		case bookViews:
		    readBookViews(r, xi);
		    break;
		case calcPr:
		    readCalcProperties(r, xi);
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

  /**
   * Copies calcId, calcOnSave and concurrentCalc onto the book's CalcPr; calcOnSave is stored on
   * the book as well. calcMode and refMode have no case here and are ignored.
   */
  private void readCalcProperties(D_2 r, XI xi) throws DI.B_2, ZI.OF, FileNotFoundException 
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
          xi.M = apCalcPr.calcOnSave;
          break;
        case concurrentCalc:
          apCalcPr.concurrentCalc = r.getBoolean();
          break;
      }
    }
  }

  /**
   * The four attributes are stored as text, with no number parsing, so rupBuild keeps its original
   * form in BuildVersion.
   */
  private void readFileVersion(D_2 r, XI xi) throws DI.B_2, ZI.OF, FileNotFoundException 
  {
    XI.FileVersion apFileVer = xi.getFileVersion();
    Iterator itor3 = r.attributes().iterator();
    while (itor3.hasNext()) {
      Attribute4Workbook a = (Attribute4Workbook)itor3.next();
      switch (a) {
        case rupBuild:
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
   * codeName is the only workbookPr attribute used; all others are ignored.
   */
  private void readWorkbookProperties(D_2 r, XI xi) throws DI.B_2, ZI.OF, FileNotFoundException 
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

  /**
   * Each workbookView starts from defaults for any missing attribute and then calls init on the
   * book view info. With several views, init runs once per view, in document order.
   */
  private void readBookViews(D_2 r, XI xi) throws DI.B_2, ZI.OF, FileNotFoundException 
  {
    Iterator itor2;

    Element4Workbook e4b2;
    Attribute4Workbook a4b;

    itor2 = r.childElements(Element4Workbook.workbookView).iterator();
    while (itor2.hasNext()) 
    {
      boolean isShowSheetTabs = true;
      boolean isMinimized     = false; 
      // activeTab is reset for each workbookView, so the active tab kept afterwards comes from the last
      // view. A view without activeTab gives sheet 0.
      activeTab = 0;
      int nFirstSheet = 0;
      // tabRatio is given in thousandths, so the default of 600 reaches init as 0.6.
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
            activeTab = r.getInt();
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
      // The window is passed as its left, top, right and bottom edges; for example, xWindow 100
      // and windowWidth 200 give a right edge of 300. The tab flag is passed as 1 when sheet tabs
      // are shown and 0 when they are not.
      Z.getBookViewInfo().init(xPos, yWindow,
              xPos + windowWidth,  yWindow + windowHeight, activeTab, 
              nFirstSheet, tabRatio/1000.0, false, 
              isMinimized, (short) (isShowSheetTabs ? 1 : 0));
    }
  }
	

	/**
	 * Book protection is only switched on when structure or windows are locked. A password given
	 * without any lock is parsed but then dropped.
	 */
	private void readWorkbookProtection(D_2 xmlRoot, XI workbook) throws DI.B_2, ZI.OF, FileNotFoundException {
		boolean lockStructure = false;
		boolean lockWindows = false;
		int workbookPassword = 0;

		for (Attribute4Workbook attribute : (Iterable<Attribute4Workbook>) xmlRoot.attributes()) {
			switch (attribute) {
			case lockStructure: lockStructure= xmlRoot.getBoolean();break;
			case lockWindows: lockWindows=xmlRoot.getBoolean();break;
			// The password is hex text. For example, CC3D parses to 52285 and is stored as the
			// short -13251 after narrowing.
			case workbookPassword: workbookPassword= (int)Long.parseLong(xmlRoot.getText(), 16);break;
			}
		}

		// Integer.MIN_VALUE sets bit 31 for a locked structure and 1073741824 sets bit 30 for
		// locked windows, so when both are locked both bits are set in the mask.
		if(lockStructure || lockWindows) {
			workbook.setProtection(true, null, 
					(lockStructure?Integer.MIN_VALUE:0)|(lockWindows? 1073741824 :0));			
			workbook.G_3 = (short)workbookPassword;
		}
	}
	
	/**
	 * Reads each definedName into a new name object and parses its formula in workbook context.
	 */
	private void readDefinedNames(D_2 xmlRoot, XI workbook) throws DI.B_2, ZI.OF, FileNotFoundException {

		for (Element4Workbook element : (Iterable<Element4Workbook>) xmlRoot.childElements(Element4Workbook.definedName)) {

			String name = null;
			String nameFormula = null;
			int sheetIndex = -1;

			// The name object is created at the current count before any attribute is read, so
			// names keep their document order even when parsing fails later.
			XD nameObj=workbook.makeDefinedName(workbook.getDefinedNameCount());

			for (Attribute4Workbook attribute : (Iterable<Attribute4Workbook>) xmlRoot.attributes()) {
				switch (attribute) {
				case name:
					name = xmlRoot.getText(); 
					// The _xlnm. prefix of built-in names is removed, so _xlnm.Print_Area is
					// stored as Print_Area.
					if (name.startsWith("_xlnm.")) {
						name = name.substring(6);
					}
					break;
				case localSheetId:
					sheetIndex = xmlRoot.getInt();break;
				case hidden: 
					nameObj.setHidden(xmlRoot.getBoolean());break;
				case function: 
					nameObj.setFunction(xmlRoot.getBoolean());break;		
				case functionGroupId:
					nameObj.setFunctionGroup(xmlRoot.getInt());break;		
				case vbProcedure:
					nameObj.setProc(xmlRoot.getBoolean());break;		
				}
			}

			nameFormula = I(xmlRoot.getText());
			try{	
				// Null text, or any text that contains #REF, is replaced by #REF!, so a broken
				// reference still parses to an error value.
				if (nameFormula == null || nameFormula.indexOf("#REF") != -1) {
					nameFormula = "#REF!";
				}

				if(name.equalsIgnoreCase("BoundsCheck.IPM.RAWR.LOAD.ON"))
				{
					int i=0;
					i++;
				}

				YH sheet = null;
				// A localSheetId limits the name to that sheet. -1, used when the attribute is
				// absent, keeps workbook scope and leaves m_sheet null.
				if(sheetIndex!=-1){
					sheet = workbook.getSheet(sheetIndex);
				}
			

				try{
					nameObj.setName(name);
					nameObj.m_sheet = sheet;
					ZI.DS f = workbook.getGroup().getStringParser(
							nameFormula);
					// Name formulas are parsed with no sheet, at row 0 and column 0. A parse
					// failure is only printed, which leaves the name with its name and sheet but
					// without a formula.
					nameObj.setFormula(workbook.getCalcEngine().parse(f, workbook, null, 0, 0, 4198400, null,
							workbook.getGroup().getBasicLocaleInfo(536870912)));
				}catch(IA e){
					System.out.println("name:"+name+" nameFormula:"+nameFormula);
				}
			}catch(ZI.OF e)
			{
				e.printStackTrace();
			}
		}
	}

	//external object handle
	private void readExternalReferences(D_2 xmlRoot, XI workbook, Hashtable xwbIdMap) throws DI.B_2, ZI.OF, IOException{
		
		// Keys start at 1 and rise with each r:id that is found, so the first external link's file
		// name is stored under "1".
		int index=1;
		if(J==null)
			J= new Hashtable();
		for (Element4Workbook element: (Iterable<Element4Workbook>) xmlRoot.childElements(Element4Workbook.externalReference)){				
			String refFileNameList = null;	
			for (Attribute4Workbook attribute4Style : (Iterable<Attribute4Workbook>) xmlRoot.attributes()) {			
				switch (attribute4Style) {
				case r_id:
					refFileNameList = xmlRoot.getText();	
					// An r:id that is missing from the workbook relations makes getTarget run on
					// null and throw NullPointerException.
					String readPath = ((SI.Z_2)xwbIdMap.get(refFileNameList)).getTarget();
					String absolutePath=readPath;
					// A relative target is placed under /xl/, the same way readWorkbookRelations
					// treats the VBA project path.
					if (!readPath.startsWith("/xl/")) {
						absolutePath= "/xl/" + readPath;}
					int pos=absolutePath.lastIndexOf('/');		
		        	
		        	// The relations path is built by putting _rels/ before the file name; for
		        	// example, /xl/externalLinks/externalLink1.xml gives
		        	// /xl/externalLinks/_rels/externalLink1.xml.rels.
		        	String relationsPathString = absolutePath.substring(0, pos)+"/_rels/"+absolutePath.substring(pos+1)+".rels";  	        	
		        	SI.C_2 relationsPart =readRelationsPart(relationsPathString);  

					String fileName=readExternalLinkPart(absolutePath, relationsPart);
					J.put(String.valueOf(index++), fileName);
					break;
				}
			}
		}
	}
	
	

    /** Reads the pivot cache definitions referenced by the workbook. */
	private void readPivotCaches(D_2 xmlRoot, XI workbook, Hashtable xwbIdMap ) throws Exception {						
		// fileNameList is indexed by the book's cache index and holds r:ids. indexList keeps the
		// cacheIds in document order.
		ArrayList fileNameList=new ArrayList();
		ArrayList indexList=new ArrayList();		
		for (Element4Workbook element : (Iterable<Element4Workbook>) xmlRoot.childElements(Element4Workbook.pivotCache)) {		

			String refRID = null;
			int refCacheId = -1;

			for (Attribute4Workbook attribute : (Iterable<Attribute4Workbook>) xmlRoot.attributes()) {
				switch (attribute) {
				case r_id: refRID = xmlRoot.getText(); break;
				case cacheId: refCacheId = xmlRoot.getInt();break;
				}
			}

			// A pivotCache element without cacheId or r:id stops the whole method with ZI.WC.
			if(refCacheId<0 || refRID==null){
				throw new ZI.WC();
			}		

			// The first pass only creates the caches and registers them under their cacheId. Their
			// definition parts are read in the second pass below, in cache index order.
			V.YZ cache = workbook.makePivotCache();
			pivotCacheReader.add(refCacheId, cache);
			indexList.add(refCacheId);
			
			// The list is padded with nulls so that cache.getIndex() can be used as a position;
			// for example, index 2 on an empty list adds three slots before slot 2 is set.
			int index = cache.getIndex();
			while (fileNameList.size() <= index) {
				fileNameList.add(null);
			}
			fileNameList.set(index, refRID);
		}	
		
		// Each cache definition is read with its own relations. When read returns null, the cache
		// is removed from the book and from pivotCacheReader.
		for (int i = 0; i < fileNameList.size(); i++) {
			V.YZ cache = workbook.getPivotCache(i);
			String refRID = (String)fileNameList.get(i);
			String readPath=((SI.Z_2)xwbIdMap.get(refRID)).getTarget();
			String absolutePath=CombinePath("xl/", readPath);
			String pos1=GetCorrespondingRelations(absolutePath);
	    	SI.C_2 relationsPart =readRelationsPart("/"+pos1); 	   	
	    	InputStream stext = I.GetPart("/"+absolutePath); 
	    	Element rootElement = SI.F_2.parseXML(stext).getDocumentElement();	    	
	        if(pivotCacheReader.read(cache,rootElement,relationsPart,I, "/"+absolutePath ) == null){
	            workbook.removePivotCache(cache);
				Integer cacheIndex=(Integer)indexList.get(i);
				pivotCacheReader.removeCache(cacheIndex);
	           }
		}
	}
	
	/**
	 * Sections are handled in the order they appear in styles.xml. readCellXf looks entries up in
	 * styleFonts, styleFills and styleBorders, so those sections have to come before cellXfs, as
	 * they do in the schema's element order. Any error is printed and the remaining sections are
	 * skipped.
	 */
	private void readStyles() {
		// load style file
		try {
			XI workbook = Z.bookImpl();
			InputStream stream = I.GetPart("/xl/styles.xml");
			if (stream != null) {
				DI.F_2 factory = new DI.F_2();
				DI.I_2 mapping = new DI.I_2("http://schemas.openxmlformats.org/spreadsheetml/2006/main");
				mapping.add("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
				mapping.add("mc", "http://schemas.openxmlformats.org/markup-compatibility/2006");
				D_2 xmlRoot = factory.createXMLReader(mapping, Element4Style.class, Attribute4Style.class, stream,
						workbook.B);

				for (Element4Style element : (Iterable<Element4Style>) xmlRoot.childElements()) {
					switch (element) {
					case numFmts:
						readNumberFormats(xmlRoot);
						break;
					case fonts:
						readFonts(xmlRoot);
						break;
					case fills:
						readFills(xmlRoot);
						break;
					case borders:
						readBorders(xmlRoot);
						break;
					case cellXfs:
						readCellXfs(xmlRoot);						
						break;
					case colors:
						readIndexedColors(xmlRoot);
						break;
					case dxfs:
						readDxfs(xmlRoot);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// reads the indexed color palette
	private void readIndexedColors(D_2 xmlRoot) throws DI.B_2, ZI.WC
     {  
		// Palette slots are filled from 0 in the order of the rgbColor elements. An element
		// without rgb does not move the slot counter forward.
		int id=0;
		for(Element4Style element: (Iterable<Element4Style>) xmlRoot.childElements(Element4Style.indexedColors)){
			if(element!= Element4Style.indexedColors)
				  throw new AssertionError();
			for(Element4Style elementF: (Iterable<Element4Style>) xmlRoot.childElements(Element4Style.rgbColor)) {				
				if(elementF!= Element4Style.rgbColor)
					  throw new AssertionError();	
				String stringColor=SI.F_2.getAttribute(xmlRoot, Attribute4Style.rgb);
				if (stringColor != null) {
					// rgb is ARGB hex text. It is parsed as a long and narrowed so all 32 bits
					// survive; for example, FFFF0000 becomes -65536.
					int color = (int) Long.parseLong(stringColor, 16);					
					Z.getBook().getPalette().setRGB(id++, color);
				}
			}
		}
	}

	/**
	 * Each numFmt is kept as text in customNumberFormats. When its id is numeric, the code is also
	 * parsed into the book's value format slot with that number.
	 */
	private void readNumberFormats(D_2 xmlRoot) throws DI.B_2 {
		for (Element4Style element : (Iterable<Element4Style>) xmlRoot.childElements(Element4Style.numFmt)) {
			if (element != Element4Style.numFmt)
				throw new AssertionError();

			// A numFmt without formatCode gets the text format @. One without numFmtId is stored
			// under a null key and skips the parse step.
			String format = "@";
			String map = null;

			for (Attribute4Style attribute4Style : (Iterable<Attribute4Style>) xmlRoot.attributes()) {
				switch (attribute4Style) {
				case numFmtId:
					map = xmlRoot.getText();
					break;
				case formatCode:
					format = xmlRoot.getText();
					break;
				}
			}

			customNumberFormats.put(map, format);

			int iFormatId = -1;
			try {
				iFormatId = Integer.parseInt(map);
			} catch (Exception e) {
			}
			if (iFormatId != -1) {
				XI book = Z.bookImpl();

				// Every empty slot up to the id is created first; for example, id 164 makes sure
				// slots 0 through 164 exist before slot 164 is parsed.
				for (int i = 0; i <= iFormatId; i++) {
					if (book.getValueFormat(i) == null) {
						book.makeValueFormat(i, i, false);
					}
				}
				ZI.MS vf = book.getValueFormat(iFormatId);
				ZI.E_2 liDef = book.getGroup().getBasicLocaleInfo(
						1073741825);
				ZI.DS f = new ZI.DS(book.getGroup(),
						new ZI.R_2(format));
				vf.parse(book.getGroup(), f, null, liDef);
			}
		}
	}

	private void readFonts(D_2 xmlRoot) throws DI.B_2, ZI.OF {
		for (Element4Style element : (Iterable<Element4Style>) xmlRoot.childElements(Element4Style.font)) {
			// Each font starts with the name Arial, so a font element without a name child keeps
			// that face.
			N.T_2 font = new N.T_2((ZI.DC) null);				
			font.m_name="Arial";
			readFontProperties(xmlRoot.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class),font);	
			styleFonts.add(font);
			// the book's fonts start as styles.xml's, in order, so that its font 0 is styles.xml's font 0
			Z.bookImpl().I(font);
		}
	    // The first font in styles.xml sets the name and height of the book's default font.
	    if(styleFonts.size()>=1){
    		N.T_2 font = (N.T_2)styleFonts.get(0);
    		Z.setDefaultFont(font.m_name, font.m_nHeight);
    	}
	}
	
	/**
	 * For each fill element, one FillPatternData is created and added for each of its child
	 * elements. A patternFill takes its pattern from patternType and its colors from bgColor and
	 * fgColor; a gradientFill is filled in by readGradientFill.
	 */
	private void readFills(D_2 xmlRoot) throws DI.B_2 {
		for (Element4Style element : (Iterable<Element4Style>) xmlRoot.childElements(Element4Style.fill)) {
			for (Element4Style var : (Iterable<Element4Style>) xmlRoot.childElements()) {
				FillPatternData newFillOption = new FillPatternData();
				switch (var) {
				case patternFill:
					newFillOption.I=  StringToFillPattern(SI.F_2.getAttribute(xmlRoot, Attribute4Style.patternType)); 		
					
					for (Element4Style elementF: (Iterable<Element4Style>) xmlRoot.childElements()) {
						switch (elementF) {
						
					    case bgColor:
				    		D_2 bgColorReader = xmlRoot.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class);
				    		newFillOption.C=readColor(bgColorReader);
				    		break;
				    		
					    case fgColor:
				    		D_2 fgColorReader = xmlRoot.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class);
				    		newFillOption.Z=readColor(fgColorReader);
				    		break;
							}
		    			}
						break;	
				case gradientFill:
					readGradientFill(xmlRoot, newFillOption );
					
					break;
				}
				styleFills.add(newFillOption);
			}
		}
	}
	
	private void readGradientFill(D_2 xmlRoot,FillPatternData  newFillOption) throws DI.B_2 {
		// Any geometry attribute that is absent stays 0, which matters for the all-zero case
		// tested below.
		double top=0, left=0,right =0,bottom=0,degree=0;
		String type=null;
		for(Attribute4Style attribute:(Iterable<Attribute4Style>) xmlRoot.attributes()) {
			switch(attribute) {
			case type: type=xmlRoot.getText();break;
			case top: top=xmlRoot.getDouble();break;
			case left: left=xmlRoot.getDouble();break;	
			case right: right=xmlRoot.getDouble();break;			
			case bottom: bottom=xmlRoot.getDouble();break;	
			case degree: degree=xmlRoot.getDouble();
			}
		}	
		
		ArrayList colorList = new ArrayList();
		// Colors are collected in stop order, one for each color child of each stop.
		for(Element4Style element:(Iterable<Element4Style>) xmlRoot.childElements(Element4Style.stop)){			
			for(Element4Style element1:(Iterable<Element4Style>) xmlRoot.childElements(Element4Style.color)){
				D_2 colorReader = xmlRoot.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class);
				colorList.add(readColor(colorReader));
			}
		}
		
		// A path gradient is classified by its edges: all at 0.5 is From_Center variant 1, all at
		// 1 is From_Corner variant 4, top and bottom at 1 is variant 3, left and right at 1 is
		// variant 2, and all at 0 is variant 1. Any other mix leaves the style unset.
		if(type!= null && type.equalsIgnoreCase("path")){
			if (top==0.5 && bottom==0.5 && left==0.5 && right==0.5) {
				newFillOption.GradientStyle = StringToExcelGradientStyle("From_Center");
				newFillOption.GradientVariant = 1;
			}
			else if(top==1 && bottom==1 && left==1 && right==1){
				newFillOption.GradientStyle = StringToExcelGradientStyle("From_Corner");
				newFillOption.GradientVariant = 4;
			}
			else if(top==1 && bottom==1){
				newFillOption.GradientStyle = StringToExcelGradientStyle("From_Corner");
				newFillOption.GradientVariant = 3;
			}
			else if( left==1 && right==1){
				newFillOption.GradientStyle = StringToExcelGradientStyle("From_Corner");
				newFillOption.GradientVariant = 2;
			}
			else if (top==0 && bottom==0 && left==0 && right==0	) {
				newFillOption.GradientStyle = StringToExcelGradientStyle("From_Corner");
				newFillOption.GradientVariant = 1;				
			}
		}
		else if(colorList.size()==3){
			newFillOption.GradientVariant = 3;
			if(degree ==90){
				newFillOption.GradientStyle =StringToExcelGradientStyle("Horizontal");
			}
			if(degree ==135){
				newFillOption.GradientStyle =StringToExcelGradientStyle("Diagonl_Down");
			}
			if(degree ==0){
				newFillOption.GradientStyle =StringToExcelGradientStyle("Vertical");
			}
			if(degree ==45){
				newFillOption.GradientStyle =StringToExcelGradientStyle("Diagonl_Up");
			}
		}
		else{			
			// All other linear gradients get their style and variant from SetGradientStyleVariant,
			// based on the angle alone.
			SetGradientStyleVariant(newFillOption, degree);
		}
		// The first two stop colors are used. A gradient with fewer than two stops makes
		// ArrayList.get throw IndexOutOfBoundsException.
		newFillOption.Z = (N.SZ)colorList.get(0);
		newFillOption.C =(N.SZ) colorList.get(1);
		newFillOption.I = 51; 
	}

	private void readBorders(D_2 xmlRoot) throws DI.B_2 {
		for (Element4Style element : (Iterable<Element4Style>) xmlRoot.childElements(Element4Style.border)) {
			BordersData newBorderOption = new BordersData();

			boolean diagonalUp=false;
			boolean diagonalDown=false;
			// both diagonals apply when neither attribute is given
			boolean isDiagnoalUp=true;
			// Giving either diagonal attribute means both flags come only from the attributes, so
			// diagonalUp=1 on its own leaves diagonalDown false.
			for (Attribute4Style attribute4Style : (Iterable<Attribute4Style>) xmlRoot.attributes()) {
				switch (attribute4Style) {
				case diagonalUp:
					diagonalUp= xmlRoot.getBoolean();
					isDiagnoalUp=false;
					break;
				case diagonalDown:
					diagonalDown= xmlRoot.getBoolean();
					isDiagnoalUp=false;
					break;
				}
			}
			if(isDiagnoalUp){diagonalDown=true;diagonalUp=true;}
			
			// Each side goes into a fixed slot: top 0, bottom 1, left 2, right 3 and diagonal 4.
			// readCellXf reads the same slots when it copies a border onto a style.
			for (Element4Style elementF: (Iterable<Element4Style>) xmlRoot.childElements()) {
				switch (elementF) {
			    case left:
		    		readBorderSide(xmlRoot, newBorderOption, 2);
		    		break;
			    case right:		
		    		readBorderSide(xmlRoot, newBorderOption, 3);
		    		break;
			    case top:
		    		readBorderSide(xmlRoot, newBorderOption, 0);
		    		break;
			    case bottom:		
		    		readBorderSide(xmlRoot, newBorderOption, 1);
		    		break;
			    case diagonal:		
			    	readDiagonalBorder(xmlRoot, newBorderOption, diagonalUp,diagonalDown);
		    		break;
				}
			}
			styleBorders.add(newBorderOption);
		}
	}

	/**
	 * A missing or none style leaves the slot unchanged, and readCellXf treats a slot style of 0
	 * as no border. When there are several color children, the last one read wins.
	 */
	private void readBorderSide(D_2 xmlRoot, BordersData  newBorderOption, int index) throws DI.B_2 {
		String borderStyle = SI.F_2.getAttribute(xmlRoot, Attribute4Style.style);
		if(borderStyle!=null&& !borderStyle.equalsIgnoreCase("none")){
			newBorderOption.BorderStyle[index]=parseBorderStyle(borderStyle);				
		}
		for(Element4Style elementc: (Iterable<Element4Style>) xmlRoot.childElements(Element4Style.color)) {				
				D_2 colorReader = xmlRoot.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class);				
	    		newBorderOption.BorderColorIndex[index]=readColor(colorReader);
				}
	}

	/**
	 * Uses slot 4 the way readBorderSide uses the side slots, and also stores the diagonal
	 * direction flags that readBorders took from the border element.
	 */
	private void readDiagonalBorder(D_2 xmlRoot, BordersData newBorderOption, boolean diagonalUp,boolean diagonalDown) throws DI.B_2 {
		String borderStyle = SI.F_2.getAttribute(xmlRoot, Attribute4Style.style);
		if(borderStyle!=null&& !borderStyle.equalsIgnoreCase("none")){
			newBorderOption.BorderStyle[4]=parseBorderStyle(borderStyle);				
		}

		for(Element4Style elementF: (Iterable<Element4Style>) xmlRoot.childElements(Element4Style.color)) {				
			D_2 colorReader =xmlRoot.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class);				
    		newBorderOption.BorderColorIndex[4]=readColor(colorReader);				
		}
		newBorderOption.m_bDiagonalUp = diagonalUp;
		newBorderOption.m_bDiagonalDown = diagonalDown;		
	}
	
	private void readCellXfs(D_2 xmlRoot) throws ZI.OF, DI.B_2 {
		XI book = Z.bookImpl();
		for (Element4Style element : (Iterable<Element4Style>) xmlRoot.childElements(Element4Style.xf)){
				SS style = new SS();	
				// Each xf starts from bottom vertical alignment (2, as readAlignment maps it),
				// locked, not hidden, and the book's font 0, value format 0 and validation rule 0.
				// readCellXf then applies whatever the element gives on top of these.
				style.m_eVAlignment = 2;
				style.m_bLocked = true;
				style.m_bHidden = false;
				
				style.setFont(book.getFont(0));		 
				style.I(book.getValueFormat(0));
				style.setValidationRule(book.getValidationRule(0));
				
				readCellXf(xmlRoot, style);
				cellFormats.add(style);
		}
	}

    /**
     * The same enum covers every styles.xml context. Constants such as color, top and name are
     * told apart only by which parent's childElements loop reads them.
     */
    public enum Element4Style {
        styleSheet,
        numFmts,
        numFmt,
        borders,
        border,
        top,
        left,
        right,
        bottom,
        horizontal,
        vertical,
        diagonal,
        color,
        fills,
        fill,
        patternFill,
        bgColor,
        fgColor,
        fonts,
        font,
        b,
        charset,
        condense,
        extend,
        family,
        name,
        i,
        outline,
        scheme,
        shadow,
        strike,
        sz,
        u,
        vertAlign,
        cellStyleXfs,
        xf,
        alignment,
        protection,
        cellStyles,
        cellStyle,
        cellXfs,
        colors,
        indexedColors,
        rgbColor,
        dxfs,
        dxf,
        extLst,
        rFont,
        gradientFill,
        stop
    }

    //Attribute name
    public enum Attribute4Style {
        /**
         * top, bottom, left, right and degree are the gradientFill geometry attributes read by
         * readGradientFill. The other constants belong to numFmt, xf, alignment, protection,
         * border and color elements.
         */
        numFmtId,
        formatCode,
        count,
        diagonalDown,
        diagonalUp,
        outline,
        style,
        patternType,
        val,
        applyAlignment,
        applyBorder,
        applyFill,
        applyFont,
        applyNumberFormat,
        applyProtection,
        borderId,
        fillId,
        fontId,
        pivotButton,
        quotePrefix,
        xfId,
        name,
        builtinId,
        iLevel,
        hidden,
        customBuiltin,
        horizontal,
        indent,
        justifyLastLine,
        readingOrder,
        relativeIndent,
        shrinkToFit,
        textRotation,
        vertical,
        wrapText,
        locked,
        rgb,
        type,
        top,
        bottom,
        left,
        right,
        degree
    }


    // Applies the attributes and child elements of a cell xf element to the given style.
    private SS readCellXf(D_2 r, SS cellStyle) throws ZI.OF, DI.B_2
    {


        // Applies one xf to cellStyle: number format, font, fill and border from the id
        // attributes, then alignment and protection from the child elements.
        XI book = Z.bookImpl();
        int index;

        //Read the attributes of the xf element
        String id = null;
        String fontId = null;
        String fillId = null;
        String borderId = null;
        String quotePrefix = null;
        // Only numFmtId, fontId, fillId, borderId and quotePrefix are kept. The apply flags and
        // xfId are read and thrown away, so an id takes effect even when its apply flag is 0.
        for (Attribute4Style attribute : (Iterable<Attribute4Style>) r.attributes()) {
            switch (attribute) {
                case numFmtId:
                    id = r.getText();
                    break;
                case fontId:
                    fontId = r.getText();
                    break;
                case fillId:
                    fillId = r.getText();
                    break;
                case borderId:
                    borderId = r.getText();
                    break;
                case xfId:
                    r.getText();
                    break;
                case quotePrefix:
                    quotePrefix = r.getText();
                    break;
                case applyNumberFormat:
                    r.getText();
                    break;
                case applyFont:
                    r.getText();
                    break;
                case applyFill:
                    r.getText();
                    break;
                case applyBorder:
                    r.getBoolean();
                    break;
                case applyAlignment:
                    r.getText();
                    break;
            }
        }


        // A numFmtId of 0, or none at all, keeps the format set by readCellXfs and leaves
        // m_bUseFormat false.
        if (id != null && !id.equalsIgnoreCase("0")) {
            cellStyle.m_bUseFormat = true;

            // look for custom first, before defaulting to the builtin format.
            String customFormat = (String) this.customNumberFormats.get(id);
            // A custom code gets a new value format every time, even when several xfs share the
            // same id.
            if (customFormat != null) {
                ZI.MS vf = new ZI.MS(0, false);
                ZI.E_2 info = book.getGroup().getBasicLocaleInfo(1073741825);
                ZI.DS cvfpb = new ZI.DS(book.getGroup(), new ZI.R_2(customFormat));
                vf.parse(book.getGroup(), cvfpb, null, info);
                cellStyle.I(book.newValueFormat(vf));
            } else {
                // An id that is not a number and has no custom entry makes parseInt throw
                // NumberFormatException, which ends readStyles.
                int idNum = Integer.parseInt(id);
                cellStyle.I(book.getValueFormat(idNum));
            }
        }

        if (fontId != null) {
            cellStyle.m_bUseFont = true;
            index = Integer.parseInt(fontId);
            // fontId is a position in styleFonts; an index past the list throws
            // IndexOutOfBoundsException. The style gets the font returned by the book's newFont,
            // not the list entry itself.
            N.T_2 font = book.newFont((N.T_2) this.styleFonts.get(index));
            cellStyle.setFont(font);
            if (font.getColor().getIndex() == 4) {
                cellStyle.m_font.setColor(new N.SZ(0));
            }
        }

        if (fillId != null) {
            // fillId is a position in styleFills. The gradient style, gradient variant, pattern
            // and both colors of that entry are all copied onto the style.
            index = Integer.parseInt(fillId);
            HM.FillPatternData fillPatternData = (HM.FillPatternData) this.styleFills.get(index);
            cellStyle.gradientStyle = fillPatternData.GradientStyle;
            cellStyle.gradientVar = fillPatternData.GradientVariant;
            cellStyle.setPattern(fillPatternData.I, fillPatternData.Z, fillPatternData.C);
            cellStyle.m_bUsePattern = true;
        }

        if (borderId != null) {
            cellStyle.m_bUseBorder = true;
            Z.bookImpl().getPalette();
            int borderIndex = Integer.parseInt(borderId);
            HM.BordersData borderData = (HM.BordersData) this.styleBorders.get(borderIndex);

            //Set border style and color: top, bottom, left, right, diagonal
            if (borderData.BorderStyle[0] != 0) {
                cellStyle.m_border.m_nTopStyle = (byte) borderData.BorderStyle[0];
                cellStyle.m_border.m_nTopColor = borderData.BorderColorIndex[0];
            }

            if (borderData.BorderStyle[1] != 0) {
                cellStyle.m_border.m_nBottomStyle = (byte) borderData.BorderStyle[1];
                cellStyle.m_border.m_nBottomColor = borderData.BorderColorIndex[1];
            }

            if (borderData.BorderStyle[2] != 0) {
                cellStyle.m_border.m_nLeftStyle = (byte) borderData.BorderStyle[2];
                cellStyle.m_border.m_nLeftColor = borderData.BorderColorIndex[2];
            }

            if (borderData.BorderStyle[3] != 0) {
                cellStyle.m_border.m_nRightStyle = (byte) borderData.BorderStyle[3];
                cellStyle.m_border.m_nRightColor = borderData.BorderColorIndex[3];
            }

            if (borderData.BorderStyle[4] != 0) {
                cellStyle.m_border.m_nDiagonalStyle = (byte) borderData.BorderStyle[4];
                cellStyle.m_border.m_nDiagonalColor = borderData.BorderColorIndex[4];

                cellStyle.m_border.m_bDiagonalUp = borderData.m_bDiagonalUp;
                cellStyle.m_border.m_bDiagonalDown = borderData.m_bDiagonalDown;
            }

        } //end borderId

        // The protection child switches m_bUseLockedAndHidden on even without attributes; in that
        // case the locked and hidden defaults from readCellXfs stay.
        for (Element4Style element : (Iterable<Element4Style>) r.childElements()) {
            switch (element) {
                case alignment:
                    readAlignment(r, cellStyle);
                    break;
                case protection:
                    cellStyle.m_bUseLockedAndHidden = true;
                    for (Attribute4Style attribute : (Iterable<Attribute4Style>) r.attributes()) {
                        switch (attribute) {
                            case locked:
                                boolean locked = r.getBoolean();
                                cellStyle.m_bLocked = locked;
                                break;
                            case hidden:
                                boolean hidden = r.getBoolean();
                                cellStyle.m_bHidden = hidden;
                                break;
                        }
                    }
                    break;
            }

        }

        // Only the value 1 turns on the apostrophe flag.
        if (quotePrefix != null && quotePrefix.equalsIgnoreCase("1")) {
            cellStyle.IsFirstSymbolApostrophe = true;
        }

        return cellStyle;
    }


    // Reads an alignment element into the cell style.
    private void readAlignment(D_2 r, SS cellStyle) throws ZI.OF, DI.B_2 {
        // Alignment values are matched ignoring case. Any value not in the lists leaves the
        // style's earlier setting, although m_bUseAlignmentAndWrap is set at the start in every
        // case.
        cellStyle.m_bUseAlignmentAndWrap = true;
        String verticalAlignmentStr = null;
        String horizontalAlignmentStr = null;
        String indent = null;
        String wrapText = null;
        String rotation = null;
        String readingOrder = null;

        for (Attribute4Style attribute : (Iterable<Attribute4Style>) r.attributes()) {
            switch (attribute) {
                case vertical:
                    verticalAlignmentStr = r.getText();
                    break;
                case horizontal:
                    horizontalAlignmentStr = r.getText();
                    break;
                case indent:
                    indent = r.getText();
                    break;
                case wrapText:
                    wrapText = r.getText();
                    break;
                case shrinkToFit:
                    r.getText();
                    break;
                case textRotation:
                    rotation = r.getText();
                    break;
                case readingOrder:
                    readingOrder = r.getText();
                    break;
            }
        }

        // vertical maps top to 0, center 1, bottom 2, justify 3 and distributed 4.
        if (verticalAlignmentStr != null) {
            if (verticalAlignmentStr.equalsIgnoreCase("Top")) {
                cellStyle.m_eVAlignment = 0;
            } else if (verticalAlignmentStr.equalsIgnoreCase("Center")) {
                cellStyle.m_eVAlignment = 1;
            } else if (verticalAlignmentStr.equalsIgnoreCase("Bottom")) {
                cellStyle.m_eVAlignment = 2;
            } else if (verticalAlignmentStr.equalsIgnoreCase("justify")) {
                cellStyle.m_eVAlignment = 3;
            } else if (verticalAlignmentStr.equalsIgnoreCase("distributed")) {
                cellStyle.m_eVAlignment = 4;
            }
        }

        // horizontal maps general 0, left 1, center 2, right 3, fill 4, justify 5, Across or
        // centerContinuous 6, and distributed 7.
        if (horizontalAlignmentStr != null) {
            
             
            if (horizontalAlignmentStr.equalsIgnoreCase("General")) {
                cellStyle.setHorizontalAlignment((short) 0);
            } else if (horizontalAlignmentStr.equalsIgnoreCase("Left")) {
                cellStyle.setHorizontalAlignment((short) 1);
            } else if (horizontalAlignmentStr.equalsIgnoreCase("Center")) {
                cellStyle.setHorizontalAlignment((short) 2);
            } else if (horizontalAlignmentStr.equalsIgnoreCase("Right")) {
                cellStyle.setHorizontalAlignment((short) 3);
            } else if (horizontalAlignmentStr.equalsIgnoreCase("Fill")) {
                cellStyle.setHorizontalAlignment((short) 4);
            } else if (horizontalAlignmentStr.equalsIgnoreCase("Justify")) {
                cellStyle.setHorizontalAlignment((short) 5);
            } else if (horizontalAlignmentStr.equalsIgnoreCase("Across") || horizontalAlignmentStr.equalsIgnoreCase("centerContinuous")) {
                cellStyle.setHorizontalAlignment((short) 6);
            } else if (horizontalAlignmentStr.equalsIgnoreCase("distributed")) {
                cellStyle.setHorizontalAlignment((short) 7);
            }
            
        }

        // wrapText is true for 1 or true; any other value, such as 0, turns wrapping off.
        if (wrapText != null) {
            cellStyle.m_bWrap = wrapText.equals("1") || wrapText.equalsIgnoreCase("true");
        }

        if (rotation != null) {
            // The parsed degree value is converted by convertTextRotation before
            // being narrowed to short. Non-numeric text throws NumberFormatException.
            cellStyle.m_eOrientation = (short) convertTextRotation(Integer.parseInt(rotation));
        }

        if (indent != null) {
            cellStyle.setIndent(Integer.parseInt(indent));
        }

        if (readingOrder != null) {
            // readingOrder is stored as the number given. Text that is not a number throws
            // NumberFormatException.
            cellStyle.m_eReadingOrder = (short) Integer.parseInt(readingOrder);
        }

    }


    // Reads the dxfs element into the list of differential formats.
    private void readDxfs(D_2 r) throws ZI.OF, DI.B_2
    {

        // dxfs are appended in document order, so a cfRule dxfId of 2 picks the third one.
        YH book = Z.sheetImpl();


        SI.F_2.getAttribute(r, Attribute4Style.count);

        for (Element4Style element : (Iterable<Element4Style>) r.childElements(Element4Style.dxf)) {
            LD dxfValue = new LD(book);
            readDxf(r, dxfValue);
            dxfs.add(dxfValue);
        }
    }

    // Reads the children of one dxf element into the differential format.
    private void readDxf(D_2 r, LD dxfValue) throws ZI.OF, DI.B_2 {
        // Unlike readCellXf, every property found here also sets its own defined flag, so code
        // using the dxf can tell which properties were given.
        Z.bookImpl();

        //Read the sub-element in <...> and </...> element
        for (Element4Style element2 : (Iterable<Element4Style>) r.childElements()) {
            switch (element2) {

                case alignment:
                    dxfValue.setIsAlignDefined(true);

                    String verticalAlignmentStr = null;
                    String horizontalAlignmentStr = null;
                    String indentStr = null;
                    String wrapTextStr = null;
                    String textRotationStr = null;
                    String readingOrderStr = null;

                    for (Attribute4Style attribute : (Iterable<Attribute4Style>) r.attributes()) {
                        switch (attribute) {
                            case vertical:
                                verticalAlignmentStr = r.getText();
                                break;
                            case horizontal:
                                horizontalAlignmentStr = r.getText();
                                break;
                            case indent:
                                indentStr = r.getText();
                                break;
                            case wrapText:
                                wrapTextStr = r.getText();
                                break;
                            case shrinkToFit:
                                r.getText();
                                break;
                            case textRotation:
                                textRotationStr = r.getText();
                                break;
                            case readingOrder:
                                readingOrderStr = r.getText();
                                break;
                        }
                    }

                    // The vertical and horizontal numbers match readAlignment's. An unknown value
                    // still sets the defined flag but no alignment.
                    if (verticalAlignmentStr != null) {
                        dxfValue.setIsVAlignDefined(true);

                        if (verticalAlignmentStr.equalsIgnoreCase("Top")) {
                            dxfValue.setVAlignment(0);
                        } else if (verticalAlignmentStr.equalsIgnoreCase("Center")) {
                            dxfValue.setVAlignment(1);
                        } else if (verticalAlignmentStr.equalsIgnoreCase("Bottom")) {
                            dxfValue.setVAlignment(2);
                        } else if (verticalAlignmentStr.equalsIgnoreCase("justify")) {
                            dxfValue.setVAlignment(3);
                        } else if (verticalAlignmentStr.equalsIgnoreCase("distributed")) {
                            dxfValue.setVAlignment(4);
                        }
                    }

                    if (horizontalAlignmentStr != null) {
                        dxfValue.setIsHAlignDefined(true);

                        if (horizontalAlignmentStr.equalsIgnoreCase("General")) {
                            dxfValue.setHAlignment(0);
                        } else if (horizontalAlignmentStr.equalsIgnoreCase("Left")) {
                            dxfValue.setHAlignment(1);
                        } else if (horizontalAlignmentStr.equalsIgnoreCase("Center")) {
                            dxfValue.setHAlignment(2);
                        } else if (horizontalAlignmentStr.equalsIgnoreCase("Right")) {
                            dxfValue.setHAlignment(3);
                        } else if (horizontalAlignmentStr.equalsIgnoreCase("Fill")) {
                            dxfValue.setHAlignment(4);
                        } else if (horizontalAlignmentStr.equalsIgnoreCase("Justify")) {
                            dxfValue.setHAlignment(5);
                        } else if (horizontalAlignmentStr.equalsIgnoreCase("Across") || horizontalAlignmentStr.equalsIgnoreCase("centerContinuous")) {
                            dxfValue.setHAlignment(6);
                        } else if (horizontalAlignmentStr.equalsIgnoreCase("distributed")) {
                            dxfValue.setHAlignment(7);
                        }
                    }

                    if (wrapTextStr != null) {
                        dxfValue.setIsWrapDefined(true);
                        dxfValue.setIsWrap(wrapTextStr.equals("1") || wrapTextStr.equalsIgnoreCase("true"));
                    }

                    if (textRotationStr != null) {
                        dxfValue.setIsRotateDefined(true);
                        dxfValue.setRotation((short) convertTextRotation(Integer.parseInt(textRotationStr)));
                    }

                    if (indentStr != null) {
                        dxfValue.setIsIndentDefined(true);
                        dxfValue.setIndent(Integer.parseInt(indentStr));
                    }

                    if (readingOrderStr != null) {
                        dxfValue.setIsReadingOrderDefined(true);
                        dxfValue.setReadingOrder((short) Integer.parseInt(readingOrderStr));
                    }
                    break;

                // b, i, strike and u turn their feature on whenever the element appears, without
                // reading a val attribute; u always sets single underline, 1. A color child is
                // read with readColor.
                case font:
                    dxfValue.setIsFontDefined(true);
                    for (Element4Style element3 : (Iterable<Element4Style>) r.childElements()) {
                        switch (element3) {
                            case b:
                                dxfValue.setIsFontStyleDefined(true);
                                dxfValue.setIsFontBoldDefined(true);
                                dxfValue.setIsFontBold(true);
                                break;
                            case i:
                                dxfValue.setIsFontStyleDefined(true);
                                dxfValue.setIsFontItalicDefined(true);
                                dxfValue.setIsFontItalic(true);
                                break;
                            case u:
                                dxfValue.setIsFontUnderlineDefined(true);
                                dxfValue.setFontUnderline((short) 1);
                                break;
                            case strike:
                                dxfValue.setIsFontStrikeoutDefined(true);
                                dxfValue.setIsFontStrikeout(true);
                                break;
                            case color:
                                dxfValue.setIsFontColorDefined(true);
                                N.SZ color = readColor(r.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class));
                                dxfValue.setFontColor(color);
                        }
                    }
                    break;

                // A patternFill without patternType counts as pattern 1.
                case fill:
                    dxfValue.setIsPatternDefined(true);
                    for (Element4Style element3 : (Iterable<Element4Style>) r.childElements()) {
                        switch (element3) {
                            case patternFill:
                                dxfValue.setIsFillPatternDefined(true);
                                String patternTypeStr = SI.F_2.getAttribute(r, Attribute4Style.patternType);
                                if (patternTypeStr != null) {
                                    int FillPattern = StringToFillPattern(patternTypeStr);
                                    dxfValue.setFillPattern((byte) FillPattern);
                                } else {
                                    // default value
                                    dxfValue.setFillPattern((byte) 1);
                                }
                                N.SZ colorFG = null;
                                N.SZ colorBG = null;
                                for (Element4Style element4 : (Iterable<Element4Style>) r.childElements()) {
                                    switch (element4) {
                                        case fgColor:
                                            dxfValue.setIsPatternFGDefined(true);
                                            colorFG = readColor(r.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class));
                                            dxfValue.setFGColor(colorFG);
                                            break;
                                        case bgColor:
                                            D_2 colorReader = r.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class);
                                            // With pattern 1, bgColor is stored as the foreground
                                            // color and marks the foreground as defined. With any
                                            // other pattern, it fills the background slot.
                                            if (dxfValue.getFillPattern() == 1) {
                                                dxfValue.setIsPatternFGDefined(true);
                                                colorFG = readColor(colorReader);
                                                dxfValue.setFGColor(colorFG);
                                            } else {
                                                dxfValue.setIsPatternBGDefined(true);
                                                colorBG = readColor(colorReader);
                                                dxfValue.setBGColor(colorBG);
                                            }
                                            break;
                                    }
                                }
                                break;
                        }
                    }
                    break;

                case border:
                    dxfValue.setIsBorderDefined(true);
                    // Each side reads its own style attribute; a side without one has no style.
                    int borderStyle = 0;
                    for (Element4Style element3 : (Iterable<Element4Style>) r.childElements()) {
                        String borderStyleStr = null;
                        for (Attribute4Style attribute2 : (Iterable<Attribute4Style>) r.attributes()) {
                            switch (attribute2) {
                                case style:
                                    borderStyleStr = r.getText();
                                    break;
                            }
                        }

                        switch (element3) {
                            case left:
                                dxfValue.setIsLeftBorderDefined(true);
                                // Each side's style text is converted by parseBorderStyle
                                // and narrowed to byte. The horizontal and vertical sides below
                                // follow the same steps.
                                borderStyle = parseBorderStyle(borderStyleStr);
                                dxfValue.getBorder().m_nLeftStyle = (byte) borderStyle;
                                // The side's color comes from its color child; when there are
                                // several, the last one read wins.
                                for (Element4Style element4 : (Iterable<Element4Style>) r.childElements()) {
                                    switch (element4) {
                                        case color:
                                            D_2 colorReader = r.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class);
                                            N.SZ colorIndex = readColor(colorReader);
                                            dxfValue.getBorder().m_nLeftColor = colorIndex;
                                    }
                                }
                                break;
                            case right:
                                dxfValue.setIsRightBorderDefined(true);
                                borderStyle = parseBorderStyle(borderStyleStr);
                                dxfValue.getBorder().m_nRightStyle = (byte) borderStyle;
                                for (Element4Style element4 : (Iterable<Element4Style>) r.childElements()) {
                                    switch (element4) {
                                        case color:
                                            D_2 colorReader = r.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class);
                                            N.SZ colorIndex = readColor(colorReader);
                                            dxfValue.getBorder().m_nRightColor = colorIndex;
                                    }
                                }
                                break;
                            case top:
                                dxfValue.setIsTopBorderDefined(true);
                                borderStyle = parseBorderStyle(borderStyleStr);
                                dxfValue.getBorder().m_nTopStyle = (byte) borderStyle;
                                for (Element4Style element4 : (Iterable<Element4Style>) r.childElements()) {
                                    switch (element4) {
                                        case color:
                                            D_2 colorReader = r.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class);
                                            N.SZ colorIndex = readColor(colorReader);
                                            dxfValue.getBorder().m_nTopColor = colorIndex;
                                    }
                                }
                                break;
                            case bottom:
                                dxfValue.setIsBottomBorderDefined(true);
                                borderStyle = parseBorderStyle(borderStyleStr);
                                dxfValue.getBorder().m_nBottomStyle = (byte) borderStyle;
                                for (Element4Style element4 : (Iterable<Element4Style>) r.childElements()) {
                                    switch (element4) {
                                        case color:
                                            D_2 colorReader = r.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class);
                                            N.SZ colorIndex = readColor(colorReader);
                                            dxfValue.getBorder().m_nBottomColor = colorIndex;
                                    }
                                }
                                break;
                            case horizontal:
                                dxfValue.setIsHorizontalBorderDefined(true);
                                borderStyle = parseBorderStyle(borderStyleStr);
                                dxfValue.getBorder().m_nHorizontalStyle = (byte) borderStyle;
                                for (Element4Style element4 : (Iterable<Element4Style>) r.childElements()) {
                                    switch (element4) {
                                        case color:
                                            D_2 colorReader = r.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class);
                                            N.SZ colorIndex = readColor(colorReader);
                                            dxfValue.getBorder().m_nHorizontalColor = colorIndex;
                                    }
                                }
                                break;
                            case vertical:
                                dxfValue.setIsVerticalBorderDefined(true);
                                borderStyle = parseBorderStyle(borderStyleStr);
                                dxfValue.getBorder().m_nVerticalStyle = (byte) borderStyle;
                                for (Element4Style element4 : (Iterable<Element4Style>) r.childElements()) {
                                    switch (element4) {
                                        case color:
                                            D_2 colorReader = r.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class);
                                            N.SZ colorIndex = readColor(colorReader);
                                            dxfValue.getBorder().m_nVerticalColor = colorIndex;
                                    }
                                }
                                break;
                        }
                    }
                    break;

                case numFmt:
                    dxfValue.setIsValueFormatDefined(true);

                    String numFmtIdStr = null;
                    String formatCode = null;
                    for (Attribute4Style attribute : (Iterable<Attribute4Style>) r.attributes()) {
                        switch (attribute) {
                            case numFmtId:
                                numFmtIdStr = r.getText();
                                break;
                            case formatCode:
                                formatCode = r.getText();
                                break;
                        }
                    }

                    // A missing or non-numeric numFmtId leaves -1, so getDxfValueFormat returns
                    // the book's format for -1 and does not build one from formatCode.
                    int formatCodeId = -1;
                    try {
                        formatCodeId = Integer.parseInt(numFmtIdStr);
                    } catch (Exception ex) {
                    }

                    // The cache is keyed by numFmtId, so a later dxf with the same id gets the
                    // format that was built for the first one.
                    ZI.MS vf = getDxfValueFormat(formatCodeId, formatCode);
                    dxfValue.setValueFormat(vf);
                    break;
            }
        }
    }



  /**
   * Sets the lock flags a sheet has before any sheetProtection element is read: most actions are
   * locked, selecting cells is allowed and the sheet itself is unlocked. readSheetProtection then
   * changes only the flags named by its attributes.
   */
  private void applyDefaultSheetProtection(YH sheet) {
    YH.RWSheetImpl rwSheet = sheet.getRWSheet();
    rwSheet.setObjectsLocked(true);
    rwSheet.setScenariosLocked(true);
    rwSheet.setAutoFilterLocked(true);
    rwSheet.setDeleteColumnsLocked(true);
    rwSheet.setDeleteRowsLocked(true);
    rwSheet.setFormatCellsLocked(true);
    rwSheet.setFormatColumnsLocked(true);
    rwSheet.setFormatRowsLocked(true);
    rwSheet.setInsertColumnsLocked(true);
    rwSheet.setInsertHyperlinksLocked(true);
    rwSheet.setInsertRowsLocked(true);
    rwSheet.setPivotTablesLocked(true);
    rwSheet.setSelectLockedCellsLocked(false);
    rwSheet.setSelectUnlockedCellsLocked(false);
    rwSheet.setSheetLocked(false);
    rwSheet.setSortLocked(true);
  }

  /**
   * For each pivotTable relation of the sheet, a pivot range is created and filled by a V.MJ
   * reader that shares pivotCacheReader, the object through which the caches registered by
   * readPivotCaches are found.
   */
  private void readPivotTables(YH sheet, SI.C_2 relations) throws ZI.OF, IOException, SAXException, ParserConfigurationException
  {
    if (relations == null) return;

    for (String target : relations.FindRelationByContentTypes("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotTable")) {
      V.AJ pivotRange = sheet.makePivotRange();

      V.MJ pivotReader = new V.MJ(this, sheet, this.pivotCacheReader);

      String cachePath = CombinePath("xl/pivotCache/", target);

      String relationsPath = GetCorrespondingRelations(cachePath);

      readRelationsPart("/" + relationsPath);
      pivotReader.read(pivotRange, SI.F_2.parseXML(this.I.GetPart("/" + cachePath)).getDocumentElement());
    }
  }

  /**
   * Maps pane names: bottomRight 0, topRight 1, bottomLeft 2, topLeft 3. An unknown name gives 0,
   * and null throws NullPointerException.
   */
  int parsePane(String value)
  {
    if (value.equalsIgnoreCase("bottomRight")) return 0;
    if (value.equalsIgnoreCase("topRight")) return 1;
    if (value.equalsIgnoreCase("bottomLeft")) return 2;
    if (value.equalsIgnoreCase("topLeft")) return 3;
    return 0;
  }

  /**
   * Maps lessThan to 0, equal 1, lessThanOrEqual 2, greaterThan 3, notEqual 4 and
   * greaterThanOrEqual 5; null or anything else gives 0. readCustomFilters adds 1 to the result.
   */
  private int parseFilterOperator(String value)
  {
    if (value != null)
    {
      if (value.equalsIgnoreCase("lessThan")) return 0;
      if (value.equalsIgnoreCase("equal")) return 1;
      if (value.equalsIgnoreCase("lessThanOrEqual")) return 2;
      if (value.equalsIgnoreCase("greaterThan")) return 3;
      if (value.equalsIgnoreCase("notEqual")) return 4;
      if (value.equalsIgnoreCase("greaterThanOrEqual")) return 5;
    }
    return 0;
  }

  /**
   * A missing operator means between; a name that is not recognised gives -1.
   */
  private int parseValidationOperator(String value)
  {
    if (value == null) return RD.eBetween;
    if (value.equalsIgnoreCase("between")) return RD.eBetween;
    if (value.equalsIgnoreCase("notBetween")) return RD.eNotBetween;
    if (value.equalsIgnoreCase("equal")) return RD.eEqual;
    if (value.equalsIgnoreCase("notEqual")) return RD.eNotEqual;
    if (value.equalsIgnoreCase("greaterThan")) return RD.eGreater;
    if (value.equalsIgnoreCase("lessThan")) return RD.eLess;
    if (value.equalsIgnoreCase("greaterThanOrEqual")) return RD.eGreaterOrEqual;
    if (value.equalsIgnoreCase("lessThanOrEqual")) return RD.eLessOrEqual;
    return -1;
  }

  /**
   * A missing style means stop; a name that is not recognised gives -1.
   */
  private int parseValidationErrorStyle(String value) {
    if (value == null) return RD.eStop;
    if (value.equalsIgnoreCase("stop")) return RD.eStop;
    if (value.equalsIgnoreCase("warning")) return RD.eWarning;
    if (value.equalsIgnoreCase("information")) return RD.eInfo;
    return -1;
  }

  /**
   * Missing, none and unknown types all map to eAny. list maps to eUser and custom to eFormula.
   */
  private int parseValidationType(String value)
  {
    if (value == null) return RD.eAny;
    if (value.equalsIgnoreCase("none")) return RD.eAny;
    if (value.equalsIgnoreCase("whole")) return RD.eInteger;
    if (value.equalsIgnoreCase("decimal")) return RD.eDecimal;
    if (value.equalsIgnoreCase("list")) return RD.eUser;
    if (value.equalsIgnoreCase("date")) return RD.eDate;
    if (value.equalsIgnoreCase("time")) return RD.eTime;
    if (value.equalsIgnoreCase("textLength")) return RD.eTextLength;
    if (value.equalsIgnoreCase("custom")) return RD.eFormula;
    return RD.eAny;
  }

  /**
   * Icon set names map in list order to 0 through 16. An unknown name also gives 0, the same as
   * 3Arrows, and null throws NullPointerException.
   */
  private int parseIconSetType(String value) {
    if (value.equalsIgnoreCase("3Arrows")) return 0;
    if (value.equalsIgnoreCase("3ArrowsGray")) return 1;
    if (value.equalsIgnoreCase("3Flags")) return 2;
    if (value.equalsIgnoreCase("3TrafficLights1")) return 3;
    if (value.equalsIgnoreCase("3TrafficLights2")) return 4;
    if (value.equalsIgnoreCase("3Signs")) return 5;
    if (value.equalsIgnoreCase("3Symbols")) return 6;
    if (value.equalsIgnoreCase("3Symbols2")) return 7;
    if (value.equalsIgnoreCase("4Arrows")) return 8;
    if (value.equalsIgnoreCase("4ArrowsGray")) return 9;
    if (value.equalsIgnoreCase("4RedToBlack")) return 10;
    if (value.equalsIgnoreCase("4Rating")) return 11;
    if (value.equalsIgnoreCase("4TrafficLights")) return 12;
    if (value.equalsIgnoreCase("5Arrows")) return 13;
    if (value.equalsIgnoreCase("5ArrowsGray")) return 14;
    if (value.equalsIgnoreCase("5Rating")) return 15;
    if (value.equalsIgnoreCase("5Quarters")) return 16;
    return 0;
  }

  /**
   * Maps num to 0, min 1, max 2, percent 3, formula 4 and percentile 5; anything else gives 0. A
   * cfvo without a type attribute passes null here, and equalsIgnoreCase then throws
   * NullPointerException.
   */
  private int parseThresholdType(String value) {
    if (value.equalsIgnoreCase("num")) return 0;
    if (value.equalsIgnoreCase("min")) return 1;
    if (value.equalsIgnoreCase("max")) return 2;
    if (value.equalsIgnoreCase("percent")) return 3;
    if (value.equalsIgnoreCase("formula")) return 4;
    if (value.equalsIgnoreCase("percentile")) return 5;
    return 0;
  }

  /**
   * Returns a new array with the source's component type and the given length, holding the
   * source's leading elements. Growing pads with nulls and shrinking drops the tail; for example,
   * length 2 grown to 5 keeps both elements and adds three nulls.
   */
  public static Object[] makeNewArray(Object[] source, int length)
  {
    Object[] result = (Object[])java.lang.reflect.Array.newInstance(source.getClass().getComponentType(), length);
    System.arraycopy(source, 0, result, 0, Math.min(source.length, length));
    return result;
  }

  /**
   * Unlike applyFormulaText, this copies nothing from any cell already at that position.
   */
  private JC createFormulaCell(YH sheet, int row, int col, Z.HI formula)
  {
    JC cell = sheet.newCalcCell(row, col, false, true, false);

    cell.setFormula(formula);
    return cell;
  }

  /**
   * Maps array to 0, dataTable 1, normal 2 and shared 3. An unknown type gives 0, which
   * readCellFormula treats as an array formula; null throws NullPointerException.
   */
  int parseFormulaType(String value) {
    if (value.equalsIgnoreCase("array")) return 0;
    if (value.equalsIgnoreCase("dataTable")) return 1;
    if (value.equalsIgnoreCase("normal")) return 2;
    if (value.equalsIgnoreCase("shared")) return 3;
    return 0;
  }

  /**
   * Maps #NULL! to 1 through #N/A to 7; any other text is treated as #VALUE!, 3.
   */
  int parseErrorCode(String value) {
    if (value.equalsIgnoreCase("#NULL!")) return 1;
    if (value.equalsIgnoreCase("#DIV/0!")) return 2;
    if (value.equalsIgnoreCase("#VALUE!")) return 3;
    if (value.equalsIgnoreCase("#REF!")) return 4;
    if (value.equalsIgnoreCase("#NAME?")) return 5;
    if (value.equalsIgnoreCase("#NUM!")) return 6;
    if (value.equalsIgnoreCase("#N/A")) return 7;
    return 3;
  }

  /**
   * Maps b to 0, e 1, inlineStr 2, n 3, s 4 and str 5. An unknown type counts as a number, 3.
   * readSheetData switches on these numbers for both reading and storing values.
   */
  int parseCellType(String value) {
    if (value.equalsIgnoreCase("b")) return 0;
    if (value.equalsIgnoreCase("e")) return 1;
    if (value.equalsIgnoreCase("inlineStr")) return 2;
    if (value.equalsIgnoreCase("n")) return 3;
    if (value.equalsIgnoreCase("s")) return 4;
    if (value.equalsIgnoreCase("str")) return 5;
    return 3;
  }

  // Maps an OOXML text rotation (0-180, 255 = vertical) to the internal rotation value.
  private int convertTextRotation(int rotation) {
    // 0 to 90 pass through unchanged. 91 to 180 become 90 minus the value, so 135 gives -45. 255
    // gives 91, and any other value above 180 gives 0.
    int result = 0;
    if (rotation > 90) {
      if (rotation > 180) {
        if (rotation == 255) result = 91;
      }
      else result = 90 - rotation;
    }
    else { result = rotation; }

    return result;
  }

  /**
   * Reads one worksheet part and its relations into the current sheet. Each known top-level
   * element goes to its own reader, and pivot tables come last because they are found through the
   * relations rather than through an element.
   */
  private void readWorksheet(String partName)
    throws ZI.OF, DI.B_2, IOException, SAXException, ParserConfigurationException
  {
    try
    {
      YH sheet = Z.sheetImpl();
      XI book = Z.bookImpl();

      // The array formula table starts empty for every sheet, so areas from the previous sheet
      // cannot cover cells on this one.
      this.arrayFormulasByColumn = new ArrayFormulaInfo[0];

      // Default protection flags are set before parsing so that a sheetProtection element can
      // override them.
      applyDefaultSheetProtection(sheet);
      // Header and footer start empty; a headerFooter element fills them in if present.
      sheet.getPrintInfo().setHeader("");
      sheet.getPrintInfo().setFooter("");

      int lastSlash = partName.lastIndexOf("/");
      SI.C_2 relations = readRelationsPart(partName.substring(0, lastSlash) + "/_rels" +
        partName.substring(lastSlash) + ".rels");
      InputStream stream = this.I.GetPart(partName);

      DI.F_2 readerFactory = new DI.F_2();
      DI.I_2 namespaces = new DI.I_2("http://schemas.openxmlformats.org/spreadsheetml/2006/main");

      namespaces.add("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
      namespaces.add("mc", "http://schemas.openxmlformats.org/markup-compatibility/2006");

      D_2 reader = readerFactory.createXMLReader(namespaces, Element4Sheet.class, Attribute4Sheet.class, stream, book.B);

      int protection = 0;
      Iterator elements = reader.childElements().iterator();
      while (elements.hasNext()) {
        Element4Sheet element = (Element4Sheet) elements.next();
        switch (element) {
        case dimension:
          readDimension(reader);
          break;
        case sheetViews:
          readSheetViews(reader);
          break;
        case sheetPr:
          readSheetProperties(reader);
          break;
        case sheetFormatPr:
          readSheetFormatProperties(reader);
          break;
        case sheetData:
          readSheetData(reader);
          break;
        case mergeCells:
          readMergeCells(reader);
          break;
        case cols:
          readColumns(reader);
          break;
        case pageMargins:
          readPageMargins(reader);
          break;
        case autoFilter:
          readAutoFilter(reader);
          break;
        case printOptions:
          readPrintOptions(reader);
          break;
        case pageSetup:
          readPageSetup(reader, relations);
          break;
        case headerFooter:
          readHeaderFooter(reader);
          break;
        case rowBreaks:
          readRowBreaks(reader);
          break;
        case colBreaks:
          readColumnBreaks(reader);
          break;
        case hyperlinks:
          readHyperlinks(reader, relations);
          break;
        case conditionalFormatting:
          readConditionalFormatting(reader);
          break;
        case dataValidations:
          readDataValidations(reader);
          break;
        case legacyDrawing:
          readLegacyDrawing(reader, relations);
          break;
        case legacyDrawingHF:
          readLegacyDrawingHeaderFooter(reader, relations);
          break;
        case drawing:
          readDrawing(reader, relations);
          break;
        case sheetProtection:
          readSheetProtection(sheet, reader);
          // Protection is suspended as soon as it has been read, and the value returned is kept so
          // that resumeProtection can restore it after the remaining elements and the pivot tables
          // have been read.
          protection = sheet.suspendProtection();
          break;
        case controls:
          readControls(sheet, reader, relations);
          break;
        case tableParts:
          readTableParts(sheet, reader, relations);
          break;
        default:
          break;
        }
      }

      sheet.m_rowInfo.I();
      sheet.m_colInfo.I();

      readPivotTables(sheet, relations);

      // Without a sheetProtection element, protection is still 0 here and is passed on unchanged.
      sheet.resumeProtection(protection);
    }
    finally
    {
      // themeDocument is set to null whether or not the sheet was read successfully.
      themeDocument = null;
    }
  }

  /**
   * Reads rows and cells in one pass. Formats are cached per s index, so cells with the same index
   * share one book format. formulaList and sharedFormulas hold this sheet's shared formula and
   * array area state only.
   */
  private void readSheetData(D_2 reader)
    throws ZI.OF, DI.B_2
  {
    YH sheet = Z.sheetImpl();
    XI book = Z.bookImpl();
    ZI.ES refParser = new ZI.ES();
    ArrayList formulaList = new ArrayList<>();
    HashMap sharedFormulas = new HashMap<>();
    HashMap formatCache = new HashMap<>();
    KK cellRef = new KK();

    Iterator rowElements = reader.childElements().iterator();
    rowLoop:
    while (rowElements.hasNext()) {
      switch (((Element4Sheet) rowElements.next()).ordinal()) {
      // row element
      case 7: {
        int rowNumber = -1;
        int lastCol = 0;
        boolean collapsed = false;
        boolean customFormat = false;
        boolean customHeight = false;
        boolean hidden = false;
        // The row height starts at the sheet default and is converted to twips when ht is given;
        // for example, ht 15 gives 300.
        int rowHeight = sheet.getDefaultRowHeight();
        int outlineLevel = 0;
        int styleIndex = 0;

        Iterator rowAttributes = reader.attributes().iterator();
        while (rowAttributes.hasNext()) {
          Attribute4Sheet attribute = (Attribute4Sheet) rowAttributes.next();
          switch (attribute) {
          case r:
            rowNumber = reader.getInt();
            break;
          case collapsed:
            collapsed = reader.getBoolean();
            break;
          case customFormat:
            customFormat = reader.getBoolean();
            break;
          case customHeight:
            customHeight = reader.getBoolean();
            break;
          case hidden:
            hidden = reader.getBoolean();
            break;
          case ht:
            // points to twips
            rowHeight = (int)(reader.getDouble() * 20.0D);
            break;
          case outlineLevel:
            outlineLevel = reader.getInt();
            break;
          case s:
            styleIndex = reader.getInt();
            break;
          case spans: {
            String spans = reader.getText();
            // Anything after the first space (char 32) is dropped, so only the first span group
            // sets lastCol.
            if (spans.indexOf(32) != -1) spans = spans.substring(0, spans.indexOf(32));
            GK area = refParser.getArea(spans);
            area.transpose();
            lastCol = area.getCol2();
            break;
          }
          default:
            break;
          }
        }

        // A row without r keeps -1 and is skipped, as is any r above 1048576. r counts from 1, so
        // row r is stored at index r-1.
        if ((rowNumber < 0) || (rowNumber > 1048576)) continue rowLoop;
        HG row = sheet.initRow(rowNumber - 1);

        // Once r passes 5000 and the row store is smaller than r, the store is grown to r+5000;
        // for example, r 6000 grows it to 11000, so the next rows fit without another resize.
        int rowGrowth = 5000;
        int rowCount = sheet.m_rows.getSize();
        if ((rowNumber > rowGrowth) && (rowNumber > rowCount)) sheet.m_rows.setSize(rowNumber + rowGrowth, false);

        // Room is made for cells up to lastCol; without spans, lastCol stays 0 and the row starts
        // with one slot.
        row.setSize(lastCol + 1, false);

        int formatCount = cellFormats.size();
        // Row info is only written when the row differs from the default in some way. The row
        // format comes from the s index only when customFormat is set and otherwise from entry 0,
        // and an s past the list also falls back to 0.
        if (customHeight || customFormat || hidden || collapsed || (outlineLevel != 0))
        {
          if (styleIndex >= formatCount) styleIndex = 0;

          SS rowFormat = book.newFormat((SS)cellFormats.get(customFormat ? styleIndex : 0));
          // The auto-height flag is the inverse of customHeight, and the next flag says whether
          // the height equals the sheet default.
          sheet.setRowInfo(rowNumber - 1, rowNumber - 1, !customHeight, sheet
            .getDefaultRowHeight() == rowHeight, rowHeight, rowFormat, outlineLevel, collapsed, hidden);
        }

        // arrayFormulasByColumn is indexed by column, so it is grown to cover this row's last spanned column.
        if (this.arrayFormulasByColumn.length <= lastCol)
        {
          this.arrayFormulasByColumn = ((ArrayFormulaInfo[])makeNewArray(this.arrayFormulasByColumn, lastCol + 1));
        }

        Iterator cellElements = reader.childElements().iterator();
        cellLoop:
        while (cellElements.hasNext()) {
          Element4Sheet cellElement = (Element4Sheet) cellElements.next();
          switch (cellElement) {
          case c: {
            String ref = null;
            String type = null;
            int formatIndex = 0;

            Iterator cellAttributes = reader.attributes().iterator();
            while (cellAttributes.hasNext()) {
              Attribute4Sheet attribute = (Attribute4Sheet) cellAttributes.next();
              switch (attribute) {
              case r:
                ref = reader.getText();
                break;
              case s:
                formatIndex = reader.getInt();
                break;
              case t:
                type = reader.getText();
                break;
              default:
                break;
              }
            }

            // A cell whose r cannot be parsed is skipped, so it gets neither a value nor a format.
            if (!refParser.getCell(cellRef, ref)) continue cellLoop;
            int cellType = 3;
            if (type != null) cellType = parseCellType(type);

            SS format;
            // The first cell with a given s index gets a book copy of that cellFormats entry, and
            // later cells reuse it. An index past the list uses the book default format.
            if (formatCache.containsKey(formatIndex))
              format = (SS)formatCache.get(new Integer(formatIndex));
            else {
              SS baseFormat = (formatIndex >= cellFormats.size()) ? book.getDefaultFormat() : (SS)cellFormats.get(formatIndex);

              format = book.newFormat(baseFormat);
              formatCache.put(new Integer(formatIndex), format);
            }

            double value = Double.NaN;
            boolean hasValue = false;
            JC cell = null;
            ZI.R_2 text = new ZI.R_2();
            if (ref.equalsIgnoreCase("C5")) {
              int unused = 0;
            }

            Iterator valueElements = reader.childElements().iterator();
            while (valueElements.hasNext()) {
              switch (((Element4Sheet) valueElements.next()).ordinal()) {
              // formula element
              case 9:
                try {
                  // If the formula cannot be read, cell stays null, so the cell is still created
                  // below with its cached value. readCellFormula has already queued a failed parse
                  // in deferredFormulas.
                  cell = readCellFormula(sheet, reader, formulaList, cellRef, sharedFormulas);
                } catch (Exception e) {
                }
                break;
              // inline string element
              case 10:
                text = readRichString(reader);
                hasValue = true;
                break;
              // value element
              case 11:
                hasValue = true;
                // b, inlineStr, n and s all read v as a double, and for s that number is a shared
                // string index. e turns the error text into a code, and str keeps the text as it
                // is.
                switch (cellType) {
                case 0:
                case 2:
                case 3:
                case 4:
                  value = reader.getDouble();
                  break;
                case 1:
                  value = parseErrorCode(reader.getText());
                  break;
                case 5:
                  text = new ZI.R_2(reader.getText());
                  break;
                default:
                  hasValue = false;
                  break;
                }
                break;
              default:
                break;
              }
            }

            // cells covered by an array formula get the formula of that array
            ArrayFormulaInfo info;
            // A cell without its own formula, in a column with an active array formula, gets that
            // formula when the array area contains it. The first cell in that column found outside
            // the area clears the column's entry.
            if ((cell == null) && (this.arrayFormulasByColumn.length > cellRef.getCol()) && ((info = this.arrayFormulasByColumn[cellRef.getCol()]) != null))
            {
              if (info.contains(cellRef))
              {
                cell = createFormulaCell(sheet, cellRef.getRow(), cellRef.getCol(), info.I);
              }
              else this.arrayFormulasByColumn[cellRef.getCol()] = null;
            }

            // Values are put on the formula cell when there is one, so a formula cell keeps its
            // cached result.
            if (hasValue) {
              if (cell == null) cell = new JC(sheet, format);
              switch (cellType) {
              case 0:
                // Any nonzero value is stored as true.
                cell.setValue(value != 0.0D);
                break;
              case 1:
                cell.setError((short)(int)value);
                break;
              case 2:
                cell.setValue(text);
                break;
              case 3:
                cell.setValue(value);
                break;
              case 4: {
                int stringIndex = (int)value;
                // A shared string index outside the list leaves the cell without a value.
                if ((stringIndex < 0) || (stringIndex >= sharedStrings.size())) break;
                ZI.R_2 sharedString = (ZI.R_2)sharedStrings.get(stringIndex);
                // Strings with runs are stored as rich text through setMFCharBuffer; plain strings
                // are stored as a value.
                if (sharedString instanceof N.NI) {
                  cell.setMFCharBuffer((N.NI)sharedString);
                  break;
                }
                cell.setValue(sharedString);
                break;
              }
              case 5:
                cell.setValue(text);
                break;
              default:
                break;
              }
            }

            // A cell with no value and no formula is still created, so its format is kept; a
            // formula cell gets the cached format set on it.
            if (cell == null) cell = new JC(sheet, format); else {
              cell.setFormat(format);
            }

            row.growCells(cellRef.getCol());

            row.I(cellRef.getCol(), cell);
            break;
          }
          default:
            break;
          }
        }
        row.shrink();
        break;
      }
      default:
        break;
      }
    }
  }

	/**
	 * Checks the color attributes in a fixed order. auto returns an automatic color, and indexed
	 * returns a palette color, each at once. A theme color replaces an rgb value, and a tint is
	 * then applied to whichever RGB was found, or else to the palette entry.
	 */
	N.SZ readColor(D_2 xdr) throws DI.B_2
	{
		// The palette index stays 0 unless indexed, rgb, theme or tint sets it.
		int colorPaletteIndex = 0;
		// -1 means that no explicit RGB value is known
		int rgb = -1;
		String auto = null;
		String indexed = null;
		String rgbStr = null;
		String theme = null;
		String tintStr = null;
		java.util.Iterator attrs = xdr.attributes().iterator();
		double tint = 0.0d;
		Attribute4Sheet attr;
		while (attrs.hasNext())
		{
			attr = (Attribute4Sheet) attrs.next();
			switch (attr)
			{
			case indexed:
				indexed = xdr.getText();
				break;
			case rgb:
				rgbStr = xdr.getText();
				break;
			case theme:
				theme = xdr.getText();
				break;
			case tint:
				tintStr = xdr.getText();
				break;
			case auto:
				auto = xdr.getText();
				break;
			default:
				break;
			}
		}
		try
		{
			if (auto != null && auto.equalsIgnoreCase("1"))
			{
				N.SZ soColor = new N.SZ(true);
				return soColor;
			}
			if (indexed != null)
			{
				colorPaletteIndex = fixClr(Integer.parseInt(indexed), 0);
				N.SZ soColor = new N.SZ(colorPaletteIndex, Z.getBook().getPalette());
				return soColor;
			}
			// rgb and theme colors also record the closest palette index, so the color can be used
			// both as RGB and as a palette entry.
			if (rgbStr != null)
			{
				rgb = (int) Long.parseLong(rgbStr, 16);
				colorPaletteIndex = Z.getBook().getPalette().getNearestPaletteIndex(rgb, 8);
			}
			if (theme != null)
			{
				int themeIndex = Integer.parseInt(theme);
				Color themeColor = workbookTheme.getThemeColor(themeIndex);
				rgb = themeColor.getRGB();
				colorPaletteIndex = Z.getBook().getPalette().getNearestPaletteIndex(rgb, 8);
			}
			if (tintStr != null)
			{
				tint = Double.parseDouble(tintStr);
				Z.getBook().getPalette().getRed(colorPaletteIndex);
				Z.getBook().getPalette().getGreen(colorPaletteIndex);
				Z.getBook().getPalette().getBlue(colorPaletteIndex);
				int rgb2 = Z.getBook().getPalette().getRGB(colorPaletteIndex);
				// Without an rgb or theme value, the tint is applied to the palette color at the
				// index found so far, which is 0 when nothing else set it.
				if (rgb != -1)
				{
					rgb2 = rgb;
				}
				Color color2 = new Color(rgb2);
				rgb = ConvertColorByTint(color2, tint).getRGB();
				colorPaletteIndex = Z.getBook().getPalette().getNearestPaletteIndex(rgb, 8);
			}
			N.SZ soColor = new N.SZ(rgb, colorPaletteIndex);
			// A theme color is wrapped with its theme index and tint, so both are kept next to the
			// resolved RGB.
			if (theme != null)
			{
				return new N.YZ(soColor, Integer.parseInt(theme), tint);
			}
			return soColor;
		} catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		// A malformed number is printed and only the palette index found so far is returned; any
		// RGB value already computed is lost.
		N.SZ soColor = new N.SZ(colorPaletteIndex);
		return soColor;
	}

	/**
	 * Reads one f element for the cell at cellref. think holds the parsed base formula of each
	 * shared group at its si position, and baseCells maps array areas to their text. Returns null
	 * when a shared formula's si slot exists but its base did not parse, or when the cell lies
	 * inside an earlier array area.
	 */
	private JC readCellFormula(YH sheet, D_2 xdr,
			ArrayList think, KK cellref, Map baseCells)
			throws ZI.WC, IOException, IA, DI.B_2
	{
		GK restrict = null;
		int shareId = -1;
		int type = 2;
		ZI.ES refParser = new ZI.ES();
		XI book = Z.bookImpl();
		JC jc;
		for (java.util.Iterator iter = xdr.attributes().iterator(); iter.hasNext();)
		{
			Attribute4Sheet attrId = (Attribute4Sheet) iter.next();
			switch (attrId)
			{
			default:
				break;
			case t:
				String shareType = xdr.getText();
				int shareTypeId = parseFormulaType(shareType);
				type = shareTypeId;
				break;
			case ref:
				restrict = refParser.getArea(xdr.getText());
				break;
			case si:
				shareId = xdr.getInt();
				break;
			}
		}

		String formulaText = xdr.getText();
		Z.HI formula = null;
		// A shared formula whose si already has a parsed base reuses that same parsed formula
		// without reading its own text. An si at or past the end of the list falls through and is
		// parsed as the group's base.
		if (type == 3)
		{
			// reuse a formula already parsed under the same index
			if (shareId >= 0 && shareId < think.size())
			{
				Z.HI rpn = (Z.HI) think.get(shareId);
				if (rpn != null)
				{
					jc = createFormulaCell(sheet, cellref.getRow(), cellref.getCol(), rpn);
					return jc;
				} else
				{
					return null;
				}
			}
		}
		boolean readOk = true;
		// Formulas that are not arrays are dropped when the cell lies inside a known array area.
		// An array formula records its area and text for the cells that follow.
		if (type != 0)
		{
			for (java.util.Iterator iter = baseCells.keySet().iterator(); iter.hasNext();)
			{
				GK cells = (GK) iter.next();
				if (cells.contains(cellref))
				{
					readOk = false;
				}
			}
		} else
		{
			// An array formula with no ref attribute passes a null area here.
			baseCells.put(new GK(restrict), formulaText);
		}
		if (!readOk)
		{
			return null;
		}
		formulaText = I(formulaText);
		boolean jaka = false;
		if (formulaText.equalsIgnoreCase("IF($L2<>\"\",VLOOKUP($L2,'[Distributions%20to%20US%20Markets%202009_master_august.xlsm]Cost Center Validation'!$A$2:$C$142,2, FALSE),IF($N2<>\"\",VLOOKUP($N2,'[Distributions%20to%20US%20Markets%202009_master_august.xlsm]Cost Center Validation'!$A$2:$C$142,2,FALSE),\"\"))"))
		{
			jaka = true;
		}
		ZI.DS incoming = book.getGroup().getStringParser(formulaText);
		UZ calcEngine = book.getCalcEngine();
		int parseAssigmentType = 0x3000;
		if (type == 0)
		{
			parseAssigmentType |= 0x4000;
		}
		parseAssigmentType |= 0x400000;
		try
		{
			if (jaka)
			{
				int jeuzdes = 0;
				jeuzdes++;
			}
			formula = (Z.HI) calcEngine.parse(incoming, book, sheet, cellref.getRow(),
					cellref.getCol(), parseAssigmentType, null,
					book.getGroup().getBasicLocaleInfo(1073741828));
		} catch (IA e)
		{
			System.err.println("Cell address:" + cellref.toString() + " Formula:" + formulaText);
			// A parse failure is queued with the cell's position for applyDeferredFormulas and
			// then rethrown, so readSheetData catches it and keeps the cell's cached value.
			if (deferredFormulas == null)
			{
				deferredFormulas = new ArrayList<>();
			}
			deferredFormulas.add(new FormulaInfo(sheet.G_3, cellref.getRow(), cellref.getCol(), formulaText));
			throw e;
		} finally
		{
			book.getGroup().release(incoming);
		}
		// A shared group's base is stored under its si, padding with nulls; for example, si 3 on
		// an empty list adds four slots and then sets slot 3.
		if (type == 3)
		{
			if (shareId >= 0)
			{
				while (think.size() <= shareId)
				{
					think.add(null);
				}
				think.set(shareId, formula);
			}
		} else if (type == 0)
		{
			// The column table grows to cover the array's last column. Every column the array
			// spans then points to it, replacing any earlier array in those columns.
			if (arrayFormulasByColumn.length <= restrict.getCol2())
			{
				ArrayFormulaInfo[] temp = new ArrayFormulaInfo[restrict.getCol2() + 1];
				if (arrayFormulasByColumn.length > 0)
				{
					System.arraycopy(arrayFormulasByColumn, 0, temp, 0, arrayFormulasByColumn.length);
				}
				arrayFormulasByColumn = temp;
			}
			formula.setArrayRange(calcEngine, restrict.getRow1(), restrict.getCol1(), restrict.getRow2(), restrict.getCol2());
			ArrayFormulaInfo arrayFormula = new ArrayFormulaInfo(formula, restrict);
			for (int j = restrict.getCol1(); j <= restrict.getCol2(); j++)
			{
				arrayFormulasByColumn[j] = arrayFormula;
			}
		}
		if (formula != null)
		{
			jc = createFormulaCell(sheet, cellref.getRow(), cellref.getCol(), formula);
		} else
		{
			jc = null;
		}
		return jc;
	}

	/**
	 * Default sizes are converted to internal units: the row height from points to twips, so 15
	 * gives 300, and the column width to 1/256 of a character, so 8.43 gives 2158. A customHeight
	 * of true turns automatic default height off.
	 */
	private void readSheetFormatProperties(D_2 xdr) throws ZI.OF, DI.B_2
	{
		YH sheet = Z.sheetImpl();

		for (java.util.Iterator iter = xdr.attributes().iterator(); iter.hasNext();)
		{
			Attribute4Sheet attrId = (Attribute4Sheet) iter.next();
			switch (attrId)
			{
			default:
				break;
			case defaultRowHeight:
				int height = (int) (xdr.getDouble() * 20d);
				sheet.setDefaultRowHeight(height);
				break;
			case defaultColWidth:
				int width = (int) (xdr.getDouble() * 256d);
				sheet.setDefaultColumnWidth(width);
				break;
			case customHeight:
				boolean b = xdr.getBoolean();
				sheet.setDefRowHeightAuto(!b);
				break;
			}
		}

	}

	/**
	 * Reads sheetView attributes into the sheet view info, then calls itself on the same reader so
	 * the view's selection and pane children are handled in the nested call.
	 */
	private void readSheetViews(D_2 xdr) throws ZI.OF, DI.B_2
	{
		Z.sheetImpl();
		FK svi = Z.getSheetViewInfo();
		ZI.ES refParser = new ZI.ES();
		java.util.Iterator elementsData = xdr.childElements().iterator();
		while (elementsData.hasNext())
		{
			Element4Sheet elementId = (Element4Sheet) elementsData.next();
			switch (elementId)
			{
			case sheetView:
				java.util.Iterator iterator = xdr.attributes().iterator();
				int zoom = 0;
				boolean displayFormulaCells = false;
				boolean gridLinesVisible = true;
				boolean rowHeadersVisible = true;
				boolean showZeros = true;
				boolean showRTL = false;
				boolean selected = false;
				boolean gridLineColor = true;
				int topRow = 0;
				int leftCol = 0;
				// zoom starts at 100. zoomScale is applied at once, while a view attribute that
				// comes after it resets the local value to 100 and zoomScalePageLayoutView
				// replaces it.
				zoom = 100;
				boolean view_linkedView = false;
				boolean bPageBreak = false;
				while (iterator.hasNext())
				{
					Attribute4Sheet attributeId = (Attribute4Sheet) iterator.next();
					switch (attributeId)
					{
					default:
						break;
					case showFormulas:
						displayFormulaCells = xdr.getBoolean();
						break;
					case showGridLines:
						gridLinesVisible = xdr.getBoolean();
						break;
					case showRowColHeaders:
						rowHeadersVisible = xdr.getBoolean();
						break;
					case showZeros:
						showZeros = xdr.getBoolean();
						break;
					case defaultGridColor:
						gridLineColor = xdr.getBoolean();
						break;
					case rightToLeft:
						showRTL = xdr.getBoolean();
						break;
					case topLeftCell:
						KK ref = refParser.getCell(xdr.getText());
						topRow = ref.getRow();
						leftCol = ref.getCol();
						break;
					case tabSelected:
						selected = xdr.getBoolean();
						break;
					case windowProtection:
						xdr.getBoolean();
						break;
					case zoomScale:
						zoom = xdr.getInt();
						Z.getSheetViewInfo().I((short) zoom, (ZI.CF) null);
						break;
					case view:
						String viewType = xdr.getText();
						view_linkedView = viewType.equalsIgnoreCase("pageLayout");
						bPageBreak = viewType.equalsIgnoreCase("pageBreakPreview");
						zoom = 100;
						break;
					case zoomScalePageLayoutView:
						zoom = xdr.getInt();
						break;
					}
				}
				if (bPageBreak)
				{
					svi.Z(true, bPageBreak);
				}
				// The zoom is recorded for a page layout view or for any zoom other than 100.
				if (view_linkedView || zoom != 100)
				{
					svi.I((short) zoom, view_linkedView);
				}
				svi.I(displayFormulaCells, gridLinesVisible,
						rowHeadersVisible, false, showZeros, gridLineColor,
						showRTL, false, false, selected, topRow, leftCol, null);
				// pane and selection are children of sheetView
				readSheetViews(xdr);
				break;

			case selection:
				KK active = null;
				GK selectedRange = null;
				for (java.util.Iterator iter = xdr.attributes().iterator(); iter.hasNext();)
				{
					Attribute4Sheet attrId = (Attribute4Sheet) iter.next();
					switch (attrId)
					{
					default:
						break;
					case activeCell:
						active = refParser.getCell(xdr.getText());
						break;
					case sqref:
						String sqref = xdr.getText();
						// Only the first range of a sqref with several ranges is used; for
						// example, A1:B2 D4 selects A1:B2.
						String[] sqrefs = sqref.split(" ");
						if (sqrefs.length > 1)
						{
							sqref = sqrefs[0];
						}
						selectedRange = refParser.getArea(sqref);
						break;
					}
				}

				if (selectedRange != null)
				{
					svi.getSelection().setSelection(selectedRange.getRow1(), selectedRange.getCol1(), selectedRange.getRow2(), selectedRange.getCol2());
				}
				if (active != null)
				{
					svi.getSelection().setActive(active.getRow(), active.getCol());
				}
				break;

			case pane:
				int splitCol = 0;
				int splitRow = 0;
				int topVisibleRow = 0;
				int leftVisibleCol = 0;
				// activePane defaults to 3, which is what parsePane returns for topLeft.
				int activePaneNumber = 3;
				String state = "";
				for (java.util.Iterator iter = xdr.attributes().iterator(); iter.hasNext();)
				{
					Attribute4Sheet attrId = (Attribute4Sheet) iter.next();
					switch (attrId)
					{
					default:
						break;
					case topLeftCell:
						KK topCol = refParser.getCell(xdr.getText());
						topVisibleRow = topCol.getRow();
						leftVisibleCol = topCol.getCol();
						break;
					case xSplit:
						splitCol = xdr.getInt();
						break;
					case ySplit:
						splitRow = xdr.getInt();
						break;
					case activePane:
						int paneIdx = parsePane(xdr.getText());
						activePaneNumber = paneIdx;
						break;
					case state:
						state = xdr.getText();
						break;
					}
				}

				if (state == null)
				{
					state = "";
				}
				// frozen and frozenSplit both create a pane, but only frozen freezes it; split, or
				// no state at all, gives an unfrozen view.
				boolean isPaned = state.equalsIgnoreCase("frozen") || state.equalsIgnoreCase("frozenSplit");
				boolean bFreeze = state.equalsIgnoreCase("frozen");
				svi.setPane(isPaned, bFreeze, splitCol, splitRow, topVisibleRow, leftVisibleCol, activePaneNumber);
				break;

			default:
				break;
			}
		}

	}

	private void readDimension(D_2 xdr) throws ZI.OF, DI.B_2
	{
		YH sheet = Z.sheetImpl();

		for (java.util.Iterator iter = xdr.attributes().iterator(); iter.hasNext();)
		{
			Attribute4Sheet attrId = (Attribute4Sheet) iter.next();
			switch (attrId)
			{
			default:
				break;
			case ref:
				String ref = xdr.getText();
				ZI.ES refParser = new ZI.ES();
				GK area = refParser.getArea(ref);
				// The row store is sized to one past the ref's last row index, so it has room for
				// the whole area before sheetData is read.
				sheet.m_rows.setSize(area.getRow2() + 1, false);
				break;
			}
		}

	}

	/**
	 * Stores the sheet's code name, then reads tabColor from the same reader as a color and passes
	 * outlinePr on to readOutlineProperties.
	 */
	private void readSheetProperties(D_2 xdr) throws ZI.OF, DI.B_2
	{
		YH sheet = Z.sheetImpl();
		for (java.util.Iterator iter = xdr.attributes().iterator(); iter.hasNext();)
		{
			Attribute4Sheet attrId = (Attribute4Sheet) iter.next();
			switch (attrId)
			{
			default:
				break;
			case codeName:
				sheet.setCodeNameDirect(xdr.getText());
				break;
			}
		}

		java.util.Iterator elementsData = xdr.childElements().iterator();
		while (elementsData.hasNext())
		{
			Element4Sheet elementId = (Element4Sheet) elementsData.next();
			switch (elementId)
			{
			default:
				break;
			case tabColor:
				sheet.setSheetTabColor(readColor(xdr));
				break;
			case outlinePr:
				readOutlineProperties(sheet, xdr);
				break;
			}
		}

	}

	private void readOutlineProperties(YH sheet, D_2 xdr) throws DI.B_2
	{
		YH.RWSheetImpl rwSheet = sheet.getRWSheet();
		for (java.util.Iterator iter = xdr.attributes().iterator(); iter.hasNext();)
		{
			Attribute4Sheet attrId = (Attribute4Sheet) iter.next();
			switch (attrId)
			{
			default:
				break;
			case summaryBelow:
				boolean summaryBelow = xdr.getBoolean();
				// The two summary attributes are stored inverted, as before-detail flags: a
				// summaryBelow of false means summary rows come before their detail.
				rwSheet.setSummaryRowsBeforeDetail(!summaryBelow);
				break;
			case summaryRight:
				boolean summaryRight = xdr.getBoolean();
				rwSheet.setSummaryColsBeforeDetail(!summaryRight);
				break;
			}
		}

	}

	N.NI readRichString(D_2 xdr) throws DI.B_2, ZI.OF
	{
		N.NI richText = new N.NI();
		for (java.util.Iterator iter = xdr.attributes().iterator(); iter.hasNext();)
		{
			Attribute4Sheet attrId = (Attribute4Sheet) iter.next();
			switch (attrId.ordinal())
			{
			default:
				break;
			}
		}

		// Text comes from plain t children and from r runs, in document order, and each run
		// records where its text starts. A string that has only t children ends with no runs, and
		// readSharedStrings uses that to store it as plain text.
		ArrayList elements = new ArrayList();
		java.util.Iterator elementsData = xdr.childElements().iterator();
		while (elementsData.hasNext())
		{
			Element4Sheet elementId = (Element4Sheet) elementsData.next();
			switch (elementId)
			{
			default:
				break;
			case r:
				N.II_2 run = new N.II_2();
				readTextRun(xdr, richText, run);
				elements.add(run);
				break;
			case t:
				richText.append(xdr.getText());
				break;
			}
		}

		N.II_2[] runs = new N.II_2[elements.size()];
		for (int i = 0; i < elements.size(); i++)
		{
			runs[i] = (N.II_2) elements.get(i);
		}
		richText.m_textRuns = new PI(runs);
		return richText;
	}

	private void readTextRun(D_2 xdr,
			N.NI richText, N.II_2 run) throws DI.B_2, ZI.OF
	{
		for (java.util.Iterator iter = xdr.attributes().iterator(); iter.hasNext();)
		{
			Attribute4Sheet attrId = (Attribute4Sheet) iter.next();
			switch (attrId.ordinal())
			{
			default:
				break;
			}
		}

		// Each run starts with a copy of the book's default font. An rPr child changes that copy
		// and registers it with the book, and a run without rPr still gets the default copy.
		XI wb = Z.getBook();
		N.T_2 font = new N.T_2((ZI.DC) null);
		font.copy(wb.getDefaultFont());

		run.m_iPos = richText.length();
		java.util.Iterator elementsData = xdr.childElements().iterator();
		while (elementsData.hasNext())
		{
			Element4Sheet elementId = (Element4Sheet) elementsData.next();
			switch (elementId)
			{
			default:
				break;
			case rPr:
				readFontProperties(xdr, font);
				wb.I(font);
				run.m_font = font;
				run.m_iPos = richText.length();
				break;
			case t:
				richText.append(xdr.getText());
				break;
			}
		}

		if (run.m_font == null)
		{
			run.m_font = font;
		}
	}



	private void readFontProperties(D_2<Element4Sheet, Attribute4Sheet> _reader, N.T_2 _font) throws DI.B_2, ZI.OF
	{
		for (Attribute4Sheet _aID: _reader.attributes())
		{
			switch (_aID)
			{
				default:;
			}
		}
		// Each child sets one font field. name and rFont both set the face, a vertAlign val sets
		// subscript or superscript and clears the other, and scheme keeps both the text and the
		// number from getScheme.
		for (Element4Sheet _eID: _reader.childElements())
		{
			switch (_eID)
			{
				case outline: _font.m_bOutline = I(_reader, Attribute4Sheet.val, true); break;
				case shadow: _font.m_bShadow = I(_reader, Attribute4Sheet.val, true); break;
				case strike: _font.m_bStrikeout = I(_reader, Attribute4Sheet.val, true); break;
				case sz:
					 for (Attribute4Sheet _aID: _reader.attributes())
					 {
						 switch (_aID)
						 {
							 case val:
								// points to twips
								_font.m_nHeight = (int)(_reader.getDouble()*20.0);
							 break;
						 }
					 }
				break;
				case u:
					// no val is a single underline
					_font.m_bUnderline = true;
					_font.m_iUnderline = 1;
					for (Attribute4Sheet _aID: _reader.attributes())
					{
						switch (_aID)
						{
							case val:
								int _nUnderline = StringToUnderLine(_reader.getText());
								_font.m_bUnderline = _nUnderline != 0;
								_font.m_iUnderline = _nUnderline;
							break;
						}
					}
				break;
				case vertAlign:
					for (Attribute4Sheet _aID: _reader.attributes())
					{
						switch (_aID)
						{
							case val:
								String _val = _reader.getText();
								_font.m_bSubscript = _val != null && _val.equalsIgnoreCase("subscript");
								_font.m_bSuperscript = _val != null && _val.equalsIgnoreCase("superscript");
							break;
						}
					}
				break;
				case name: //CT_FontName
				case rFont: //CT_FontName
					for (Attribute4Sheet _aID: _reader.attributes())
					{
						switch (_aID)
						{
							case val:
								_font.m_name = _reader.getText();
							break;
						}
					}
				break;
				case charset: //CT_IntProperty
					for (Attribute4Sheet _aID: _reader.attributes())
					{
						switch (_aID)
						{
							case val:
								_font.m_iCharSet = _reader.getInt();
							break;
						}
					}
				break;
				case family: //CT_IntProperty
					for (Attribute4Sheet _aID: _reader.attributes())
					{
						switch (_aID)
						{
							case val:
								_font.m_iFamily = _reader.getInt();
							break;
						}
					}
				break;
				case scheme: //CT_FontScheme
					for (Attribute4Sheet _aID: _reader.attributes())
					{
						switch (_aID)
						{
							case val: //ST_FontScheme
								_font.m_scheme = _reader.getText();
								_font.m_iScheme = getScheme(_reader.getText());
							break;
						}
					}
				break;
				case color: //CT_Color
					try
					{
						_font.setColor(readColor(_reader));
					}
					catch (NumberFormatException _e)
					{
						_e.printStackTrace();
					}
				break;
				case b: //CT_BooleanProperty
					_font.m_bBold = I(_reader, Attribute4Sheet.val, true);
				break;
				case i: //CT_BooleanProperty
					_font.m_bItalic = I(_reader, Attribute4Sheet.val, true);
				break;
			}
		}
	}
	/**
	 * Each mergeCell ref is merged on the sheet as it is read; a mergeCell without ref is skipped.
	 */
	private void readMergeCells(D_2<Element4Sheet, Attribute4Sheet> _reader) throws DI.B_2, ZI.OF
	{
		YH _sheet = Z.sheet();
		for (Element4Sheet _eID: _reader.childElements())
		{
			switch (_eID)
			{
				case mergeCell: //CT_MergeCell
				{
					String _ref = null;
					for (Attribute4Sheet _aID: _reader.attributes())
					{
						switch (_aID)
						{
							case ref: //ST_Ref
								_ref = _reader.getText();
							break;
						}
					}
					if (_ref != null)
						try
						{
							GK _range = new ZI.ES().getArea(_ref);
							_sheet.mergeCellsDirect(_range.getRow1(), _range.getCol1(), _range.getRow2(), _range.getCol2(), false);
						}
						finally
						{
						}
				}
				break;
			}
		}
	}
	private void readColumns(D_2<Element4Sheet, Attribute4Sheet> _reader) throws DI.B_2, ZI.OF
	{
		YH _sheet = Z.sheet();
		XI _book = Z.bookImpl();
		for (Element4Sheet _eID: _reader.childElements())
		{
			switch (_eID)
			{
				case col: //CT_Col
				{
					int _min = -1;
					int _max = -1;
					int _style = 0;
					boolean _bBestFit = false;
					boolean _bCustomWidth = false;
					// When width is absent, the column keeps the sheet default, converted to
					// characters and back; for example, a default of 2304 gives 9.0 and is stored
					// again as 2304.
					double _width = _sheet.getDefaultColWidth() / 256.0;
					int _nLevel = 0;
					boolean _bCollapsed = false;
					boolean _bHidden = false;
					for (Attribute4Sheet _aID: _reader.attributes())
					{
						switch (_aID)
						{
							case min:
								_min = _reader.getInt();
							break;
							case max:
								_max = _reader.getInt();
							break;
							case style:
								_style = _reader.getInt();
							break;
							case width:
								_width = _reader.getDouble();
							break;
							case collapsed:
								_bCollapsed = _reader.getBoolean();
							break;
							case hidden:
								_bHidden = _reader.getBoolean();
							break;
							case bestFit:
								_bBestFit = _reader.getBoolean();
							break;
							case customWidth:
								_bCustomWidth = _reader.getBoolean();
							break;
							case outlineLevel:
								_nLevel = _reader.getInt();
							break;
						}
					}
					// The outline level is capped at 7, so a level of 9 is stored as 7.
					if (_nLevel > 7)
						_nLevel = 7;
					// min and max count from 1 and become indexes counted from 0. A col missing
					// either attribute is ignored.
					if (_min > 0 && _max > 0)
					{
						// The style attribute picks an entry of
						// cellFormats by
						// position, and 0 is used when the attribute is absent.
						_sheet.I(_min-1, _max-1, false, (int)(_width * 256.0), _book.newFormat((SS) cellFormats.get(_style)), _nLevel, _bCollapsed, _bHidden);
					}
				}
				break;
			}
		}
	}
	/**
	 * Margins are passed on as given, in the file's units, which OOXML defines as inches.
	 */
	private void readPageMargins(D_2<Element4Sheet, Attribute4Sheet> _reader) throws DI.B_2, ZI.OF
	{
		IE _printInfo = Z.sheetImpl().getPrintInfo();
		for (Attribute4Sheet _aID: _reader.attributes())
		{
			switch (_aID)
			{
				case bottom:
					_printInfo.setBottomPageMargin(_reader.getDouble());
				break;
				case footer:
					_printInfo.setFooterPageMargin(_reader.getDouble());
				break;
				case header:
					_printInfo.setHeaderPageMargin(_reader.getDouble());
				break;
				case left:
					_printInfo.setLeftPageMargin(_reader.getDouble());
				break;
				case right:
					_printInfo.setRightPageMargin(_reader.getDouble());
				break;
				case top:
					_printInfo.setTopPageMargin(_reader.getDouble());
				break;
			}
		}
	}
	/**
	 * Strings are appended in si order, so a cell's s value matches its position in the list. When
	 * the part is missing, the list stays empty, and every s cell then finds its index out of
	 * range.
	 */
	private void readSharedStrings()
	{
		try
		{
			XI _book = Z.bookImpl();
			InputStream _input = I.GetPart("/xl/sharedStrings.xml");
			if (_input == null)
			{
				return ;
			}
			DI.F_2 _factory = new DI.F_2();
			DI.I_2 _map = new DI.I_2("http://schemas.openxmlformats.org/spreadsheetml/2006/main");
			_map.add("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			_map.add("mc", "http://schemas.openxmlformats.org/markup-compatibility/2006");
			D_2<Element4Sheet, Attribute4Sheet> _reader =  _factory.createXMLReader(_map, Element4Sheet.class, Attribute4Sheet.class, _input, _book.B);
			for (Element4Sheet _eID: _reader.childElements())
			{
				switch (_eID)
				{
					case si: //CT_Rst
					{
						N.NI _str = readRichString(_reader);
						// A string without runs is stored as a ZI.R_2 built from the rich text. A
						// string with runs keeps the N.NI, which readSheetData stores with
						// setMFCharBuffer.
						if (_str.getTextRuns().isEmpty())
						{
							sharedStrings.add(new ZI.R_2(_str));
						}
						else
						{
							sharedStrings.add(_str);
						}
					}
					break;
				}
			}
		}
		catch (Exception _ex)
		{
			_ex.printStackTrace();
		}
	}
	private void readAutoFilter(D_2<Element4Sheet, Attribute4Sheet> _reader) throws DI.B_2, ZI.OF
	{
		T.D_2 _autoFilter = Z.sheetImpl().getDataFilter();
		for (Attribute4Sheet _aID: _reader.attributes())
		{
			switch (_aID)
			{
				case ref: //ST_Ref
					String _ref = _reader.getText();
					_autoFilter.startAutoFilter(new ZI.ES().getArea(_ref));
				break;
			}
		}
		// The filter range is started before the filterColumn children are read, so
		// getAutoFilter(colId) has a range to find the column in.
		for (Element4Sheet _eID: _reader.childElements())
		{
			switch (_eID)
			{
				case filterColumn: //CT_FilterColumn
					readFilterColumn(_reader, _autoFilter);
				break;
			}
		}
	}
	private void readFilterColumn(D_2<Element4Sheet, Attribute4Sheet> _reader, T.D_2 _autoFilter) throws DI.B_2, ZI.OF
	{
		int _colId = 0;
		T.N_2 _column = null;
		for (Attribute4Sheet _aID: _reader.attributes())
		{
			switch (_aID)
			{
				// A filterColumn without colId leaves _column null, and that null is what the
				// criteria readers receive.
				case colId:
					_colId = _reader.getInt();
					_column = _autoFilter.getAutoFilter(_colId);
				break;
			}
		}
		for (Element4Sheet _eID: _reader.childElements())
		{
			switch (_eID)
			{
				case filters: //CT_Filters
					readFilterValues(_column, _reader);
				break;
				case top10: //CT_Top10
					readTop10Filter(_column, _reader);
				break;
				case customFilters: //CT_CustomFilters
					readCustomFilters(_column, _reader);
				break;
			}
		}
	}
	private void readCustomFilters(T.N_2 _column, D_2<Element4Sheet, Attribute4Sheet> _reader) throws DI.B_2, ZI.OF
	{
		boolean _bAnd = false;
		String[] _vals = new String[]{null, null};
		int[] _operators = new int[]{0, 0};
		int _i = 0;
		for (Attribute4Sheet _aID: _reader.attributes())
		{
			switch (_aID)
			{
				case and:
					_bAnd = _reader.getBoolean();
				break;
			}
		}
		for (Element4Sheet _eID: _reader.childElements())
		{
			switch (_eID)
			{
				case customFilter: //CT_CustomFilter
					for (Attribute4Sheet _aID: _reader.attributes())
					{
						switch (_aID)
						{
							case operator: //ST_FilterOperator
								// Operators are shifted up by 1, so lessThan is passed as 1. A
								// criterion without operator keeps the slot's previous value,
								// which is 0 for the first pair.
								_operators[_i] = parseFilterOperator(_reader.getText()) + 1;
							break;
							case val:
								_vals[_i] = _reader.getText();
							break;
						}
					}
					// two criteria make one custom filter
					if (++_i == 2)
					{
						_column.initializeCustomFilter(_operators[0], _operators[1], _vals[0], _vals[1], _bAnd);
						_i = 0;
					}
				break;
			}
		}
		// A lone leftover criterion is sent with the second slot left as it was; for the first
		// pair that means operator 0 and a null value.
		if (_i == 1)
		{
			_column.initializeCustomFilter(_operators[0], _operators[1], _vals[0], _vals[1], _bAnd);
		}
	}
	private void readFilterValues(T.N_2 _column, D_2<Element4Sheet, Attribute4Sheet> _reader) throws DI.B_2, ZI.OF
	{
		// Values are sent two at a time; for example, three filter values give one call with the
		// first two and then one call with the third and null.
		int _i = 0;
		boolean _bBlank = false;
		for (Attribute4Sheet _aID: _reader.attributes())
		{
			switch (_aID)
			{
				case blank:
					_bBlank = _reader.getBoolean();
				break;
			}
		}
		String[] _vals = new String[2];
		// a blank criterion takes the first slot
		if (_bBlank)
		{
			_vals[_i] = null;
			_i++;
		}
		for (Element4Sheet _eID: _reader.childElements())
		{
			switch (_eID)
			{
				case filter: //CT_Filter
					for (Attribute4Sheet _aID: _reader.attributes())
					{
						switch (_aID)
						{
							case val:
								_vals[_i++] = _reader.getText();
								if (_i == 2)
								{
									_column.initializeFilterCriteriaValues(_vals[0], _vals[1]);
									_i = 0;
								}
							break;
						}
					}
				break;
			}
		}
		// A single leftover value is flushed here with no second value. A blank flag with no
		// filter values also ends with _i at 1, so the column gets two null criteria.
		if (_i == 1)
		{
			_column.initializeFilterCriteriaValues(_vals[0], null);
		}
	}
	private void readTop10Filter(T.N_2 _column, D_2<Element4Sheet, Attribute4Sheet> _reader) throws DI.B_2, ZI.OF
	{
		double _filterVal = 0;
		boolean _top = true;
		boolean _percent = false;
		double _val = 0;
		for (Attribute4Sheet _aID: _reader.attributes())
		{
			switch (_aID)
			{
				case filterVal:
					_filterVal = _reader.getDouble();
				break;
				case top:
					_top = _reader.getBoolean();
				break;
				case percent:
					_percent = _reader.getBoolean();
				break;
				case val:
					_val = _reader.getDouble();
				break;
			}
		}
		// filterVal is passed as text, so 5 becomes 5.0, and val is cut down to an int.
		_column.initializeTop10Filter(String.valueOf(_filterVal), _top, _percent, (int)_val); 
	}
	private void readPrintOptions(D_2<Element4Sheet, Attribute4Sheet> _reader) throws DI.B_2, ZI.OF
	{
		IE _printInfo = Z.sheetImpl().getPrintInfo();
		for (Attribute4Sheet _aID: _reader.attributes())
		{
			switch (_aID)
			{
				case gridLines:
					_printInfo.setShowGridLines(_reader.getBoolean());
				break;
				// headings sets the row and the column headings to the same value.
				case headings:
					boolean _bVal = _reader.getBoolean();
					_printInfo.setShowRowHeadings(_bVal);
					_printInfo.setShowColHeadings(_bVal);
				break;
				case horizontalCentered:
					_printInfo.setHorizontalCentered(_reader.getBoolean());
				break;
				case verticalCentered:
					_printInfo.setVerticalCentered(_reader.getBoolean());
				break;
			}
		}
	}
	private void readPageSetup(D_2<Element4Sheet, Attribute4Sheet> _reader, SI.C_2 _relations) throws DI.B_2, ZI.OF
	{
	int _copies = 1;
	int _firstPageNumber = 1;
	int _fitToHeight = 1;
	int _fitToWidth = 1;
	String _orientation = "";
	String _pageOrder = "";
	int _paperSize = 1;
	boolean _bBlackAndWhite = false;
	int _scale = 100;
		XI _book = Z.bookImpl();
		YH _sheet = Z.sheetImpl();
		IE _printInfo = _sheet.getPrintInfo();
		for (Attribute4Sheet _aID: _reader.attributes())
		{
			switch (_aID)
			{
				case blackAndWhite:
					_bBlackAndWhite = _reader.getBoolean();
				break;
				case copies:
					_copies = _reader.getInt();
				break;
				case firstPageNumber:
					_firstPageNumber = _reader.getInt();
				break;
				case fitToHeight:
					_fitToHeight = _reader.getInt();
				break;
				case fitToWidth:
					_fitToWidth = _reader.getInt();
				break;
				case orientation:
					_orientation = _reader.getText();
				break;
				case pageOrder:
					_pageOrder = _reader.getText();
				break;
				case paperSize:
					_paperSize = _reader.getInt();
					// unknown paper sizes fall back to the default
					if (_paperSize > 41)
						_paperSize = 1;
				break;
				// The printer settings relation is recorded on the print info, added to the
				// sheet's controls, and its target, combined with xl/worksheets, is added to the
				// book's preserved targets.
				case r_id: //ST_RelationshipId
				{
					String _RID = _reader.getText();
					SI.Z_2 _rel = _relations.getRelation(_RID);
					_printInfo.setRID(_RID);
					Control _control = new Control();
					_control.Z = _RID;
					_control.B = _rel;
					_sheet.getControls().add(_control);
					String _strTarget = CombinePath("xl/worksheets", _rel.getTarget());
					_book.getPreserveRelTarget().add(_strTarget);
				}
				break;
				case scale:
					_scale = _reader.getInt();
				break;
			}
		}
		// Absent attributes keep the defaults set above, and a paper size of 0 or less is stored
		// as 1.
		_printInfo.setPaperSize(_paperSize <= 0 ? (short)1 : (short)_paperSize);
		_printInfo.setScale(_scale);
		_printInfo.setFirstPageNumber(_firstPageNumber);
		_printInfo.setFitToWidth(_fitToWidth);
		_printInfo.setFitToHeight(_fitToHeight);
		// Only overThenDown sets left-to-right; any other value, including the empty default, does
		// not.
		_printInfo.setLeftToRight(_pageOrder.equalsIgnoreCase("overThenDown"));
		_printInfo.setLandscape(_orientation.equalsIgnoreCase("landscape"));
		_printInfo.setNoColor(_bBlackAndWhite);
		_printInfo.setNumberOfCopies(_copies);
	}
	private void readHeaderFooter(D_2<Element4Sheet, Attribute4Sheet> _reader) throws DI.B_2, ZI.OF
	{
		IE _printInfo = Z.sheetImpl().getPrintInfo();
		IE.OOHeaderFooter _headerFooter = _printInfo.getHeaderFooter();
		for (Attribute4Sheet _aID: _reader.attributes())
		{
			switch (_aID)
			{
				case alignWithMargins:
					_headerFooter._bAlignWithMargins = _reader.getBoolean();
				break;
				case differentFirst:
					_headerFooter._bDifferentFirst = _reader.getBoolean();
				break;
				case differentOddEven:
					_headerFooter._bDifferentOddEven = _reader.getBoolean();
				break;
				case scaleWithDoc:
					_headerFooter._bScaleWithDoc = _reader.getBoolean();
				break;
			}
		}
		for (Element4Sheet _eID: _reader.childElements())
		{
			switch (_eID)
			{
				case evenFooter:
					_headerFooter._evenFooter = _reader.getText();
				break;
				case evenHeader:
					_headerFooter._evenHeader = _reader.getText();
				break;
				case firstFooter:
					_headerFooter._firstFooter = _reader.getText();
				break;
				case firstHeader:
					_headerFooter._firstHeader = _reader.getText();
				break;
				// The odd header and footer become the print info's main strings, while the first
				// and even variants are kept only on the header/footer object.
				case oddFooter:
					_printInfo.setFullFooterString(_reader.getText());
				break;
				case oddHeader:
					_printInfo.setFullHeaderString(_reader.getText());
				break;
			}
		}
	}
	/**
	 * Row and column breaks share readBreaks and differ only in the break list they fill.
	 */
	private void readRowBreaks(D_2 _reader) throws DI.B_2, ZI.OF
	{
		NA _manual = Z.sheetImpl().getPrintInfo().getRowBreaks();
		readBreaks(_manual, _reader);
	}
	private void readColumnBreaks(D_2 _reader) throws DI.B_2, ZI.OF
	{
		NA _manual = Z.sheetImpl().getPrintInfo().getColBreaks();
		readBreaks(_manual, _reader);
	}


	private void readBreaks(NA rowBreaks, D_2<Element4Sheet, Attribute4Sheet> reader)
			throws DI.B_2, ZI.OF {
		int count = 0, manualBreakCount = 0;

		for (Attribute4Sheet attr : reader.attributes()) {
			switch (attr) {
			case count:
				count = reader.getInt();
				
				break;

			case manualBreakCount:
				manualBreakCount = reader.getInt();
				
				break;

			default:
				break;
			}
		}

		// Break ids are collected in document order and passed to setBreaks in one call. A brk
		// without id adds nothing, and the count attributes are not used to size the list.
		final ArrayList<Integer> breakIds = new ArrayList<Integer>();

		for (Element4Sheet elem : reader.childElements()) {
			switch (elem) {
			case brk:
				
				for (Attribute4Sheet attr : reader.attributes()) {
					switch (attr) {
					case id:
						breakIds.add(reader.getInt());
						break;

					default:
						break;
					}
				}

				break;

			default:
				break;
			}
		}
		
		final int[] breaks = new int[breakIds.size()];

		for (int i = 0; i < breaks.length; ++i) {
			breaks[i] = breakIds.get(i);
		}

		rowBreaks.setBreaks(breaks);
	}

	private void readHyperlinks(D_2<Element4Sheet, Attribute4Sheet> reader,
			final SI.C_2 workbookRels)
			throws DI.B_2, ZI.OF {
		final YH sheetImpl = Z.sheet();
		for (Element4Sheet elem : reader.childElements()) {
			switch (elem) {
			case hyperlink:
				String ref = null, id = null, tooltip = null, display = null;
				String location = "";

				for (Attribute4Sheet attr : reader.attributes()) {
					switch (attr) {
					case ref:
						ref = reader.getText();
						break;

					case id:
					case r_id:
						id = reader.getText();
						break;

					case tooltip:
						tooltip = reader.getText();
						break;

					case display:
						display = reader.getText();
						break;

					case location:
						location = reader.getText();
						break;

					default:
						break;
					}
				}

				final GK area = new ZI.ES()
						.getArea(ref);
				int linkType = 0;

				if (id != null) { // external link
					location = workbookRels.getTarget(id);

					if (location.startsWith("file:///")) {
						location = location.substring("file:///".length());
						linkType = 3;
					} else if (location.startsWith("mailto:")
							|| location.indexOf("://") >= 0) {
						linkType = 1;
					} else {
						linkType = 4;
					}
				}

				// Only %20 is turned back into a space; for example, my%20file.xlsx becomes my
				// file.xlsx, and other escapes stay as they are.
				if (location != null)
					location = location.replaceAll("%20", " ");
				sheetImpl.addHyperlink(
						area.getRow1(), area.getCol1(),
						area.getRow2(), area.getCol2(),
						location, linkType,
						tooltip, false, false).setLinkShowString(display);
				break;

			default:
				break;
			}
		}
	}

	private void readConditionalFormatting(D_2<Element4Sheet, Attribute4Sheet> reader)
			throws DI.B_2, ZI.OF {
		final YH sheetImpl = Z.sheetImpl();
		String sqref = null;
		int firstRow = 0, firstCol = 0;
		
		for (Attribute4Sheet attr : reader.attributes()) {
			switch (attr) {
			case sqref:
				sqref = reader.getText();
				break;

			default:
				break;
			}
		}

		// Every range in sqref is parsed; a missing sqref makes split throw NullPointerException.
		String[] rangesStrings = sqref.split(" ");
		final GK[] ranges = new GK[rangesStrings.length];

		for (int i = 0; i < ranges.length; ++i) {
			final String str = rangesStrings[i];
			ranges[i] = new ZI.ES()
					.getArea(str);

			// The first range's top-left cell is passed to each rule's formula setters.
			if (i == 0) {
				firstRow = ranges[i].getRow1();
				firstCol = ranges[i].getCol1();
			}
		}

		final ArrayList<UB> conditionalFormattingRules = new ArrayList<UB>();

		for (Element4Sheet elem : reader.childElements()) {
			switch (elem) {
			case cfRule:
				final UB rule = new UB(sheetImpl);
				readConditionalFormattingRule(reader, rule, firstRow, firstCol);
				conditionalFormattingRules.add(rule);
				break;

			default:
				break;
			}
		}

		final int n = conditionalFormattingRules.size();
		final UB[] rules = new UB[n];

		for (int i = 0; i < n; ++i) {
			rules[i] = conditionalFormattingRules.get(i);
		}

		// We should sort rules according their priority
		// because we need to set format to conditional cells
		// according their priority
		Arrays.sort(rules, new Comparator<UB>() {
			// Rules are sorted by ascending priority, so priority 1 comes before 2. Arrays.sort on
			// objects is stable, so rules with equal priority keep their file order.
			public int compare(final UB o1, final UB o2) {
				if (o1.m_priority > o2.m_priority) {
					return +1;
				} else if (o1.m_priority < o2.m_priority) {
					return -1;
				} else {
					return 0;
				}
			}
		});

		sheetImpl.addConditionalFormatsWithoutShrink(rules, ranges);
	}

	private void readConditionalFormattingRule(D_2<Element4Sheet, Attribute4Sheet> reader, UB rule,
			int firstRow, int firstCol) throws DI.B_2, ZI.OF {
		for (Attribute4Sheet attr : reader.attributes()) {
			switch (attr) {
			case operator:
				rule.setOperatorDrectly(getCFOperator(reader
						.getText()));
				break;

			case priority:
				rule.m_priority = reader.getInt();
				break;

			case type:
				rule.setType(getCFType(reader.getText()));
				break;

			// dxfId is a position in the dxfs list read from styles.xml; a value outside it throws
			// IndexOutOfBoundsException.
			case dxfId:
				final String dxfId = reader.getText();
				if (dxfId != null) {
					final LD format = (LD) dxfs
							.get(Integer.parseInt(dxfId));
					rule.setCustomFormat(format);
				}
				break;

			case text:
				final String text = reader.getText();
				rule.setContainText(text);
				break;

			default:
				break;
			}
		}

		int index = 0;

		for (Element4Sheet elem : reader.childElements()) {
			switch (elem) {
			// Only the first two formula children are used, as formula 1 and formula 2; any
			// further ones are ignored.
			case formula:
				if (index == 0) {
					rule.setFormula1(reader.getText(),
							firstRow, firstCol);
					++index;
				} else if (index == 1) {
					rule.setFormula2(reader.getText(),
							firstRow, firstCol);
					++index;
				}
				break;

			case colorScale:
				readColorScale(reader,
						rule.getColorScale());
				break;

			case iconSet:
				readIconSet(reader, rule.getIconSet());
				break;

			case dataBar:
				readDataBar(reader, rule.getDatabar());
				break;
			default:
				break;
			}
		}
	}

	private void readColorScale(D_2<Element4Sheet, Attribute4Sheet> reader, DB scale)
			throws DI.B_2, ZI.OF {
		final ArrayList<BB> colors = scale.getCriteria();
		colors.clear();
		int counter = 0;

		for (Element4Sheet elem : reader.childElements()) {
			switch (elem) {
			case cfvo:
				final BB cfvo = new BB();
				readConditionalFormatValueObject(reader, cfvo);
				colors.add(cfvo);

				break;

			// Colors are matched to criteria by position, so the n-th color goes to the n-th cfvo.
			// A color that comes before its cfvo makes get throw IndexOutOfBoundsException.
			case color:
				final N.SZ color = readColor(reader);
				colors.get(counter).setFormatColorRGB(
						new Color(color
								.getRGB()));
				++counter;

				break;

			default:
				break;
			}
		}
	}

	private void readConditionalFormatValueObject(D_2<Element4Sheet, Attribute4Sheet> reader, QB criterion)
			throws DI.B_2, ZI.OF {
		String type = null;
		String value = null;

		for (Attribute4Sheet attr : reader.attributes()) {
			switch (attr) {
			case type:
				type = reader.getText();
				break;
			case val:
				value = reader.getText();
				break;
			default:
				break;
			}
		}

		// The type text is turned into a number by parseThresholdType, while the value is kept as
		// text.
		criterion.setType(parseThresholdType(type));
		criterion.setValue(value);
	}

	private void readDataBar(D_2<Element4Sheet, Attribute4Sheet> reader, UD dataBar)
			throws DI.B_2, ZI.OF {
		int counter = 0;

		for (Attribute4Sheet attr : reader.attributes()) {
			switch (attr) {
			case minLength:
				dataBar.setPercentMin(reader.getInt());
				break;

			case maxLength:
				dataBar.setPercentMax(reader.getInt());
				break;

			case showValue:
				dataBar.setShowValue(reader
						.getBoolean());
				break;

			default:
				break;
			}
		}

		// The first cfvo becomes the minimum point, the second the maximum, and later ones are
		// ignored. The bar color takes only the RGB of the color that was read.
		for (Element4Sheet elem : reader.childElements()) {
			switch (elem) {
			case cfvo:
				final QB point = new QB();
				readConditionalFormatValueObject(reader, point);
				switch (counter) {
				case 0:
					dataBar.setMinPoint(point);
					break;

				case 1:
					dataBar.setMaxPoint(point);
					break;

				default:
					break;
				}
				++counter;
				break;

			case color:
				final N.SZ color = readColor(reader);
				dataBar.setBarColor(new Color(color
						.getRGB()));
				break;

			default:
				break;
			}
		}
	}

	private void readIconSet(D_2<Element4Sheet, Attribute4Sheet> reader, XS iconSet)
			throws DI.B_2, ZI.OF {
		for (Attribute4Sheet attr : reader.attributes()) {
			switch (attr) {
			case showValue:
				iconSet.setShowIconOnly(!reader
						.getBoolean());
				break;

			case percent:
				iconSet.setPercentileValues(reader
						.getBoolean());
				break;

			case reverse:
				iconSet.setReverseOrder(reader.getBoolean());
				break;

			case iconSet:
				iconSet.setIconSet(parseIconSetType(reader
						.getText()));
				break;

			default:
				break;
			}
		}

		// showValue is stored inverted as icon-only. cfvo entries fill the criteria array from
		// slot 0, and entries past its length are dropped.
		final QB[] criteria = iconSet.getIconCriteria();
		int index = 0;
		
		for (Element4Sheet elem : reader.childElements()) {
			switch (elem) {
			case cfvo:
				final QB iconCriteria = new QB();
				readConditionalFormatValueObject(reader, iconCriteria);
				if (index < criteria.length) {
					criteria[index++] = iconCriteria;
				}

				break;

			default:
				break;
			}
		}
	}

	private void readDataValidations(D_2<Element4Sheet, Attribute4Sheet> reader)
			throws DI.B_2, ZI.OF {
		final YH sheetImpl = Z.sheetImpl();
		final TD options = new TD();
		RD currentValidation;
		currentValidation = null;

		for (Attribute4Sheet attr : reader.attributes()) {
			switch (attr) {
			case disablePrompts:
				options.setPromtBoxVisible(!reader
						.getBoolean());
				break;

			case xWindow:
				options.setPromtBoxHPos(reader.getInt());
				break;

			case yWindow:
				options.setPromtBoxVPos(reader.getInt());
				break;

			default:
				break;
			}
		}
		// Prompt box options from the container are set before any rule is read.
		sheetImpl.setValidationOptions(options);

		for (Element4Sheet elem : reader.childElements()) {
			switch (elem) {
			case dataValidation:
				currentValidation = new RD(
						sheetImpl);

				for (Attribute4Sheet attr : reader
						.attributes()) {
					switch (attr) {
					case sqref:
						final String sqref = reader.getText();
						final String[] rangesStrings = sqref
								.split(" ");
						final int length = rangesStrings.length;
						final SG ranges = new SG();

						// Each space-separated range in sqref is parsed and copied into a new GK,
						// so one rule can cover several separate areas.
						for (int i = 0; i < length; ++i) {
							final String rangeString = rangesStrings[i];
							final GK area = new ZI.ES()
									.getArea(rangeString);
							ranges.add(new GK(
									area.getRow1(), area
											.getCol1(), area
											.getRow2(), area
											.getCol2()));
						}

						currentValidation.I(ranges);
						break;

					case type:
						currentValidation
								.setType(parseValidationType(reader
										.getText()));
						break;

					case operator:
						currentValidation
								.setOperator(parseValidationOperator(reader
										.getText()));
						break;

					case allowBlank:
						reader.getText();
						break;

					case showInputMessage:
						reader.getText();
						break;

					case promptTitle:
						currentValidation
								.setPromtBoxTitle(reader
										.getText());
						break;

					case prompt:
						currentValidation
								.setPromtBoxText(reader
										.getText());
						break;

					case showErrorMessage:
						reader.getText();
						break;

					case errorTitle:
						currentValidation
								.setErrorBoxTitle(reader
										.getText());
						break;

					case error:
						currentValidation
								.setErrorBoxText(reader
										.getText());
						break;

					case errorStyle:
						currentValidation
								.setErrorStyle(parseValidationErrorStyle(reader
										.getText()));
						break;

					case showDropDown:
						reader.getText();
						break;

					default:
						break;
					}
				}

				// formula1 and formula2 are set at row 0, column 0, not at the top-left cell of
				// the ranges.
				for (Element4Sheet childElem : reader
						.childElements()) {
					switch (childElem) {
					case formula1:
						currentValidation.setFormula1(
								reader.getText(), 0, 0);
						break;

					case formula2:
						currentValidation.setFormula2(
								reader.getText(), 0, 0);
						break;

					default:
						break;
					}
				}

				sheetImpl.addValidation(currentValidation);
				break;

			default:
				break;
			}
		}
	}

	private void readLegacyDrawing(D_2<Element4Sheet, Attribute4Sheet> reader,
			final SI.C_2 relSheetDrawings)
			throws DI.B_2, ZI.OF {
		final YH sheetImpl = Z.sheetImpl();

		for (Attribute4Sheet attr : reader.attributes()) {
			switch (attr) {
			case r_id:
				final String vmlRelId = reader.getText();
				final String vmlFile = relSheetDrawings
						.getTarget(vmlRelId);
				C.ParseVmlShapes(I, Z,
						vmlFile, true);

				// VML shapes are parsed first. Comments are then read only if the sheet has
				// comments, and when there is no comments relation, all of them are cleared.
				if (sheetImpl.getCommentsCount() > 0) {
					final String commentRel = relSheetDrawings
							.FindRelationByContentType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");

					if (commentRel != null) {
						C.ParseComments(I, Z,
								commentRel, this);
					} else {
						sheetImpl.clearAllComments();
					}
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Parses the VML part like readLegacyDrawing but with false as the last argument and without
	 * any comment handling.
	 */
	private void readLegacyDrawingHeaderFooter(D_2<Element4Sheet, Attribute4Sheet> reader,
			final SI.C_2 relSheetDrawings)
			throws DI.B_2, ZI.OF {
		for (Attribute4Sheet attr : reader.attributes()) {
			switch (attr) {
			case r_id:
				final String drawingRelId = reader.getText();
				final String drawingFile = relSheetDrawings
						.getTarget(drawingRelId);
				C.ParseVmlShapes(I, Z,
						drawingFile, false);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Each r:id's target in the sheet relations is passed to ParseDrawings.
	 */
	private void readDrawing(D_2<Element4Sheet, Attribute4Sheet> reader,
			final SI.C_2 relSheetDrawings)
			throws DI.B_2, ZI.OF {
		for (Attribute4Sheet attr : reader.attributes()) {
			switch (attr) {
			case r_id:
				final String drawingRelId = reader.getText();
				final String drawingFile = relSheetDrawings
						.getTarget(drawingRelId);
				C.ParseDrawings(I, Z,
						drawingFile);
				break;

			default:
				break;
			}
		}
	}

	private void readSheetProtection(YH sheetImpl, D_2<Element4Sheet, Attribute4Sheet> reader)
			throws DI.B_2, ZI.OF {
		final YH.RWSheetImpl rwSheet = sheetImpl
				.getRWSheet();
		// These flags record whether the attribute appeared, so the locked-sheet step below only
		// changes objects and scenarios when they were absent.
		boolean objects = false, scenarios = false;
		
		for (Attribute4Sheet attr : reader.attributes()) {
			switch (attr) {
			case password:
				final String password = reader.getText();
				// The password is hex text, turned into an int by getHexInt and narrowed to short.
				rwSheet.setProtectionPassword((short) ZI.ES
						.getHexInt(password));

				break;

			case sheet:
				rwSheet.setSheetLocked(reader.getBoolean());
				break;

			case objects:
				objects = true;
				rwSheet.setObjectsLocked(reader
						.getBoolean());
				break;

			case scenarios:
				scenarios = true;
				rwSheet.setScenariosLocked(reader
						.getBoolean());

				break;

			case formatCells:
				rwSheet.setFormatCellsLocked(reader
						.getBoolean());
				break;

			case formatColumns:
				rwSheet.setFormatColumnsLocked(reader
						.getBoolean());
				break;

			case formatRows:
				rwSheet.setFormatRowsLocked(reader
						.getBoolean());
				break;

			case insertColumns:
				rwSheet.setInsertColumnsLocked(reader
						.getBoolean());
				break;

			case insertRows:
				rwSheet.setInsertRowsLocked(reader.getBoolean());
				break;

			case insertHyperlinks:
				rwSheet.setInsertHyperlinksLocked(reader
						.getBoolean());
				break;

			case deleteColumns:
				rwSheet.setDeleteColumnsLocked(reader.getBoolean());
				break;

			case deleteRows:
				rwSheet.setDeleteRowsLocked(reader.getBoolean());
				break;

			case selectLockedCells:
				rwSheet.setSelectLockedCellsLocked(reader
						.getBoolean());
				break;

			case selectUnlockedCells:
				rwSheet.setSelectUnlockedCellsLocked(reader
						.getBoolean());
				break;

			case sort:
				rwSheet.setSortLocked(reader.getBoolean());
				break;

			case autoFilter:
				rwSheet.setAutoFilterLocked(reader
						.getBoolean());
				break;

			case pivotTables:
				rwSheet.setPivotTablesLocked(reader
						.getBoolean());
				break;

			default:
				break;
			}
		}
		
		// on a locked sheet, objects and scenarios not given stay unlocked
		if (rwSheet.isSheetLocked()) {
			if (!objects)
				rwSheet.setObjectsLocked(false);
			if (!scenarios)
				rwSheet.setScenariosLocked(false);
		}
	}

	private void readControls(YH sheetImpl, D_2<Element4Sheet, Attribute4Sheet> reader,
			final SI.C_2 relSheetDrawings)
			throws DI.B_2, ZI.OF {
		java.util.Iterator<Element4Sheet> elements = reader.childElements().iterator();

		while (elements.hasNext()) {
			Element4Sheet elem = elements.next();
			switch (elem) {
			// An mc:AlternateContent block is kept as raw text in one control, and each r:id
			// collected from it adds a further control carrying its relation.
			case mc_AlternateContent:
				HashMap<String, String> mapA = new HashMap<String, String>();
				String alternateContent = reader.getElementText(elements, mapA);
				HM.Control control = new HM.Control();
				control.D = alternateContent;
				sheetImpl.getControls().add(control);
				sheetImpl.setUseAlternateContent(true);

				for (String rid : mapA.keySet()) {
					control = new HM.Control();
					control.Z = rid;
					control.B = relSheetDrawings.getRelation(control.Z);
					sheetImpl.getControls().add(control);
				}
				break;
			// A plain control element adds one control filled from its shapeId, name and r:id
			// attributes.
			case control:
				control = new HM.Control();

				for (Attribute4Sheet attr : reader.attributes()) {
					switch (attr) {
					case shapeId:
						control.I = reader.getInt();
						break;

					case name:
						control.C = reader.getText();
						break;

					case r_id:
						control.Z = reader.getText();
						control.B = relSheetDrawings.getRelation(control.Z);
						break;

					default:
						break;
					}
				}

				sheetImpl.getControls().add(control);
				break;
			default:
				break;
			}
		}
	}

	private void readTableParts(YH sheet,D_2 xmlReader,C_2 sheetRelations) throws B_2, OF, IOException
	{
		XI book = Z.bookImpl();
		for (Iterator iterator = xmlReader.attributes().iterator(); iterator.hasNext();)
		{
			Attribute4Sheet atts = (Attribute4Sheet)iterator.next();
			switch (atts)
			{
			case count: 
				// the count is read but not needed
				xmlReader.getInt();
				continue;
			}
		}

		Iterator iterator1 = xmlReader.childElements().iterator();
		do
		{
			if (!iterator1.hasNext())
			{
				break;
			}
			Element4Sheet elem = (Element4Sheet)iterator1.next();
			switch (elem)
			{
			case tablePart: 
				for (Iterator iterator2 = xmlReader.attributes().iterator(); iterator2.hasNext();)
				{
					Attribute4Sheet atts = (Attribute4Sheet)iterator2.next();
					switch (atts)
					{
					case r_id: 
						String tablePart = xmlReader.getText();
						// The r:id's target is combined with xl/worksheets/, and that part's own
						// relations are read before QK.ParseTablePart parses it. A missing table
						// part is skipped.
						tablePart = CombinePath("xl/worksheets/",sheetRelations.getRelation(tablePart).getTarget());
						String p = GetCorrespondingRelations(tablePart);
						Hashtable relations = readRelationsPart("/" + p).getRelations();
						InputStream card = I.GetPart("/" + tablePart);
						if (card == null)
						{
							continue;
						}
						new QK().ParseTablePart(card, book, sheet, relations);
						continue;
					}
				}

				continue;
			}
		}
		while (true);
	}

	/**
	 * Reads one externalLink part and returns the name of the last externalBook in it, or null
	 * when there is none. The second parameter is the relation table of that link part.
	 */
	private String readExternalLinkPart(String externalBookRelId, C_2 sheetRelations) throws OF, B_2, IOException
	{
		String n = null;
		try
		{
			XI book = Z.bookImpl();
			UZ calBase = book.getCalcEngine();
			InputStream excelFileStream = I.GetPart(externalBookRelId);
			F_2 xmlReaderFactory = new F_2();
			I_2 nsDecls = new I_2("http://schemas.openxmlformats.org/spreadsheetml/2006/main");
			nsDecls.add("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			nsDecls.add("mc", "http://schemas.openxmlformats.org/markup-compatibility/2006");
			D_2 xmlReader = xmlReaderFactory.createXMLReader(nsDecls, Element4Sheet.class, Attribute4Sheet.class, excelFileStream, book.B);
			Iterator e1 = xmlReader.childElements().iterator();

			do
			{
				if (!e1.hasNext())
				{
					break;
				}
				Element4Sheet element = (Element4Sheet)e1.next();
				switch (element)
				{
				case externalBook: 
					n = readExternalBook(xmlReader, book, calBase, sheetRelations);
					continue;
				}
			}
			while (true);
		}
		catch (Throwable ex)
		{
			throw ex;
		}
		return n;	
	}

	/**
	 * Collects the linked book's sheet names and defined names, names the book by the target of
	 * its r:id, and registers it with the calc engine.
	 */
	private String readExternalBook(D_2 xmlReader, XI book, UZ calBase, C_2 sheetRelations) throws B_2, OF
	{
		Z.WC.RWExternalBook rwExternalBook = calBase.makeExternalBook().getRWExternalBook();
		ArrayList dateItems = new ArrayList();
		ArrayList tmpNameList = new ArrayList();
		String rId = null;

		for (Iterator e1 = xmlReader.attributes().iterator(); e1.hasNext();)
		{
			Attribute4Sheet sheetElements = (Attribute4Sheet)e1.next();
			switch (sheetElements)
			{
			case r_id: 
				rId = sheetRelations.getTarget(xmlReader.getText());
				continue;
			}
		}

		Iterator iterator1 = xmlReader.childElements().iterator();
		do
		{
			if (!iterator1.hasNext())
			{
				break;
			}
			Element4Sheet matchEle = (Element4Sheet)iterator1.next();
			switch (matchEle)
			{
			case sheetNames: 
				readExternalSheetNames(xmlReader, dateItems);
				continue;

			case definedNames: 
				readExternalDefinedNames(xmlReader, tmpNameList);
				continue;
			}
		}
		while (true);
		if (I.getZipFilePath() != null && !rId.startsWith("/"))
		{
		}
		// The name set here is the relation target itself, and readExternalReferences stores this
		// same string in J.
		rwExternalBook.setName(rId);
		rwExternalBook.addSheets(dateItems);
		rwExternalBook.addNames(book.getGroup(), tmpNameList);
		calBase.addExternalBook(rwExternalBook.getSupBook(), book);
		return rId;
	}

	/**
	 * Adds each sheetName val to the list in document order.
	 */
	private void readExternalSheetNames(D_2 xmlReader, ArrayList dateItems) throws B_2, OF
	{
		Iterator e1 = xmlReader.childElements().iterator();
		do
		{
			if (!e1.hasNext())
			{
				break;
			}
			Element4Sheet item = (Element4Sheet)e1.next();
			switch (item)
			{
			case sheetName: 
				for (Iterator e2 = xmlReader.attributes().iterator(); e2.hasNext();)
				{
					Attribute4Sheet sheetExternalBookElements = (Attribute4Sheet)e2.next();
					switch (sheetExternalBookElements)
					{
					case val: 
						String rText = xmlReader.getText();
						dateItems.add(rText);
						break;
					}
				}

				break;
			}
		}
		while (true);
	}

	/**
	 * Only the name attribute of each definedName is collected.
	 */
	private void readExternalDefinedNames(D_2 xmlReader, ArrayList tmpNameList) throws B_2, OF
	{
		Iterator iterator1 = xmlReader.childElements().iterator();
		do
		{
			if (!iterator1.hasNext())
			{
				break;
			}
			Element4Sheet sheet = (Element4Sheet)iterator1.next();
			switch (sheet)
			{
			case definedName: 
				for (Iterator iterator2 = xmlReader.attributes().iterator(); iterator2.hasNext();)
				{
					Attribute4Sheet definedNameElements = (Attribute4Sheet)iterator2.next();
					switch (definedNameElements)
					{
					case name: 
						String rText = xmlReader.getText();
						tmpNameList.add(rText);
						break;
					}
				}

				break;
			}
		}
		while (true);
	}

	/**
	 * Core properties are read before custom ones. Each step catches its own errors, so a failure
	 * in one does not stop the other.
	 */
	private void readDocumentProperties()
	{
		Z.bookImpl();
		readCoreProperties();
		readCustomDocumentProperties();
	}

	/**
	 * A missing custom.xml leaves the custom properties unchanged. Each property element is handed
	 * to ParseCustomProperty, and other children are only reported on the console.
	 */
	private void readCustomDocumentProperties()
	{
		try
		{
			XI book = Z.bookImpl();
			InputStream infoStream = I.GetPart("/docProps/custom.xml");
			if (infoStream == null)
			{
				return;
			}
			F_2 xmlReaderFactory = new F_2();
			I_2 nsDecls = new I_2("http://schemas.openxmlformats.org/officeDocument/2006/custom-properties");
			nsDecls.add("cp", "http://schemas.openxmlformats.org/package/2006/metadata/core-properties");
			nsDecls.add("dc", "http://purl.org/dc/elements/1.1/");
			nsDecls.add("dcterms", "http://purl.org/dc/terms/");
			nsDecls.add("dcmitype", "http://purl.org/dc/dcmitype/");
			nsDecls.add("xsi", "http://www.w3.org/2001/XMLSchema-instance");
			nsDecls.add("vt", "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
			D_2 xmlReader = xmlReaderFactory.createXMLReader(nsDecls, Element4DocProperties.class, Attribute4DocProperties.class, infoStream, book.B);
			S_2 customInfo = book.getCustomDocumentProperties();
			Iterator iterator1 = xmlReader.childElements().iterator();
			do
			{
				if (!iterator1.hasNext())
				{
					break;
				}
				Element4DocProperties element = (Element4DocProperties)iterator1.next();
				switch (element)
				{
				case property: 
					ParseCustomProperty(xmlReader, customInfo);
					continue;

				default:
					System.out.println("core element need to be handled");
					continue;
				}
			}
			while (true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void ParseCustomProperty(D_2 xmlReader, S_2 customInfo) throws B_2
	{
		P_2 prop = null;
		for (Iterator iterator = xmlReader.attributes().iterator(); iterator.hasNext();)
		{
			Attribute4DocProperties atts = (Attribute4DocProperties)iterator.next();
			switch (atts)
			{
			// The name attribute creates the property. A property without name leaves prop null,
			// and its first value child then throws NullPointerException.
			case name: 
				prop = customInfo.Add(xmlReader.getText());
				continue;
			}
		}

		Iterator iterator1 = xmlReader.childElements().iterator();
		do
		{
			if (!iterator1.hasNext())
			{
				break;
			}
			Element4DocProperties matchattr = (Element4DocProperties)iterator1.next();
			switch (matchattr)
			{
			case vt_lpwstr: 
				prop.setPropertyType(GI.String);
				prop.setText(xmlReader.getText());
				break;

			// The value child sets both the type and the value, so each property ends up with the
			// type of the last value child read.
			case vt_filetime: 
				prop.setPropertyType(GI.DateTime);
				// parseUtcTimestamp returns null for text it cannot parse, so the stored date may be null.
				Date dt = parseUtcTimestamp(xmlReader.getText());
				prop.setDateTime(dt);
				break;

			case vt_r8: 
				prop.setPropertyType(GI.Double);
				prop.setDouble(xmlReader.getDouble());
				break;

			case vt_i4: 
				prop.setPropertyType(GI.Int32);
				prop.setInt32(xmlReader.getInt());
				break;

			case vt_int: 
				prop.setPropertyType(GI.Int);
				prop.setInteger(xmlReader.getInt());
				break;

			case vt_bool: 
				prop.setPropertyType(GI.Bool);
				prop.setBoolean(xmlReader.getBoolean());
				break;
			}
		}
		while (true);
	}

	/**
	 * Each known core element sets one built-in property, and dates go through parseUtcTimestamp.
	 * Any error ends reading silently, keeping the values already set.
	 */
	private void readCoreProperties()
	{
		try
		{
			XI book = Z.bookImpl();
			InputStream infoStream = I.GetPart("/docProps/core.xml");
			if (infoStream == null)
			{
				return;
			}
			F_2 xmlReaderFactory = new F_2();
			I_2 nsDecls = new I_2("http://schemas.openxmlformats.org/package/2006/metadata/core-properties");
			nsDecls.add("cp", "http://schemas.openxmlformats.org/package/2006/metadata/core-properties");
			nsDecls.add("dc", "http://purl.org/dc/elements/1.1/");
			nsDecls.add("dcterms", "http://purl.org/dc/terms/");
			nsDecls.add("dcmitype", "http://purl.org/dc/dcmitype/");
			nsDecls.add("xsi", "http://www.w3.org/2001/XMLSchema-instance");
			nsDecls.add("vt", "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
			D_2 xmlReader = xmlReaderFactory.createXMLReader(nsDecls, Element4DocProperties.class, Attribute4DocProperties.class, infoStream, book.B);
			P.B_2 builtInInfo = book.getBuiltInDocumentProperties();
			Iterator iterator1 = xmlReader.childElements().iterator();
			do
			{
				if (!iterator1.hasNext())
				{
					break;
				}
				Element4DocProperties element = (Element4DocProperties)iterator1.next();
				switch (element)
				{
				case cp_category: 
					builtInInfo.setCategory(xmlReader.getText());
					break;

				case dcterms_created: 
					Date dt = parseUtcTimestamp(xmlReader.getText());
					builtInInfo.setCreationDate(dt);
					break;

				case dc_creator: 
					builtInInfo.setAuthor(xmlReader.getText());
					break;

				case dc_description: 
					builtInInfo.setComments(xmlReader.getText());
					break;

				case cp_keywords: 
					builtInInfo.setKeywords(xmlReader.getText());
					break;

				case cp_lastModifiedBy: 
					builtInInfo.setLastAuthor(xmlReader.getText());
					break;

				case cp_lastPrinted: 
					Date lastPrinted = parseUtcTimestamp(xmlReader.getText());
					builtInInfo.setLastPrinted(lastPrinted);
					break;

				case dcterms_modified: 
					Date dt1 = parseUtcTimestamp(xmlReader.getText());
					builtInInfo.setLastSaveDate(dt1);
					break;

				case dc_subject: 
					builtInInfo.setSubject(xmlReader.getText());
					break;

				case dc_title: 
					builtInInfo.setTitle(xmlReader.getText());
					break;

				default:
					System.out.println("core element need to be handled");
					break;

				}
			}
			while (true);
		}
		catch (Exception exception)
		{
		}
	}

	// parses an ISO timestamp, first without and then with milliseconds
	private Date parseUtcTimestamp(String dt)
	{
		try
		{
			// The trailing Z means UTC, so the time is read in UTC; a value with an offset such as
			// +01:00 fails both patterns.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			formatter.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
			return formatter.parse(dt);
		}
		catch (Throwable t)
		{
			// Text with milliseconds fails the first pattern and is tried here. If both patterns
			// fail, both stack traces are printed and null is returned.
			try
			{
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
				formatter.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
				return formatter.parse(dt);
			}
			catch (Throwable t1)
			{
				t1.printStackTrace();
				t.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * name is the only attribute used, by ParseCustomProperty.
	 */
	public static enum Attribute4DocProperties
	{

		name;

	}

	/**
	 * readCoreProperties and ParseCustomProperty switch on these values; Properties has no case in
	 * either.
	 */
	public static enum Element4DocProperties
	{

		cp_category, dcterms_created, dc_creator, dc_description, cp_keywords, 
		cp_lastModifiedBy, cp_lastPrinted, dcterms_modified, dc_subject, dc_title, 
		Properties, property, vt_lpwstr, vt_filetime, vt_r8, vt_i4, vt_int, vt_bool;

	}

	/**
	 * Attribute names used by the worksheet, shared string, rich text, color and external link
	 * readers, and by readFonts and readFills through sub-readers.
	 */
	public static enum Attribute4Sheet
	{

		ref, tabSelected, workbookViewId, defaultRowHeight, defaultColWidth, r, spans, t, left, right, 
		top, bottom, header, footer, aca, bx, ca, del1, del2, dt2D, 
		dtr, r1, r2, si, r_id, sqref, dxfId, operator, type, priority, 
		stopIfTrue, bestFit, collapsed, customWidth, customHeight, hidden, max, min, outlineLevel, style, 
		width, tooltip, location, showFormulas, showGridLines, showZeros, showRowColHeaders, showOutlineSymbols, zoomScale, topLeftCell, 
		rightToLeft, defaultGridColor, activePane, state, xSplit, ySplit, activeCell, activeCellId, pane, ht, 
		s, customFormat, colId, blank, val, and, filterVal, percent, blackAndWhite, copies, 
		firstPageNumber, fitToHeight, fitToWidth, orientation, pageOrder, paperSize, scale, codeName, enableFormatConditionsCalculation, filterMode, 
		published, syncHorizontal, syncRef, syncVertical, transitionEntry, transitionEvaluation, autoPageBreaks, fitToPage, applyStyles, summaryBelow, 
		summaryRight, count, manualBreakCount, id, display, gridLines, gridLinesSet, headings, horizontalCentered, verticalCentered, 
		password, autoFilter, deleteColumns, deleteRows, formatCells, formatColumns, formatRows, insertColumns, insertHyperlinks, insertRows, 
		objects, pivotTables, scenarios, selectLockedCells, selectUnlockedCells, sheet, sort, zoomToFit, windowProtection, indexed, 
		rgb, theme, tint, minLength, maxLength, showValue, iconSet, reverse, disablePrompts, xWindow, 
		yWindow, allowBlank, error, errorStyle, errorTitle, prompt, promptTitle, showDropDown, showErrorMessage, showInputMessage, 
		name, shapeId, text, view, zoomScalePageLayoutView, auto, alignWithMargins, differentFirst, differentOddEven, scaleWithDoc;

	}

	/**
	 * readSheetData switches on the ordinals 7, 9, 10 and 11 for row, f, is and v, so changing the
	 * order of the leading constants changes which elements those cases match.
	 */
	public static enum Element4Sheet
	{

		worksheet, chartsheet, dimension, sheetViews, sheetView, sheetFormatPr, sheetData, row, c, f, 
		is, v, pageMargins, drawing, conditionalFormatting, cfRule, formula, cols, col, hyperlinks, 
		hyperlink, pane, selection, autoFilter, filterColumn, customFilters, customFilter, filters, filter, top10, 
		pageSetup, sheetPr, pageSetUpPr, outlinePr, rowBreaks, colBreaks, brk, headerFooter, oddFooter, oddHeader, 
		evenFooter, evenHeader, firstFooter, firstHeader, printOptions, mergeCells, mergeCell, sheetProtection, tabColor, r, 
		rPr, t, color, b, i, u, strike, shadow, sz, name, 
		charset, rFont, si, colorScale, dataBar, iconSet, cfvo, dataValidations, dataValidation, formula1, 
		formula2, legacyDrawing, legacyDrawingHF, controls, control, externalBook, sheetNames, sheetName, sheetDataSet, definedNames, 
		definedName, mc_AlternateContent, vertAlign, family, scheme, outline, tableParts, tablePart;

	}
}
