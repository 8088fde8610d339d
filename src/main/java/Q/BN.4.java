package Q;

import DI.D_2;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class BN extends HM
{
  private ArrayList $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Relations;
  private ArrayList $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Sheet;
  private Document $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Style = null;
  private V.WD B;
  private ArrayFormulaInfo[] Bool;

  private static final class ArrayFormulaInfo extends GK
  {
    final Z.HI I;

    ArrayFormulaInfo(Z.HI formula, GK area)
    {
      super(area);
      this.I = formula;
    }
  }

  /**
   * Sets the default protection options before the sheet's own sheetProtection element is read.
   * Every option is locked except selecting locked and unlocked cells, and the sheet itself stays
   * unlocked.
   */
  private void KKLI(YH sheet) {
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

  private void LastEdited(YH sheet, SI.C_2 relations) throws ZI.OF, IOException, SAXException, ParserConfigurationException
  {
    // A sheet without a relations part has no pivot tables, so nothing is read.
    if (relations == null) return;

    for (String target : (ArrayList<String>) relations.FindRelationByContentTypes("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotTable")) {
      V.AJ pivotRange = sheet.makePivotRange();

      V.MJ pivotReader = new V.MJ(this, sheet, this.B);

      String cachePath = CombinePath("xl/pivotCache/", target);

      String relationsPath = GetCorrespondingRelations(cachePath);

      $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Sheet("/" + relationsPath);
      pivotReader.read(pivotRange, SI.F_2.parseXML(this.I.GetPart("/" + cachePath)).getDocumentElement());
    }
  }

  /**
   * Maps a pane name to 0-3. Any other name gives 0, the same as bottomRight. The value must not
   * be null.
   */
  int LowestEdited(String value)
  {
    if (value.equalsIgnoreCase("bottomRight")) return 0;
    if (value.equalsIgnoreCase("topRight")) return 1;
    if (value.equalsIgnoreCase("bottomLeft")) return 2;
    if (value.equalsIgnoreCase("topLeft")) return 3;
    return 0;
  }

  /**
   * Null or an unknown operator gives 0, the same as lessThan.
   */
  private int ParseComments(String value)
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
   * Null gives between, but an unknown operator gives -1, so callers must handle -1.
   */
  private int ParseCustomProperty(String value)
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
   * Null gives stop, but an unknown style gives -1.
   */
  private int ParseDrawings(String value) {
    if (value == null) return RD.eStop;
    if (value.equalsIgnoreCase("stop")) return RD.eStop;
    if (value.equalsIgnoreCase("warning")) return RD.eWarning;
    if (value.equalsIgnoreCase("information")) return RD.eInfo;
    return -1;
  }

  /**
   * Null, "none" and any unknown type all give eAny. Note that "list" maps to eUser and "custom"
   * to eFormula.
   */
  private int ParseTablePart(String value)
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
   * An unknown icon set name gives 0, the same as 3Arrows. The value must not be null.
   */
  private int ParseVmlShapes(String value) {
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
   * An unknown type gives 0, the same as num.
   */
  private int S(String value) {
    if (value.equalsIgnoreCase("num")) return 0;
    if (value.equalsIgnoreCase("min")) return 1;
    if (value.equalsIgnoreCase("max")) return 2;
    if (value.equalsIgnoreCase("percent")) return 3;
    if (value.equalsIgnoreCase("formula")) return 4;
    if (value.equalsIgnoreCase("percentile")) return 5;
    return 0;
  }

  /**
   * Creates the array with the source's runtime component type so the caller can cast the result
   * back. A shorter length truncates, and a longer one pads with nulls.
   */
  public static Object[] makeNewArray(Object[] source, int length)
  {
    Object[] result = (Object[])java.lang.reflect.Array.newInstance(source.getClass().getComponentType(), length);
    System.arraycopy(source, 0, result, 0, Math.min(source.length, length));
    return result;
  }

  private JC SetGradientStyleVariant(YH sheet, int row, int col, Z.HI formula)
  {
    JC cell = sheet.newCalcCell(row, col, false, true, false);

    cell.setFormula(formula);
    return cell;
  }

  /**
   * An unknown formula type gives 0, the same as array.
   */
  int String(String value) {
    if (value.equalsIgnoreCase("array")) return 0;
    if (value.equalsIgnoreCase("dataTable")) return 1;
    if (value.equalsIgnoreCase("normal")) return 2;
    if (value.equalsIgnoreCase("shared")) return 3;
    return 0;
  }

  /**
   * Maps error text to codes 1-7. Unknown text gives 3, the same as #VALUE!.
   */
  int Z(String value) {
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
   * Maps the cell type attribute to the codes used when storing values. Unknown types give 3, the
   * same as n.
   */
  int add(String value) {
    if (value.equalsIgnoreCase("b")) return 0;
    if (value.equalsIgnoreCase("e")) return 1;
    if (value.equalsIgnoreCase("inlineStr")) return 2;
    if (value.equalsIgnoreCase("n")) return 3;
    if (value.equalsIgnoreCase("s")) return 4;
    if (value.equalsIgnoreCase("str")) return 5;
    return 3;
  }

  // Maps an OOXML text rotation (0-180, 255 = vertical) to the internal rotation value.
  private int addConditionalFormatsWithoutShrink(int rotation) {
    int result = 0;
    // Worked values: 45 stays 45, 135 becomes -45, 255 becomes 91, and anything from 181 to 254
    // becomes 0.
    if (rotation > 90) {
      if (rotation > 180) {
        if (rotation == 255) result = 91;
      }
      else result = 90 - rotation;
    }
    else { result = rotation; }

    return result;
  }

  private void addExternalBook(String partName)
    throws ZI.OF, DI.B_2, IOException, SAXException, ParserConfigurationException
  {
    try
    {
      YH sheet = Z.sheetImpl();
      XI book = Z.bookImpl();

      // Cleared per sheet so array areas from an earlier sheet never apply to this one.
      this.Bool = new ArrayFormulaInfo[0];

      KKLI(sheet);
      sheet.getPrintInfo().setHeader("");
      sheet.getPrintInfo().setFooter("");

      // For "xl/worksheets/sheet1.xml" this yields "xl/worksheets/_rels/sheet1.xml.rels". The part
      // name must contain a slash.
      int lastSlash = partName.lastIndexOf("/");
      SI.C_2 relations = $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Sheet(partName.substring(0, lastSlash) + "/_rels" +
        partName.substring(lastSlash) + ".rels");
      InputStream stream = this.I.GetPart(partName);

      DI.F_2 readerFactory = new DI.F_2();
      // Main spreadsheet namespace as default, plus the r and mc prefixes used by sheet elements.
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
          append(reader);
          break;
        case sheetViews:
          addValidation(reader);
          break;
        case sheetPr:
          arraycopy(reader);
          break;
        case sheetFormatPr:
          addSheets(reader);
          break;
        case sheetData:
          addHyperlink(reader);
          break;
        case mergeCells:
          calcOnSave(reader);
          break;
        case cols:
          childElements(reader);
          break;
        case pageMargins:
          clear(reader);
          break;
        case autoFilter:
          color(reader);
          break;
        case printOptions:
          count(reader);
          break;
        case pageSetup:
          createXMLReader(reader, relations);
          break;
        case headerFooter:
          cvtNams2Range(reader);
          break;
        case rowBreaks:
          definedName(reader);
          break;
        case colBreaks:
          dxf(reader);
          break;
        case hyperlinks:
          eBetween(reader, relations);
          break;
        case conditionalFormatting:
          eDate(reader);
          break;
        case dataValidations:
          eInfo(reader);
          break;
        case legacyDrawing:
          eInteger(reader, relations);
          break;
        case legacyDrawingHF:
          eLess(reader, relations);
          break;
        case drawing:
          eLessOrEqual(reader, relations);
          break;
        case sheetProtection:
          eNotBetween(sheet, reader);
          // Protection is suspended once it has been read so the following elements can still be
          // applied. It is restored only after pivot tables are read.
          protection = sheet.suspendProtection();
          break;
        case controls:
          eNotEqual(sheet, reader, relations);
          break;
        case tableParts:
          eStop(sheet, reader, relations);
          break;
        default:
          break;
        }
      }

      sheet.m_rowInfo.I();
      sheet.m_colInfo.I();

      LastEdited(sheet, relations);

      sheet.resumeProtection(protection);
    }
    finally
    {
      // Runs whether the sheet reads completely or throws.
      $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Style = null;
    }
  }

  private void addHyperlink(D_2 reader)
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
            // Only the first range of a list such as "1:5 7:9" is used. If spans is missing,
            // lastCol stays 0.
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

        // Rows without an r attribute keep -1 and are skipped, as are rows above the 1048576 row
        // limit.
        if ((rowNumber < 0) || (rowNumber > 1048576)) continue rowLoop;
        HG row = sheet.initRow(rowNumber - 1);

        // Once row numbers pass 5000, the row table grows 5000 past the current row instead of one
        // row at a time. For example, row 12000 with 8000 slots grows it to 17000.
        int rowGrowth = 5000;
        int rowCount = sheet.m_rows.getSize();
        if ((rowNumber > rowGrowth) && (rowNumber > rowCount)) sheet.m_rows.setSize(rowNumber + rowGrowth, false);

        row.setSize(lastCol + 1, false);

        int formatCount = $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Relations.size();
        // Row info is stored only when the row differs from the defaults. A style index past the
        // style list falls back to 0, and the row style is used only when customFormat is set.
        if (customHeight || customFormat || hidden || collapsed || (outlineLevel != 0))
        {
          if (styleIndex >= formatCount) styleIndex = 0;

          SS rowFormat = book.newFormat((SS)$SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Relations.get(customFormat ? styleIndex : 0));
          sheet.setRowInfo(rowNumber - 1, rowNumber - 1, !customHeight, sheet
            .getDefaultRowHeight() == rowHeight, rowHeight, rowFormat, outlineLevel, collapsed, hidden);
        }

        // Bool is indexed by column, so it is grown to cover this row's last spanned column.
        if (this.Bool.length <= lastCol)
        {
          this.Bool = ((ArrayFormulaInfo[])makeNewArray(this.Bool, lastCol + 1));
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

            if (!refParser.getCell(cellRef, ref)) continue cellLoop;
            // A cell with no t attribute is read as a number.
            int cellType = 3;
            if (type != null) cellType = add(type);

            SS format;
            // One format object is shared by all cells with the same style index in this
            // sheetData. An index past the style list uses the book's default format.
            if (formatCache.containsKey(formatIndex))
              format = (SS)formatCache.get(new Integer(formatIndex));
            else {
              SS baseFormat = (formatIndex >= $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Relations.size()) ? book.getDefaultFormat() : (SS)$SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Relations.get(formatIndex);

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
                  cell = addNames(sheet, reader, formulaList, cellRef, sharedFormulas);
                } catch (Exception e) {
                }
                break;
              // inline string element
              case 10:
                text = bookImpl(reader);
                hasValue = true;
                break;
              // value element
              case 11:
                hasValue = true;
                // Boolean, inline string, number and shared string values arrive as numbers, and
                // shared strings as an index. Error values arrive as text and are turned into a
                // code.
                switch (cellType) {
                case 0:
                case 2:
                case 3:
                case 4:
                  value = reader.getDouble();
                  break;
                case 1:
                  value = Z(reader.getText());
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
            // Relies on rows arriving in ascending order. Once a cell in a column falls outside
            // that column's array area, the slot is cleared and later rows stop checking it.
            if ((cell == null) && (this.Bool.length > cellRef.getCol()) && ((info = this.Bool[cellRef.getCol()]) != null))
            {
              if (info.contains(cellRef))
              {
                cell = SetGradientStyleVariant(sheet, cellRef.getRow(), cellRef.getCol(), info.I);
              }
              else this.Bool[cellRef.getCol()] = null;
            }

            if (hasValue) {
              if (cell == null) cell = new JC(sheet, format);
              switch (cellType) {
              case 0:
                // Any nonzero value reads as true.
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
                // An out-of-range shared string index leaves the cell without a value, but it is
                // still stored with its format.
                if ((stringIndex < 0) || (stringIndex >= $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Sheet.size())) break;
                ZI.R_2 sharedString = (ZI.R_2)$SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Sheet.get(stringIndex);
                // Shared strings of type N.NI go through setMFCharBuffer instead of setValue.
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

            // Cells with neither a value nor a formula are still created so their format is kept.
            // A formula or array cell takes the cell's own format here.
            if (cell == null) cell = new JC(sheet, format); else {
              cell.setFormat(format);
            }

            // Makes room for the column before the cell is stored at it.
            row.growCells(cellRef.getCol());

            row.I(cellRef.getCol(), cell);
            break;
          }
          default:
            break;
          }
        }
        // Runs after all of the row's cells are stored, following the earlier setSize to lastCol +
        // 1.
        row.shrink();
        break;
      }
      default:
        break;
      }
    }
  }
}
