/*
 * Checks that adding and removing glasses keeps a cassette's panel total and each glass's cassette
 * back reference in step.
 */
package kr.co.dormerex.sorter.engine.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import kr.co.dormerex.sorter.engine.model.enumerators.CSTType;

public class CSTTest {

	@Test
	public void addAndRemoveGlassKeepPanelTotalAndBackReference() {
		CST cst = new CST("C1", "LOT", CSTType.CF, "A");
		GLS first = new GLS("G1", "1", 4, "GGNN");
		GLS second = new GLS("G2", "2", 6, "GGGNNN");

		cst.addGlass(first);
		cst.addGlass(second);
		assertEquals(10, cst.getTotalPanelQty());
		assertSame(cst, first.getCassette());

		cst.removeGlass(first);
		// Removing first's 4 panels from the total of 10 leaves second's 6.
		assertEquals(6, cst.getTotalPanelQty());
		assertNull(first.getCassette());
		assertEquals(1, cst.getGlasses().size());
	}

}
