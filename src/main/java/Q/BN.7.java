package Q;

import DI.D_2;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Reads sheet elements from a D_2 reader into the current sheet. Each method walks the attributes
 * of the element first and then its child elements, and any attribute or element not matched is
 * skipped.
 */
public class BN extends HM {
	/**
	 * Holds the differential formats, looked up by the numeric dxfId of a conditional formatting
	 * rule.
	 */
	private ArrayList $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Sheet;

	/**
	 * Reads a list of breaks. Break ids are kept in document order, and duplicates are not
	 * removed.
	 */
	private void eAny(NA rowBreaks, D_2 reader)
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
		
		// Copies the ids into an int array. An element with no brk children gives an empty array
		// rather than null.
		final int[] breaks = new int[breakIds.size()];

		for (int i = 0; i < breaks.length; ++i) {
			breaks[i] = breakIds.get(i);
		}

		rowBreaks.setBreaks(breaks);
	}

	/**
	 * Adds one hyperlink per hyperlink child. The cell area comes from ref, and the target comes
	 * from either the relationship id or the location attribute.
	 */
	private void eBetween(D_2 reader,
			final SI.C_2 workbookRels)
			throws DI.B_2, ZI.OF {
		final YH sheetImpl = (YH) Z.sheet();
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
				// A link type of 0 means the link is internal to the workbook and its target is
				// the location attribute, which defaults to "".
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

				// Only "%20" is decoded. Other percent escapes are left as written.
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

	/**
	 * Builds the conditional formatting rules that apply to every range in sqref, which holds
	 * ranges separated by spaces.
	 */
	private void eDate(D_2 reader)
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

		String[] rangesStrings = sqref.split(" ");
		final GK[] ranges = new GK[rangesStrings.length];

		for (int i = 0; i < ranges.length; ++i) {
			final String str = rangesStrings[i];
			ranges[i] = new ZI.ES()
					.getArea(str);

			// Relative references in rule formulas are anchored at the top-left cell of the first
			// range.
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
				eDecimal(reader, rule, firstRow, firstCol);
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

	private void eDecimal(D_2 reader, UB rule,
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

			case dxfId:
				// The dxfId is parsed with Integer.parseInt, so a non-numeric value throws
				// NumberFormatException.
				final String dxfId = reader.getText();
				if (dxfId != null) {
					final LD format = (LD) $SwitchMap$com$smartxls$ss$XlsxReadDirectorSax$Attribute4Sheet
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

		// Only the first two formula children are used, as formula1 and formula2. Any further
		// formulas are ignored.
		for (Element4Sheet elem : reader.childElements()) {
			switch (elem) {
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
				eEqual(reader,
						rule.getColorScale());
				break;

			case iconSet:
				eGreaterOrEqual(reader, rule.getIconSet());
				break;

			case dataBar:
				eGreater(reader, rule.getDatabar());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Replaces the colour scale criteria with the cfvo children, in document order.
	 */
	private void eEqual(D_2 reader, DB scale)
			throws DI.B_2, ZI.OF {
		final ArrayList<BB> colors = scale.getCriteria();
		colors.clear();
		int counter = 0;

		for (Element4Sheet elem : reader.childElements()) {
			switch (elem) {
			case cfvo:
				final BB cfvo = new BB();
				eFormula(reader, cfvo);
				colors.add(cfvo);

				break;

			// The n-th color element sets the colour of the n-th cfvo added so far, so colours
			// pair with thresholds by position.
			case color:
				final N.SZ color = available(reader);
				// Color(int) keeps only the low 24 RGB bits and is always opaque.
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

	private void eFormula(D_2 reader, QB criterion)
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

		criterion.setType(S(type));
		criterion.setValue(value);
	}

	private void eGreater(D_2 reader, UD dataBar)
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

		// The first cfvo becomes the minimum point and the second becomes the maximum. Later cfvo
		// elements are parsed but dropped.
		for (Element4Sheet elem : reader.childElements()) {
			switch (elem) {
			case cfvo:
				final QB point = new QB();
				eFormula(reader, point);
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

			// If several color children are present, the last one wins.
			case color:
				final N.SZ color = available(reader);
				dataBar.setBarColor(new Color(color
						.getRGB()));
				break;

			default:
				break;
			}
		}
	}

	private void eGreaterOrEqual(D_2 reader, XS iconSet)
			throws DI.B_2, ZI.OF {
		for (Attribute4Sheet attr : reader.attributes()) {
			switch (attr) {
			case showValue:
				iconSet.setShowIconOnly(reader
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
				iconSet.setIconSet(ParseVmlShapes(reader
						.getText()));
				break;

			default:
				break;
			}
		}

		// The criteria array is filled in place, and its length is fixed by the icon set. Extra
		// cfvo children are dropped, and slots that get no cfvo keep their previous contents.
		final QB[] criteria = iconSet.getIconCriteria();
		int index = 0;
		
		for (Element4Sheet elem : reader.childElements()) {
			switch (elem) {
			case cfvo:
				final QB iconCriteria = new QB();
				eFormula(reader, iconCriteria);
				if (index < criteria.length) {
					criteria[index++] = iconCriteria;
				}

				break;

			default:
				break;
			}
		}
	}

	/**
	 * Reads sheet-wide prompt options, then adds one validation per dataValidation child. Each
	 * validation is added only after its formulas are set.
	 */
	private void eInfo(D_2 reader)
			throws DI.B_2, ZI.OF {
		final YH sheetImpl = Z.sheetImpl();
		final TD options = new TD();
		RD currentValidation;
		currentValidation = null;

		for (Attribute4Sheet attr : reader.attributes()) {
			switch (attr) {
			case disablePrompts:
				options.setPromtBoxVisible(reader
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
								.setType(ParseTablePart(reader
										.getText()));
						break;

					case operator:
						currentValidation
								.setOperator(ParseCustomProperty(reader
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
								.setErrorStyle(ParseDrawings(reader
										.getText()));
						break;

					case showDropDown:
						reader.getText();
						break;

					default:
						break;
					}
				}

				for (Element4Sheet childElem : reader
						.childElements()) {
					switch (childElem) {
					case formula1:
						// Validation formulas are anchored at row 0, column 0, unlike conditional
						// formatting formulas, which are anchored at the first cell of their
						// range.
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

	private void eInteger(D_2 reader,
			final SI.C_2 relSheetDrawings)
			throws DI.B_2, ZI.OF {
		// The VML shapes are parsed first because the comment count checked below is read after
		// that parse.
		final YH sheetImpl = Z.sheetImpl();

		for (Attribute4Sheet attr : reader.attributes()) {
			switch (attr) {
			case r_id:
				final String vmlRelId = reader.getText();
				final String vmlFile = relSheetDrawings
						.getTarget(vmlRelId);
				C.ParseVmlShapes(I, Z,
						vmlFile, true);

				if (sheetImpl.getCommentsCount() > 0) {
					final String commentRel = relSheetDrawings
							.FindRelationByContentType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");

					// When comments exist but the part has no comments relationship, every comment
					// is cleared, so none is kept without its text.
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

	private void eLess(D_2 reader,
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

	private void eLessOrEqual(D_2 reader,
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

	private void eNotBetween(YH sheetImpl, D_2 reader)
			throws DI.B_2, ZI.OF {
		final YH.RWSheetImpl rwSheet = sheetImpl
				.getRWSheet();
		// These flags record whether each attribute appeared at all, whatever its value.
		boolean objects = false, scenarios = false;
		
		for (Attribute4Sheet attr : reader.attributes()) {
			switch (attr) {
			case password:
				final String password = reader.getText();
				// The hex password is cast to short, which keeps only its low 16 bits. For
				// example, "CC3D" is 52285, which is stored as -13251.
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

	private void eNotEqual(YH sheetImpl, D_2 reader,
			final SI.C_2 relSheetDrawings)
			throws DI.B_2, ZI.OF {
		// An explicit iterator is kept because getElementText receives it along with the map it
		// fills.
		java.util.Iterator<Element4Sheet> elements = reader.childElements().iterator();

		while (elements.hasNext()) {
			Element4Sheet elem = elements.next();
			switch (elem) {
			case mc_AlternateContent:
				HashMap<String, String> mapA = new HashMap<String, String>();
				String alternateContent = reader.getElementText(elements, mapA);
				HM.Control control = new HM.Control();
				// The first control holds the raw alternate content. Each relationship id
				// collected in mapA then gets its own control entry.
				control.D = alternateContent;
				sheetImpl.getControls().add(control);
				sheetImpl.setUseAlternateContent(true);

				// HashMap key order is unspecified, so the order of these controls is not tied to
				// document order.
				for (String rid : mapA.keySet()) {
					control = new HM.Control();
					control.Z = rid;
					control.B = relSheetDrawings.getRelation(control.Z);
					sheetImpl.getControls().add(control);
				}
				break;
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
}
