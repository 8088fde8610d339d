package Q;

import DI.B_2;
import DI.D_2;
import DI.F_2;
import DI.I_2;

import P.GI;
import P.P_2;
import P.S_2;
import SI.C_2;
import ZI.OF;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

public class BN extends HM
{

	private ArrayList $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Sheet;

	/**
	 * Reads a tableParts element: each tablePart child's r:id is resolved through the sheet's
	 * relations and that table part is parsed into the sheet.
	 */
	private void eStop(YH sheet,D_2 xmlReader,C_2 sheetRelations) throws B_2, OF, IOException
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
						// The relation target is relative to the worksheets folder, so it is
						// joined to that folder before the part is looked up.
						tablePart = CombinePath("xl/worksheets/",sheetRelations.getRelation(tablePart).getTarget());
						String p = MM.GetCorrespondingRelations(tablePart);
						// Part names are looked up with a leading slash, as with the docProps
						// parts below.
						Hashtable relations = $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Sheet("/" + p).getRelations();
						InputStream card = I.GetPart("/" + tablePart);
						// A table part that is absent from the package is skipped, and the
						// remaining table parts are still read.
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
	 * Reads an external link part and returns the resolved r:id target of its externalBook
	 * element, or null if there is none; with several externalBook elements the last one's value
	 * is returned.
	 */
	private String eTextLength(String externalBookRelId, C_2 sheetRelations) throws OF, B_2, IOException
	{
		String n = null;
		try
		{
			XI book = Z.bookImpl();
			UZ calBase = book.getCalcEngine();
			InputStream excelFileStream = I.GetPart(externalBookRelId);
			F_2 xmlReaderFactory = new F_2();
			// The r and mc prefixes declared here match the prefix part of enum constants such as
			// r_id and mc_AlternateContent.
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
					n = eTime(xmlReader, book, calBase, sheetRelations);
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
	 * Builds an external book from an externalBook element: its sheet names, its defined names and
	 * the resolved r:id target as its name, then registers it with the calc engine.
	 */
	private String eTime(D_2 xmlReader, XI book, UZ calBase, C_2 sheetRelations) throws B_2, OF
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
			// sheetNames and definedNames may appear in either order, because each fills its own
			// list.
			case sheetNames: 
				eUser(xmlReader, dateItems);
				continue;

			case definedNames: 
				eWarning(xmlReader, tmpNameList);
				continue;
			}
		}
		while (true);
		if (I.getZipFilePath() != null && !rId.startsWith("/"))
		{
		}
		// The book is fully filled in before it is passed to the calc engine.
		rwExternalBook.setName(rId);
		rwExternalBook.addSheets(dateItems);
		rwExternalBook.addNames(book.getGroup(), tmpNameList);
		calBase.addExternalBook(rwExternalBook.getSupBook(), book);
		return rId;
	}

	/**
	 * Collects each sheetName's val in document order, so a name's list index matches its position
	 * in the file.
	 */
	private void eUser(D_2 xmlReader, ArrayList dateItems) throws B_2, OF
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
						// This break only leaves the switch, so the remaining attributes are still
						// read.
						break;
					}
				}

				break;
			}
		}
		while (true);
	}

	/**
	 * Only the name attribute of each definedName is kept; its other attributes are not read.
	 */
	private void eWarning(D_2 xmlReader, ArrayList tmpNameList) throws B_2, OF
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
	 * Core properties are read before custom ones; each step returns quietly when its part is
	 * absent.
	 */
	private void equalsIgnoreCase()
	{
		Z.bookImpl();
		externalReference();
		err();
	}

	/**
	 * Reads custom document properties; any exception is printed and swallowed, so properties
	 * added before the failure remain.
	 */
	private void err()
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
					// Unknown elements are reported and skipped, and parsing continues.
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

	/**
	 * The name attribute creates the entry, and the typed child then sets both type and value; if
	 * several typed children appear, the last one wins.
	 */
	public void ParseCustomProperty(D_2 xmlReader, S_2 customInfo) throws B_2
	{
		P_2 prop = null;
		for (Iterator iterator = xmlReader.attributes().iterator(); iterator.hasNext();)
		{
			Attribute4DocProperties atts = (Attribute4DocProperties)iterator.next();
			switch (atts)
			{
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

			case vt_filetime: 
				prop.setPropertyType(GI.DateTime);
				// fill returns null for text it cannot parse, so the stored date may be null.
				Date dt = fill(xmlReader.getText());
				prop.setDateTime(dt);
				break;

			case vt_r8: 
				prop.setPropertyType(GI.Double);
				prop.setDouble(xmlReader.getDouble());
				break;

			// vt_i4 and vt_int are both read as int but are kept as distinct property types.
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
	 * Reads built-in properties from core.xml; unlike custom properties, failures here are
	 * swallowed without any output.
	 */
	private void externalReference()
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
			// The default namespace and the cp prefix share one URI, so core elements match with
			// or without the prefix.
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
					Date dt = fill(xmlReader.getText());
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
					Date lastPrinted = fill(xmlReader.getText());
					builtInInfo.setLastPrinted(lastPrinted);
					break;

				case dcterms_modified: 
					Date dt1 = fill(xmlReader.getText());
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
	private Date fill(String dt)
	{
		try
		{
			// The Z is matched as literal text, not as an offset, so the time is read in the JVM's
			// default time zone, and a value with an offset such as +01:00 fails both patterns.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			return formatter.parse(dt);
		}
		catch (Throwable t)
		{
			try
			{
				// The fallback covers timestamps with a fraction, such as
				// yyyy-MM-ddTHH:mm:ss.SSSZ, which the first pattern rejects.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
				return formatter.parse(dt);
			}
			catch (Throwable t1)
			{
				t1.printStackTrace();
				t.printStackTrace();
				// Callers pass this null straight to their setters, so an unparseable date becomes
				// a null date.
				return null;
			}
		}
	}

	private class FormulaInfo
	{

		int first;

		int second;

		int third;

		String text;

		FormulaInfo(int first, int second, int third, String text)
		{
			this.first = first;
			this.second = second;
			this.third = third;
			this.text = text;
		}
	}

	private static final class ArrayFormulaInfo extends GK
	{

	final Z.HI hi;

		ArrayFormulaInfo(Z.HI hi, GK gk)
		{
			super(gk);
			this.hi = hi;
		}
	}

	public static enum Attribute4DocProperties
	{

		name;

	}

	public static enum Element4DocProperties
	{

		cp_category, dcterms_created, dc_creator, dc_description, cp_keywords, 
		cp_lastModifiedBy, cp_lastPrinted, dcterms_modified, dc_subject, dc_title, 
		Properties, property, vt_lpwstr, vt_filetime, vt_r8, vt_i4, vt_int, vt_bool;

	}

	/**
	 * r_id is read as a relationship id and resolved through the sheet or external-link relations.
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
	 * Constant names mirror XML local names, with an underscore in place of the prefix colon, as
	 * in mc_AlternateContent.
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

	public static enum Attribute4Style
	{

		numFmtId, formatCode, count, diagonalDown, diagonalUp, outline, style, patternType, val, applyAlignment, 
		applyBorder, applyFill, applyFont, applyNumberFormat, applyProtection, borderId, fillId, fontId, pivotButton, quotePrefix, 
		xfId, name, builtinId, iLevel, hidden, customBuiltin, horizontal, indent, justifyLastLine, readingOrder, 
		relativeIndent, shrinkToFit, textRotation, vertical, wrapText, locked, rgb, type, top, bottom, 
		left, right, degree;

	}

	public static enum Element4Style
	{

		styleSheet, numFmts, numFmt, borders, border, top, left, right, bottom, horizontal, 
		vertical, diagonal, color, fills, fill, patternFill, bgColor, fgColor, fonts, font, 
		b, charset, condense, extend, family, name, i, outline, scheme, shadow, 
		strike, sz, u, vertAlign, cellStyleXfs, xf, alignment, protection, cellStyles, cellStyle, 
		cellXfs, colors, indexedColors, rgbColor, dxfs, dxf, extLst, rFont, gradientFill, stop;

	}

	public static enum Attribute4Workbook
	{

		appName, lastEdited, lowestEdited, rupBuild, codeName, name, sheetId, state, r_id, activeTab, 
		firstSheet, minimized, showSheetTabs, tabRatio, windowHeight, windowWidth, xWindow, yWindow, lockStructure, lockWindows, 
		workbookPassword, localSheetId, hidden, function, functionGroupId, vbProcedure, cacheId, calcId, calcMode, refMode, 
		calcOnSave, concurrentCalc;

	}

	public static enum Element4Workbook
	{

		workbook, fileVersion, workbookPr, bookViews, workbookView, sheets, sheet, workbookProtection, definedNames, definedName, 
		calcPr, externalReferences, externalReference, pivotCaches, pivotCache;

	}

	public static enum Attribute4Relations
	{

		Type, Id, Target;

	}

	public static enum Element4Relations
	{

		Relationship;

	}

}
