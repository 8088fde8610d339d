package Q;

import DI.D_2;
import java.io.InputStream;
import java.util.ArrayList;

public class BN extends HM
{
	private ArrayList $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Relations;
	private ArrayList $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Sheet;

	/**
	 * Reads a font's child elements into _font. Properties without a matching element leave the
	 * field unchanged.
	 */
	private void calcId(D_2 _reader, N.T_2 _font) throws DI.B_2, ZI.OF
	{
		for (Attribute4Sheet _aID: _reader.attributes())
		{
			switch (_aID)
			{
				default:;
			}
		}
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
					for (Attribute4Sheet _aID: _reader.attributes())
					{
						switch (_aID)
						{
							case val:
								int _nUnderline = StringToUnderLine(_reader.getText());
								// Any nonzero underline kind sets the flag, and the kind itself is
								// kept alongside it.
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
								// Only one of the two flags can be true. A null value or any other
								// value clears both.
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
								// The scheme is stored both as raw text and as its converted
								// value.
								_font.m_iScheme = getScheme(_reader.getText());
							break;
						}
					}
				break;
				case color: //CT_Color
					try
					{
						_font.setColor(available(_reader));
					}
					catch (NumberFormatException _e)
					{
						// A color that fails number parsing is printed and skipped, so the font
						// keeps whatever color it had.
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
	private void calcOnSave(D_2 _reader) throws DI.B_2, ZI.OF
	{
		YH _sheet = (YH) Z.sheet();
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
					// A mergeCell without a ref is ignored.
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
	private void childElements(D_2 _reader) throws DI.B_2, ZI.OF
	{
		YH _sheet = (YH)Z.sheet();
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
					// The default width is kept in 1/256 character units, so 2304 gives 9.0 here
					// and line 221 turns it back into 2304; a col without a width attribute keeps
					// that default.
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
					// Outline levels above 7 are clamped to 7.
					if (_nLevel > 7)
						_nLevel = 7;
					// min and max are 1-based and become 0-based in the call below. A col element
					// without both of them is skipped.
					if (_min > 0 && _max > 0)
					{
						// The style attribute picks an entry of
						// $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Relations by
						// position, and 0 is used when the attribute is absent.
						_sheet.I(_min-1, _max-1, false, (int)(_width * 256.0), _book.newFormat((SS) $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Relations.get(_style)), _nLevel, _bCollapsed, _bHidden);
					}
				}
				break;
			}
		}
	}
	private void clear(D_2 _reader) throws DI.B_2, ZI.OF
	{
		IE _printInfo = Z.sheetImpl().getPrintInfo();
		// Margins whose attribute is absent keep their current value.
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
	private void clearAllComments()
	{
		try
		{
			XI _book = Z.bookImpl();
			// If the workbook has no shared strings part, nothing is loaded.
			InputStream _input = I.GetPart("/xl/sharedStrings.xml");
			if (_input == null)
			{
				return ;
			}
			DI.F_2 _factory = new DI.F_2();
			DI.I_2 _map = new DI.I_2("http://schemas.openxmlformats.org/spreadsheetml/2006/main");
			_map.add("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			_map.add("mc", "http://schemas.openxmlformats.org/markup-compatibility/2006");
			D_2 _reader =  _factory.createXMLReader(_map, Element4Sheet.class, Attribute4Sheet.class, _input, _book.B);
			for (Element4Sheet _eID: _reader.childElements())
			{
				switch (_eID)
				{
					case si: //CT_Rst
					{
						N.NI _str = bookImpl(_reader);
						// Entries are appended in document order, so a string's position in the
						// list matches the position of its si element in the part. Strings without
						// runs are wrapped in ZI.R_2.
						if (_str.getTextRuns().isEmpty())
						{
							$SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Sheet.add(new ZI.R_2(_str));
						}
						else
						{
							$SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Element4Sheet.add(_str);
						}
					}
					break;
				}
			}
		}
		catch (Exception _ex)
		{
			// Any failure is printed and ends the loop. Strings read before the failure stay in
			// the list.
			_ex.printStackTrace();
		}
	}
	private void color(D_2 _reader) throws DI.B_2, ZI.OF
	{
		T.D_2 _autoFilter = Z.sheetImpl().getDataFilter();
		for (Attribute4Sheet _aID: _reader.attributes())
		{
			switch (_aID)
			{
				case ref: //ST_Ref
					String _ref = _reader.getText();
					// Attributes are read before children, so the filter range is set before any
					// filterColumn looks up its column.
					_autoFilter.startAutoFilter(new ZI.ES().getArea(_ref));
				break;
			}
		}
		for (Element4Sheet _eID: _reader.childElements())
		{
			switch (_eID)
			{
				case filterColumn: //CT_FilterColumn
					concurrentCalc(_reader, _autoFilter);
				break;
			}
		}
	}
	private void concurrentCalc(D_2 _reader, T.D_2 _autoFilter) throws DI.B_2, ZI.OF
	{
		int _colId = 0;
		T.N_2 _column = null;
		for (Attribute4Sheet _aID: _reader.attributes())
		{
			switch (_aID)
			{
				case colId:
					_colId = _reader.getInt();
					// If colId is absent, _column stays null and is passed on as it is.
					_column = _autoFilter.getAutoFilter(_colId);
				break;
			}
		}
		for (Element4Sheet _eID: _reader.childElements())
		{
			switch (_eID)
			{
				case filters: //CT_Filters
					containsKey(_column, _reader);
				break;
				case top10: //CT_Top10
					copy(_column, _reader);
				break;
				case customFilters: //CT_CustomFilters
					contains(_column, _reader);
				break;
			}
		}
	}
	private void contains(T.N_2 _column, D_2 _reader) throws DI.B_2, ZI.OF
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
								// The parsed operator is stored one higher, so a slot whose
								// customFilter has no operator attribute keeps 0.
								_operators[_i] = ParseComments(_reader.getText()) + 1;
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
		// A single leftover customFilter is still applied, with the second slot's operator at 0
		// and its value null.
		if (_i == 1)
		{
			_column.initializeCustomFilter(_operators[0], _operators[1], _vals[0], _vals[1], _bAnd);
		}
	}
	private void containsKey(T.N_2 _column, D_2 _reader) throws DI.B_2, ZI.OF
	{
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
								// Values are handed over in pairs, and _i goes back to 0 after
								// each pair.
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
		// A single leftover value is flushed here. A blank flag with no filter values also ends
		// with _i at 1, so the column gets two null criteria.
		if (_i == 1)
		{
			_column.initializeFilterCriteriaValues(_vals[0], _vals[1]);
		}
	}
	private void copy(T.N_2 _column, D_2 _reader) throws DI.B_2, ZI.OF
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
		// filterVal is passed as text, so 5 becomes "5.0", and val is truncated to an int, so 10.9
		// becomes 10.
		_column.initializeTop10Filter(String.valueOf(_filterVal), _top, _percent, (int)_val); 
	}
	private void count(D_2 _reader) throws DI.B_2, ZI.OF
	{
		IE _printInfo = Z.sheetImpl().getPrintInfo();
		for (Attribute4Sheet _aID: _reader.attributes())
		{
			switch (_aID)
			{
				case gridLines:
					_printInfo.setShowGridLines(_reader.getBoolean());
				break;
				case headings:
					// One headings flag drives both row and column headings.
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
	private void createXMLReader(D_2 _reader, SI.C_2 _relations) throws DI.B_2, ZI.OF
	{
	// These defaults apply when an attribute is absent. With the empty orientation and page order,
	// the page is portrait and left-to-right is false.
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
				case r_id: //ST_RelationshipId
				{
					String _RID = _reader.getText();
					SI.Z_2 _rel = _relations.getRelation(_RID);
					_printInfo.setRID(_RID);
					Control _control = new Control();
					_control._rid = _RID;
					_control._rel = _rel;
					_sheet.getControls().add(_control);
					// The relationship target is resolved against xl/worksheets and recorded in
					// the book's preserve list.
					String _strTarget = CombinePath("xl/worksheets", _rel.getTarget());
					_book.getPreserveRelTarget().add(_strTarget);
				}
				break;
				case scale:
					_scale = _reader.getInt();
				break;
			}
		}
		// Together with the check on paperSize above, this keeps the stored size in 1..41, with 0
		// or negative values becoming 1.
		_printInfo.setPaperSize(_paperSize <= 0 ? (short)1 : (short)_paperSize);
		_printInfo.setScale(_scale);
		_printInfo.setFirstPageNumber(_firstPageNumber);
		_printInfo.setFitToWidth(_fitToWidth);
		_printInfo.setFitToHeight(_fitToHeight);
		_printInfo.setLeftToRight(_pageOrder.equalsIgnoreCase("overThenDown"));
		_printInfo.setLandscape(_orientation.equalsIgnoreCase("landscape"));
		_printInfo.setNoColor(_bBlackAndWhite);
		_printInfo.setNumberOfCopies(_copies);
	}
	private void cvtNams2Range(D_2 _reader) throws DI.B_2, ZI.OF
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
				// Odd header and footer text goes through the print info setters, while the other
				// four strings are stored as given.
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
	 * Manual row breaks and, below, column breaks are read by the same routine.
	 */
	private void definedName(D_2 _reader) throws DI.B_2, ZI.OF
	{
		NA _manual = Z.sheetImpl().getPrintInfo().getRowBreaks();
		eAny(_manual, _reader);
	}
	private void dxf(D_2 _reader) throws DI.B_2, ZI.OF
	{
		NA _manual = Z.sheetImpl().getPrintInfo().getColBreaks();
		eAny(_manual, _reader);
	}
}
