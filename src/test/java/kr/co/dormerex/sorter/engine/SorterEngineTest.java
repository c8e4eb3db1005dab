/*
 * Tests SorterEngine's two matchings on small cassettes built by the cassette helper. The CST
 * tests pair whole cassettes by panel difference and check that a group preference can override
 * that choice. They also expect errors for one cassette against one and for a cassette with no
 * glass. The GLS test pairs single glasses to maximize G panels, then checks the per-base sums and
 * yields.
 */
package kr.co.dormerex.sorter.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import kr.co.dormerex.sorter.engine.model.CST;
import kr.co.dormerex.sorter.engine.model.CSTMatchResult;
import kr.co.dormerex.sorter.engine.model.GLS;
import kr.co.dormerex.sorter.engine.model.GLSMatchResult;
import kr.co.dormerex.sorter.engine.model.GLSMatchResultCSTSum;
import kr.co.dormerex.sorter.engine.model.enumerators.CSTType;
import kr.co.dormerex.sorter.engine.model.enumerators.PanelGrade;

public class SorterEngineTest {

	private final SorterEngine engine = SorterEngine.getInstance();

	/**
	 * full and fullTarget hold 8 G panels, while half and halfTarget hold 4 G and 4 N panels; all
	 * four are shared by the CST tests.
	 */
	private final CST full = cassette("B1", "A", "GGGG", "GGGG");
	private final CST half = cassette("B2", "B", "GGNN", "GGNN");
	private final CST halfTarget = cassette("T1", "X", "GGNN", "GGNN");
	private final CST fullTarget = cassette("T2", "Y", "GGGG", "GGGG");

	@Test
	public void cstMatchingPairsTheLeastPanelDifferenceAndDropsPadding() throws Exception {
		// This gives three bases against two targets, and the result is expected to leave the
		// third base out, so the map holds two entries.
		CST extra = cassette("B3", "B", "GNNN", "GNNN");
		Map<CST, List<CSTMatchResult>> result = engine.doCSTMatching(Arrays.asList(full, half, extra),
				Arrays.asList(halfTarget, fullTarget), new HashMap<String, String[]>());

		assertEquals(2, result.size());
		assertEquals(2, result.get(full).size());
		assertSame(fullTarget, selected(result.get(full)).getTargetCassette());
		assertSame(halfTarget, selected(result.get(half)).getTargetCassette());
		// full differs from fullTarget by 0 panels and from halfTarget by 4, so the
		// least-difference choice is fullTarget.
		assertEquals(0f, selected(result.get(full)).getPreference(), 0f);
		// the entry for the unselected target carries its own panel difference
		assertEquals(4f, result.get(full).get(0).getPreference(), 0f);
	}

	@Test
	public void cstMatchingFollowsGroupPreferenceButReportsPanelDifference() throws Exception {
		Map<String, String[]> preference = new HashMap<String, String[]>();
		// Only group A has a preference, and it points at halfTarget's group X. half, in group B,
		// has no preference and is expected to take fullTarget.
		preference.put("A", new String[] { "X" });
		Map<CST, List<CSTMatchResult>> result = engine.doCSTMatching(Arrays.asList(full, half),
				Arrays.asList(halfTarget, fullTarget), preference);

		assertSame(halfTarget, selected(result.get(full)).getTargetCassette());
		assertSame(fullTarget, selected(result.get(half)).getTargetCassette());
		// The reported value is still the panel difference of 4, not a preference rank.
		assertEquals(4f, selected(result.get(full)).getPreference(), 0f);
	}

	@Test
	public void cstMatchingNeedsMoreThanOneCassetteOnOneSide() {
		try {
			// With one base and one target, the engine is expected to throw an exception whose
			// message is null.
			engine.doCSTMatching(Arrays.asList(full), Arrays.asList(fullTarget), new HashMap<String, String[]>());
			fail();
		} catch (Exception e) {
			assertNull(e.getMessage());
		}
	}

