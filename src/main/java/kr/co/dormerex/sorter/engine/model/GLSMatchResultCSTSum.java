/*
 * Collects totals for one base cassette: glass, panel and G-panel counts for the base and target
 * sides, four two-letter counters, a total G-panel count and two yield values. Only the base
 * cassette is set at construction, so every count starts at zero and each yield at 0.0 until a
 * caller stores a value through its setter. No field here is computed from another. equals matches
 * on the base cassette's ID, the same key CSTMatchResult uses.
 */
package kr.co.dormerex.sorter.engine.model;

public class GLSMatchResultCSTSum {

	private CST baseCassette;
	
	private int baseGlassQty;
	
	private int basePanelQty;
	
	private int baseGPanelQty;
	
	private int targetGlassQty;
	
	private int targetPanelQty;
	
	private int targetGPanelQty;
	
	private int GGPanelQty;
	
	private int GNPanelQty;
	
	private int NGPanelQty;
	
	private int NNPanelQty;
	
	private int totalGPanelQty;
	
	/**
	 * The yields are stored exactly as given; nothing here derives them from the panel counts or
	 * checks their range.
	 */
	private double pureYield;
	
	private double totalYield;
	
	public GLSMatchResultCSTSum(CST baseCassette) {
		this.baseCassette = baseCassette;
	}

	public CST getBaseCassette() {
		return baseCassette;
	}

	public void setBaseCassette(CST baseCassette) {
		this.baseCassette = baseCassette;
	}

	public int getBaseGlassQty() {
		return baseGlassQty;
	}

	public void setBaseGlassQty(int baseGlassQty) {
		this.baseGlassQty = baseGlassQty;
	}

	public int getBasePanelQty() {
		return basePanelQty;
	}

	public void setBasePanelQty(int basePanelQty) {
		this.basePanelQty = basePanelQty;
	}

	public int getBaseGPanelQty() {
		return baseGPanelQty;
	}

	public void setBaseGPanelQty(int baseGPanelQty) {
		this.baseGPanelQty = baseGPanelQty;
	}

	public int getTargetGlassQty() {
		return targetGlassQty;
	}

	public void setTargetGlassQty(int targetGlassQty) {
		this.targetGlassQty = targetGlassQty;
	}

	public int getTargetPanelQty() {
		return targetPanelQty;
	}

	public void setTargetPanelQty(int targetPanelQty) {
		this.targetPanelQty = targetPanelQty;
	}

	public int getTargetGPanelQty() {
		return targetGPanelQty;
	}

	public void setTargetGPanelQty(int targetGPanelQty) {
		this.targetGPanelQty = targetGPanelQty;
	}

	public int getGGPanelQty() {
		return GGPanelQty;
	}

	public void setGGPanelQty(int gGPanelQty) {
		GGPanelQty = gGPanelQty;
	}

	public int getGNPanelQty() {
		return GNPanelQty;
	}

	public void setGNPanelQty(int gNPanelQty) {
		GNPanelQty = gNPanelQty;
	}

	public int getNGPanelQty() {
		return NGPanelQty;
	}

	public void setNGPanelQty(int nGPanelQty) {
		NGPanelQty = nGPanelQty;
	}

	public int getNNPanelQty() {
		return NNPanelQty;
	}

	public void setNNPanelQty(int nNPanelQty) {
		NNPanelQty = nNPanelQty;
	}

	public int getTotalGPanelQty() {
		return totalGPanelQty;
	}

	public void setTotalGPanelQty(int totalGPanelQty) {
		this.totalGPanelQty = totalGPanelQty;
	}

	public double getPureYield() {
		return pureYield;
	}

	public void setPureYield(double pureYield) {
		this.pureYield = pureYield;
	}

	public double getTotalYield() {
		return totalYield;
	}

	public void setTotalYield(double totalYield) {
		this.totalYield = totalYield;
	}

	@Override
	public boolean equals(Object obj) {
		// A String or CST argument is compared with the base cassette's ID, and both branches need
		// a non-null base cassette; any other argument, including another sum, falls back to
		// identity.
		if (obj instanceof String) {
			return this.baseCassette.getId().equals(obj.toString());
		}
		else if (obj instanceof CST) {
			CST cst = (CST) obj;
			return this.baseCassette.getId().equals(cst.getId());
		}
		else {
			return super.equals(obj);
		}
	}
	
}
