/*
 * Builds three TFT and three CF cassettes of three six-panel glasses each, then runs two matchings
 * on them. CST matching uses a group preference map, and the example prints each base cassette's
 * selected target. GLS matching uses a 2x2 grade table, and the example prints each base
 * cassette's totals followed by its glass pairs. Both result maps are read back in baseCSTs order
 * rather than in map order.
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.dormerex.sorter.engine.SorterEngine;
import kr.co.dormerex.sorter.engine.model.CST;
import kr.co.dormerex.sorter.engine.model.CSTMatchResult;
import kr.co.dormerex.sorter.engine.model.GLS;
import kr.co.dormerex.sorter.engine.model.GLSMatchResult;
import kr.co.dormerex.sorter.engine.model.GLSMatchResultCSTSum;
import kr.co.dormerex.sorter.engine.model.enumerators.CSTType;
import kr.co.dormerex.sorter.engine.model.enumerators.PanelGrade;

/**
 * SorterEngine 사용 예제: TFT cassette과 CF cassette을 CST 매칭과 GLS 매칭으로 짝짓는다.
 * Run after the build: java -cp target/classes examples/SorterExample.java
 */
public class SorterExample {

	public static void main(String[] args) throws Exception {
		List<CST> baseCSTs = new ArrayList<CST>();
		baseCSTs.add(cassette("TFT01", CSTType.TFT, "MODEL-A", "GGGGGG", "GGGGGN", "GGGGNN"));
		baseCSTs.add(cassette("TFT02", CSTType.TFT, "MODEL-B", "GGNNGG", "GNNNGG", "GGNGGG"));
		baseCSTs.add(cassette("TFT03", CSTType.TFT, "MODEL-A", "NNGGGG", "NGGGGG", "GNGGGN"));
		List<CST> targetCSTs = new ArrayList<CST>();
		targetCSTs.add(cassette("CF01", CSTType.CF, "MODEL-B", "GGNGGG", "GGNNGG", "GNNGGG"));
		targetCSTs.add(cassette("CF02", CSTType.CF, "MODEL-A", "NGGGGG", "NNGGGG", "GGGGGN"));
		targetCSTs.add(cassette("CF03", CSTType.CF, "MODEL-A", "GGGGGG", "GGGGGG", "GGGGNN"));

		// base group -> 선호하는 target group (순위 순)
		Map<String, String[]> preference = new HashMap<String, String[]>();
		// MODEL-A bases rank MODEL-A targets first and MODEL-B second, while MODEL-B bases list
		// only MODEL-B.
		preference.put("MODEL-A", new String[] { "MODEL-A", "MODEL-B" });
		preference.put("MODEL-B", new String[] { "MODEL-B" });

		System.out.println("== CST matching ==");
		Map<CST, List<CSTMatchResult>> cstResult = SorterEngine.getInstance().doCSTMatching(baseCSTs, targetCSTs, preference);
		for (CST base : baseCSTs) {
			// If a base had no entry in the map, get would return null and this for-each would
			// throw NullPointerException.
			for (CSTMatchResult matchResult : cstResult.get(base)) {
				// Only the chosen pairing is printed; unselected entries stay in the list, each
				// carrying its own panel difference.
				if (matchResult.isSelected()) {
					System.out.println(base.getId() + " -> " + matchResult.getTargetCassette().getId()
							+ " (panel difference " + matchResult.getPreference() + ")");
				}
			}
		}

		// grade[base][target], index 0은 G, 1은 N: 두 panel이 모두 G인 경우에만 G
		PanelGrade[][] grade = { { PanelGrade.G, PanelGrade.N }, { PanelGrade.N, PanelGrade.N } };
		System.out.println("== GLS matching ==");
		Map<GLSMatchResultCSTSum, List<GLSMatchResult>> glsResult = SorterEngine.getInstance().doGLSMatching(baseCSTs, targetCSTs, grade);
		for (CST base : baseCSTs) {
			// The map is keyed by sum objects rather than by cassettes, so each base scans every
			// entry to find its own; this keeps the output grouped in baseCSTs order.
			for (Map.Entry<GLSMatchResultCSTSum, List<GLSMatchResult>> entry : glsResult.entrySet()) {
				GLSMatchResultCSTSum sum = entry.getKey();
				// This is a reference comparison, so it matches only the exact CST object that was
				// placed in baseCSTs.
				if (sum.getBaseCassette() != base) {
					continue;
				}
				// Each a/b figure prints the base value first and the target value second.
				System.out.println(base.getId() + ": glass " + sum.getBaseGlassQty() + "/" + sum.getTargetGlassQty()
						+ ", panel " + sum.getBasePanelQty() + "/" + sum.getTargetPanelQty()
						+ ", G panel " + sum.getBaseGPanelQty() + "/" + sum.getTargetGPanelQty()
						+ ", GG " + sum.getGGPanelQty() + " GN " + sum.getGNPanelQty()
						+ " NG " + sum.getNGPanelQty() + " NN " + sum.getNNPanelQty()
						+ ", total G " + sum.getTotalGPanelQty()
						+ ", pure yield " + sum.getPureYield() + ", total yield " + sum.getTotalYield());
				for (GLSMatchResult pair : entry.getValue()) {
					System.out.println("  " + pair.getBaseGLS().getId() + " " + pair.getBaseGLS().getPanelMap()
							+ " + " + pair.getTargetGLS().getId() + " " + pair.getTargetGLS().getPanelMap()
							+ " -> total G " + pair.getTotalGPanelQty());
				}
			}
		}
	}

	/**
	 * Creates a cassette in lot LOT01 and adds one glass per panel map string, in the order given.
	 */
	private static CST cassette(String id, CSTType type, String group, String... panelMaps) {
		CST cst = new CST(id, "LOT01", type, group);
		for (int i = 0; i < panelMaps.length; i++) {
			// Glass ids and slots count from 1, for example "TFT01-1" in slot "1", and each
			// glass's panel count is its map length, which is 6 here.
			cst.addGlass(new GLS(id + "-" + (i + 1), String.valueOf(i + 1), panelMaps[i].length(), panelMaps[i]));
		}
		return cst;
	}

}
