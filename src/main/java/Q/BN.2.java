package Q;

import DI.D_2;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import org.w3c.dom.Element;

public class BN extends HM{
	// parsed border entries
	private ArrayList $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4DocProperties;	
	// parsed cell style entries
	private ArrayList $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Relations;	
	// parsed fill entries
	private ArrayList $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Style;	
	// parsed font entries
	private ArrayList $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Workbook;	
	// number format id -> format code
	private HashMap $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4DocProperties;
	private ArrayList $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Sheet;
	// pivot caches keyed by cache id
	private V.WD B;
	private ArrayList BorderColorIndex;
	private boolean BorderStyle=false;

    public static enum Attribute4Style { numFmtId,	formatCode,	count,diagonalDown,diagonalUp, outline, style,patternType, val, 
    	applyAlignment, applyBorder, applyFill, applyFont, applyNumberFormat, applyProtection, 
    	borderId, fillId, fontId,pivotButton,quotePrefix, xfId,   name, builtinId, iLevel, hidden, 
    	customBuiltin,horizontal,indent,justifyLastLine,readingOrder, relativeIndent, shrinkToFit, 
    	textRotation,vertical,wrapText,locked,rgb,type,top,bottom,left,right,degree}
    /** The elements that can appear in a SpreadsheetML document */
    public static enum Element4Style { styleSheet, numFmts, numFmt, 
        borders, border, top, left, right, bottom, horizontal, vertical, diagonal, color,
        fills, fill, patternFill, bgColor, fgColor,
        fonts, font, b, charset, condense, extend, family, name, i, outline, scheme, shadow, strike, sz, u, vertAlign,cellStyleXfs, xf, alignment, protection,cellStyles,cellStyle,cellXfs,colors,indexedColors,rgbColor,dxfs,dxf,extLst,rFont,
        gradientFill,stop}

    public static enum Attribute4Workbook {appName, lastEdited, lowestEdited, rupBuild, codeName,
    	name, sheetId, state, r_id, activeTab, firstSheet, minimized, showSheetTabs, tabRatio,windowHeight,windowWidth,xWindow,yWindow,
    	lockStructure,lockWindows, workbookPassword,localSheetId, hidden,function,functionGroupId,vbProcedure,
    	cacheId, calcId,calcMode,refMode, calcOnSave, concurrentCalc}

    /** The elements that can appear in a SpreadsheetML document */
    public static enum Element4Workbook { workbook, fileVersion, workbookPr,bookViews,workbookView,
    	sheets,sheet,workbookProtection,definedNames,definedName,calcPr,externalReferences,externalReference,pivotCaches,pivotCache}

	private void BorderColorIndex(D_2 xmlRoot, XI workbook) throws DI.B_2, ZI.OF, FileNotFoundException {
		boolean lockStructure = false;
		boolean lockWindows = false;
		int workbookPassword = 0;

		for (Attribute4Workbook attribute : (Iterable<Attribute4Workbook>) xmlRoot.attributes()) {
			switch (attribute) {
			case lockStructure: lockStructure= xmlRoot.getBoolean();break;
			case lockWindows: lockWindows=xmlRoot.getBoolean();break;
			case workbookPassword: workbookPassword= (int)Long.parseLong(xmlRoot.getText(), 16);break;
			}
		}

		if(lockStructure || lockWindows) {
			workbook.setProtection(true, null, 
					(lockStructure?Integer.MIN_VALUE:0)|(lockWindows? 1073741824 :0));			
			workbook.G_3 = (short)workbookPassword;
		}
	}
	
