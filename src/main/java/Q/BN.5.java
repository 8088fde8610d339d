package Q;

import DI.D_2;

import N.PI;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class BN extends HM
{

	private SN $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Workbook = new SN();
	private ArrayFormulaInfo[] Bool;
	private ArrayList<FormulaInfo> BorderColorIndex;

	N.SZ available(D_2 xdr) throws DI.B_2
	{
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
				N.SZ soColor = new N.SZ(colorPaletteIndex);
				return soColor;
			}
			if (rgbStr != null)
			{
				rgb = (int) Long.parseLong(rgbStr, 16);
				colorPaletteIndex = Z.getBook().getPalette().getNearestPaletteIndex(rgb, 8);
			}
			if (theme != null)
			{
				int themeIndex = Integer.parseInt(theme);
				Color themeColor = $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Workbook.getThemeColor(themeIndex);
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
				if (rgb != -1)
				{
					rgb2 = rgb;
				}
				Color color2 = new Color(rgb2);
				rgb = ConvertColorByTint(color2, tint).getRGB();
				colorPaletteIndex = Z.getBook().getPalette().getNearestPaletteIndex(rgb, 8);
			}
			N.SZ soColor = new N.SZ(rgb, colorPaletteIndex);
			if (theme != null)
			{
				return new N.YZ(soColor, Integer.parseInt(theme), tint);
			}
			return soColor;
		} catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		N.SZ soColor = new N.SZ(colorPaletteIndex);
		return soColor;
	}

	private static final class ArrayFormulaInfo extends GK
	{

		final Z.HI formula;

		ArrayFormulaInfo(Z.HI f, GK restrict)
		{
			super(restrict);
			this.formula = f;
		}

	}

	private class FormulaInfo
	{

		int sheetIndex;
		int row;
		int col;
		String formula;

		FormulaInfo(int i_sheetIndex, int i_row, int i_col, String i_formula)
		{
			this.sheetIndex = i_sheetIndex;
			this.row = i_row;
			this.col = i_col;
			this.formula = i_formula;
		}

	}

	private JC addNames(YH sheet, D_2 xdr,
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
				int shareTypeId = String(shareType);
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
		if (type == 3)
		{
			// reuse a formula already parsed under the same index
			if (shareId >= 0 && shareId < think.size())
			{
				Z.HI rpn = (Z.HI) think.get(shareId);
				if (rpn != null)
				{
					jc = SetGradientStyleVariant(sheet, cellref.getRow(), cellref.getCol(), rpn);
					return jc;
				} else
				{
					return null;
				}
			}
		}
		boolean readOk = true;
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
			if (BorderColorIndex == null)
			{
				BorderColorIndex = new ArrayList<>();
			}
			BorderColorIndex.add(new FormulaInfo(sheet.G_3, cellref.getRow(), cellref.getCol(), formulaText));
			throw e;
		} finally
		{
			book.getGroup().release(incoming);
		}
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
			if (Bool.length <= restrict.getCol2())
			{
				ArrayFormulaInfo[] temp = new ArrayFormulaInfo[restrict.getCol2() + 1];
				if (Bool.length > 0)
				{
					System.arraycopy(Bool, 0, temp, 0, Bool.length);
				}
				Bool = temp;
			}
			formula.setArrayRange(calcEngine, restrict.getRow1(), restrict.getCol1(), restrict.getRow2(), restrict.getCol2());
			ArrayFormulaInfo arrayFormula = new ArrayFormulaInfo(formula, restrict);
			for (int j = restrict.getCol1(); j <= restrict.getCol2(); j++)
			{
				Bool[j] = arrayFormula;
			}
		}
		if (formula != null)
		{
			jc = SetGradientStyleVariant(sheet, cellref.getRow(), cellref.getCol(), formula);
		} else
		{
			jc = null;
		}
		return jc;
	}

	private void addSheets(D_2 xdr) throws ZI.OF, DI.B_2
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

	private void addValidation(D_2 xdr) throws ZI.OF, DI.B_2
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
				if (view_linkedView || zoom != 100)
				{
					svi.I((short) zoom, view_linkedView);
				}
				svi.I(displayFormulaCells, gridLinesVisible,
						rowHeadersVisible, false, showZeros, gridLineColor,
						showRTL, false, false, selected, topRow, leftCol, null);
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
						int paneIdx = LowestEdited(xdr.getText());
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
				boolean isPaned = state.equalsIgnoreCase("frozen") || state.equalsIgnoreCase("frozenSplit");
				boolean bFreeze = state.equalsIgnoreCase("frozen");
				svi.setPane(isPaned, bFreeze, splitCol, splitRow, topVisibleRow, leftVisibleCol, activePaneNumber);
				break;

			default:
				break;
			}
		}

	}

	private void append(D_2 xdr) throws ZI.OF, DI.B_2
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
				sheet.m_rows.setSize(area.getRow2() + 1, false);
				break;
			}
		}

	}

	private void arraycopy(D_2 xdr) throws ZI.OF, DI.B_2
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
				sheet.setSheetTabColor(available(xdr));
				break;
			case outlinePr:
				attributes(sheet, xdr);
				break;
			}
		}

	}

	private void attributes(YH sheet, D_2 xdr) throws DI.B_2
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
				rwSheet.setSummaryRowsBeforeDetail(!summaryBelow);
				break;
			case summaryRight:
				boolean summaryRight = xdr.getBoolean();
				rwSheet.setSummaryColsBeforeDetail(!summaryRight);
				break;
			}
		}

	}

	private N.NI bookImpl(D_2 xdr) throws DI.B_2, ZI.OF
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
				border(xdr, richText, run);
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

	private void border(D_2 xdr,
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

		XI wb = (XI) Z.getBook();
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
				calcId(xdr, font);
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

}