	@Test
	public void cstMatchingFailsOnCassetteWithoutGlass() {
		// T3 holds no glass, so the error is expected to carry a STEP1 message wrapped around a
		// cause that names the missing glass.
		CST empty = new CST("T3", "LOT", CSTType.CF, "X");
		try {
			engine.doCSTMatching(Arrays.asList(full, half), Arrays.asList(fullTarget, empty), new HashMap<String, String[]>());
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().startsWith("CST Matching Error on STEP1"));
			assertEquals("There is no Glass!", e.getCause().getMessage());
		}
	}

	@Test
	public void glsMatchingMaximizesGPanelsAndSumsEachBaseCassette() throws Exception {
		CST first = cassette("B1", "A", "GGGGN");
		CST second = cassette("B2", "A", "GGNNN");
		CST target = cassette("T1", "X", "GGNNN", "NGGGG");
		// 남는 base glass: 이 CST는 glass를 배정받지 못한다
		CST idle = cassette("B3", "A", "NNNNN");
		// 두 panel이 모두 G인 경우에만 G
		PanelGrade[][] grade = { { PanelGrade.G, PanelGrade.N }, { PanelGrade.N, PanelGrade.N } };
		// Only GG positions count as G under this grade table. first (GGGGN) with NGGGG gives GG
		// 3, GN 1 and NG 1, and second (GGNNN) with GGNNN gives GG 2 and NN 3, for 5 G panels in
		// all; the swapped pairing would give only 2 + 1 = 3.
		Map<GLSMatchResultCSTSum, List<GLSMatchResult>> result = engine.doGLSMatching(Arrays.asList(first, second, idle),
				Arrays.asList(target), grade);

		assertEquals(3, result.size());
		for (Map.Entry<GLSMatchResultCSTSum, List<GLSMatchResult>> entry : result.entrySet()) {
			GLSMatchResultCSTSum sum = entry.getKey();
			if (sum.getBaseCassette() == idle) {
				assertEquals(0, entry.getValue().size());
				// A cassette without pairs is expected to report NaN as its pure yield, not 0.
				assertTrue(Double.isNaN(sum.getPureYield()));
				continue;
			}
			assertEquals(1, entry.getValue().size());
			GLSMatchResult pair = entry.getValue().get(0);
			if (sum.getBaseCassette() == first) {
				assertSame(target.getGlasses().get(1), pair.getTargetGLS());
				assertArrayEquals(new int[] { 3, 1, 1, 0, 3 }, new int[] { pair.getGGPanelQty(), pair.getGNPanelQty(),
						pair.getNGPanelQty(), pair.getNNPanelQty(), pair.getTotalGPanelQty() });
				// The order is GG, GN, NG, NN and total G, then target glass 1, base G panels 4
				// from GGGGN, target panels 5, and target G panels 4 from NGGGG.
				assertArrayEquals(new int[] { 3, 1, 1, 0, 3, 1, 4, 5, 4 }, new int[] { sum.getGGPanelQty(),
						sum.getGNPanelQty(), sum.getNGPanelQty(), sum.getNNPanelQty(), sum.getTotalGPanelQty(),
						sum.getTargetGlassQty(), sum.getBaseGPanelQty(), sum.getTargetPanelQty(), sum.getTargetGPanelQty() });
				// 3 G of min(4, 4) G panels, and of max(5, 5) panels
				assertEquals(0.75, sum.getPureYield(), 1e-9);
				assertEquals(0.6, sum.getTotalYield(), 1e-9);
			} else {
				assertSame(second, sum.getBaseCassette());
				assertSame(target.getGlasses().get(0), pair.getTargetGLS());
				assertArrayEquals(new int[] { 2, 0, 0, 3, 2 }, new int[] { sum.getGGPanelQty(), sum.getGNPanelQty(),
						sum.getNGPanelQty(), sum.getNNPanelQty(), sum.getTotalGPanelQty() });
			}
		}
	}

	/**
	 * Every cassette built here is TFT in lot LOT; glass ids start at 0 but slots start at 1.
	 */
	private static CST cassette(String id, String group, String... panelMaps) {
		CST cst = new CST(id, "LOT", CSTType.TFT, group);
		for (int i = 0; i < panelMaps.length; i++) {
			cst.addGlass(new GLS(id + "-" + i, String.valueOf(i + 1), panelMaps[i].length(), panelMaps[i]));
		}
		return cst;
	}

	/**
	 * Returns the single selected result, fails if more than one is selected, and returns null if
	 * none is.
	 */
	private static CSTMatchResult selected(List<CSTMatchResult> results) {
		CSTMatchResult selected = null;
		for (CSTMatchResult result : results) {
			if (result.isSelected()) {
				assertNull(selected);
				selected = result;
			}
		}
		return selected;
	}

}