	private void BorderStyle(D_2 xmlRoot, XI workbook) throws DI.B_2, ZI.OF, FileNotFoundException {

		for (Element4Workbook element : (Iterable<Element4Workbook>) xmlRoot.childElements(Element4Workbook.definedName)) {

			String name = null;
			String nameFormula = null;
			int sheetIndex = -1;

			XD nameObj=workbook.makeDefinedName(workbook.getDefinedNameCount());

			for (Attribute4Workbook attribute : (Iterable<Attribute4Workbook>) xmlRoot.attributes()) {
				switch (attribute) {
				case name:
					name = xmlRoot.getText(); 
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
				if (nameFormula == null || nameFormula.indexOf("#REF") != -1) {
					nameFormula = "#REF!";
				}

				if(name.equalsIgnoreCase("BoundsCheck.IPM.RAWR.LOAD.ON"))
				{
					int i=0;
					i++;
				}

				YH sheet = null;
				if(sheetIndex!=-1){
					sheet = (YH)workbook.getSheet(sheetIndex);
				}
			

				try{
					ZI.DS f = workbook.getGroup().getStringParser(
							nameFormula);
					nameObj.setFormula(workbook.getCalcEngine().parse(f, workbook, null, 0, 0, 4198400, null,
							workbook.getGroup().getBasicLocaleInfo(536870912)));
					nameObj.setName(name);
					nameObj.m_sheet = sheet;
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
	private void BuildVersion(D_2 xmlRoot, XI workbook, Hashtable xwbIdMap) throws DI.B_2, ZI.OF, IOException{
		
		int index=1;
		if(J==null)
			J= new Hashtable();
		for (Element4Workbook element: (Iterable<Element4Workbook>) xmlRoot.childElements(Element4Workbook.externalReference)){				
			String refFileNameList = null;	
			for (Attribute4Workbook attribute4Style : (Iterable<Attribute4Workbook>) xmlRoot.attributes()) {			
				switch (attribute4Style) {
				case r_id:
					refFileNameList = xmlRoot.getText();	
					String readPath = ((SI.Z_2)xwbIdMap.get(refFileNameList)).getTarget();
					String absolutePath=readPath;
					if (!readPath.startsWith("/xl/")) {
						absolutePath= "/xl/" + readPath;}
					int pos=absolutePath.lastIndexOf('/');		
		        	
		        	String relationsPathString = absolutePath.substring(0, pos)+"/_rels/"+absolutePath.substring(pos+1)+".rels";  	        	
		        	SI.C_2 relationsPart =$SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Sheet(relationsPathString);  

					String fileName=eTextLength(absolutePath, relationsPart);
					J.put(String.valueOf(index++), fileName);
					break;
				}
			}
		}
	}
	
	

    /** Reads the pivot cache definitions referenced by the workbook. */
	private void CodeName(D_2 xmlRoot, XI workbook, Hashtable xwbIdMap ) throws Exception {						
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

			if(refCacheId<0 || refRID==null){
				throw new ZI.WC();
			}		

			V.YZ cache = workbook.makePivotCache();
			B.add(refCacheId, cache);
			indexList.add(refCacheId);
			
			int index = cache.getIndex();
			while (fileNameList.size() <= index) {
				fileNameList.add(null);
			}
			fileNameList.set(index, refRID);
		}	
		
		for (int i = 0; i < fileNameList.size(); i++) {
			V.YZ cache = workbook.getPivotCache(i);
			String refRID = (String)fileNameList.get(i);
			String readPath=((SI.Z_2)xwbIdMap.get(refRID)).getTarget();
			String absolutePath=CombinePath("xl/", readPath);
			String pos1=GetCorrespondingRelations(absolutePath);
	    	SI.C_2 relationsPart =$SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Sheet("/"+pos1); 	   	
	    	InputStream stext = I.GetPart("/"+absolutePath); 
	    	Element rootElement = SI.F_2.parseXML(stext).getDocumentElement();	    	
	        if(B.read(cache,rootElement,relationsPart,I, "/"+absolutePath ) == null){
	            workbook.removePivotCache(cache);
				Integer cacheIndex=(Integer)indexList.get(i);
				B.removeCache(cacheIndex);
	           }
		}
	}
	
	private void CombinePath() {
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
						DateTime(xmlRoot);
						break;
					case fonts:
						Double(xmlRoot);
						break;
					case fills:
						FindRelationByContentType(xmlRoot);
						break;
					case borders:
						GetCorrespondingRelations(xmlRoot);
						break;
					case cellXfs:
						GradientStyle(xmlRoot);						
						break;
					case colors:
						ConvertColorByTint(xmlRoot);
						break;
					case dxfs:
						Int32(xmlRoot);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// reads the indexed color palette
	private void ConvertColorByTint(D_2 xmlRoot) throws DI.B_2, ZI.WC
     {  
		int id=0;
		for(Element4Style element: (Iterable<Element4Style>) xmlRoot.childElements(Element4Style.indexedColors)){
			if(element!= Element4Style.indexedColors)
				  throw new AssertionError();
			for(Element4Style elementF: (Iterable<Element4Style>) xmlRoot.childElements(Element4Style.rgbColor)) {				
				if(elementF!= Element4Style.rgbColor)
					  throw new AssertionError();	
				String stringColor=SI.F_2.getAttribute(xmlRoot, Attribute4Style.rgb);
				if (stringColor != null) {
					int color = (int) Long.parseLong(stringColor, 16);					
					Z.getBook().getPalette().setRGB(id, color);
				}
			}
		}
	}

	private void DateTime(D_2 xmlRoot) throws DI.B_2 {
		for (Element4Style element : (Iterable<Element4Style>) xmlRoot.childElements(Element4Style.numFmt)) {
			if (element != Element4Style.numFmt)
				throw new AssertionError();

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

			$SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4DocProperties.put(map, format);

			int iFormatId = -1;
			try {
				iFormatId = Integer.parseInt(map);
			} catch (Exception e) {
			}
			if (iFormatId != -1) {
				XI book = Z.bookImpl();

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

	private void Double(D_2 xmlRoot) throws DI.B_2, ZI.OF {
		for (Element4Style element : (Iterable<Element4Style>) xmlRoot.childElements(Element4Style.font)) {
			N.T_2 font = new N.T_2((ZI.DC) null);				
			font.m_name="Arial";
			calcId(xmlRoot.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class),font);	
			$SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Workbook.add(font);
		}
	    if($SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Workbook.size()>=1){
    		N.T_2 font = (N.T_2)$SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Workbook.get(0);
    		Z.setDefaultFont(font.m_name, font.m_nHeight);
    	}
	}
	
	private void FindRelationByContentType(D_2 xmlRoot) throws DI.B_2 {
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
				    		newFillOption.C=available(bgColorReader);
				    		break;
				    		
					    case fgColor:
				    		D_2 fgColorReader = xmlRoot.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class);
				    		newFillOption.Z=available(fgColorReader);
				    		break;
							}
		    			}
						break;	
				case gradientFill:
					FindRelationByContentTypes(xmlRoot, newFillOption );
					
					break;
				}
				$SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Style.add(newFillOption);
			}
		}
	}
	
	private void FindRelationByContentTypes(D_2 xmlRoot,FillPatternData  newFillOption) throws DI.B_2 {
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
		for(Element4Style element:(Iterable<Element4Style>) xmlRoot.childElements(Element4Style.stop)){			
			for(Element4Style element1:(Iterable<Element4Style>) xmlRoot.childElements(Element4Style.color)){
				D_2 colorReader = xmlRoot.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class);
				colorList.add(available(colorReader));
			}
		}
		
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
			SetGradientStyleVariant(newFillOption, degree);
		}
		newFillOption.Z = (N.SZ)colorList.get(0);
		newFillOption.C =(N.SZ) colorList.get(1);
		newFillOption.I = 51; 
	}

	private void GetCorrespondingRelations(D_2 xmlRoot) throws DI.B_2 {
		for (Element4Style element : (Iterable<Element4Style>) xmlRoot.childElements(Element4Style.border)) {
			BordersData newBorderOption = new BordersData();

			boolean diagonalUp=false;
			boolean diagonalDown=false;
			// both diagonals apply when neither attribute is given
			boolean isDiagnoalUp=true;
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
			
			for (Element4Style elementF: (Iterable<Element4Style>) xmlRoot.childElements()) {
				switch (elementF) {
			    case left:
		    		GetPart(xmlRoot, newBorderOption, 2);
		    		break;
			    case right:		
		    		GetPart(xmlRoot, newBorderOption, 3);
		    		break;
			    case top:
		    		GetPart(xmlRoot, newBorderOption, 0);
		    		break;
			    case bottom:		
		    		GetPart(xmlRoot, newBorderOption, 1);
		    		break;
			    case diagonal:		
			    	GetZipEntry(xmlRoot, newBorderOption, diagonalUp,diagonalDown);
		    		break;
				}
			}
			$SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4DocProperties.add(newBorderOption);
		}
	}

	private void GetPart(D_2 xmlRoot, BordersData  newBorderOption, int index) throws DI.B_2 {
		String borderStyle = SI.F_2.getAttribute(xmlRoot, Attribute4Style.style);
		if(borderStyle!=null&& !borderStyle.equalsIgnoreCase("none")){
			newBorderOption.BorderStyle[index]=$SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Relations(borderStyle);				
		}
		for(Element4Style elementc: (Iterable<Element4Style>) xmlRoot.childElements(Element4Style.color)) {				
				D_2 colorReader = xmlRoot.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class);				
	    		newBorderOption.BorderColorIndex[index]=available(colorReader);
				}
	}

	private void GetZipEntry(D_2 xmlRoot, BordersData newBorderOption, boolean diagonalUp,boolean diagonalDown) throws DI.B_2 {
		String borderStyle = SI.F_2.getAttribute(xmlRoot, Attribute4Style.style);
		if(borderStyle!=null&& !borderStyle.equalsIgnoreCase("none")){
			newBorderOption.BorderStyle[4]=$SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Relations(borderStyle);				
		}

		for(Element4Style elementF: (Iterable<Element4Style>) xmlRoot.childElements(Element4Style.color)) {				
			D_2 colorReader =xmlRoot.getSubReader(null, Element4Sheet.class, Attribute4Sheet.class);				
    		newBorderOption.BorderColorIndex[4]=available(colorReader);				
		}
		newBorderOption.m_bDiagonalUp = diagonalUp;
		newBorderOption.m_bDiagonalDown = diagonalDown;		
	}
	
	private void GradientStyle(D_2 xmlRoot) throws ZI.OF, DI.B_2 {
		XI book = Z.bookImpl();
		for (Element4Style element : (Iterable<Element4Style>) xmlRoot.childElements(Element4Style.xf)){
				SS style = new SS();	
				style.m_eVAlignment = 2;
				style.m_bLocked = true;
				style.m_bHidden = false;
				
				style.setFont(book.getFont(0));		 
				style.I(book.getValueFormat(0));
				style.setValidationRule(book.getValidationRule(0));
				
				GradientVariant(xmlRoot, style);
				$SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Relations.add(style);
		}
	}
}
