/*
 * Pairs a base glass with a target glass and carries five panel counters for the pair. The
 * constructor sets only the two glasses, so each counter stays zero until a caller stores a value
 * through its setter; nothing here reads panel maps.
 */
package kr.co.dormerex.sorter.engine.model;

public class GLSMatchResult {

	private GLS baseGLS;

	private GLS targetGLS;

	private int GGPanelQty;

	private int GNPanelQty;

	private int NGPanelQty;

	private int NNPanelQty;

	private int totalGPanelQty;

	public GLSMatchResult(GLS baseGLS, GLS targetGLS) {
		this.baseGLS = baseGLS;
		this.targetGLS = targetGLS;
	}

	public GLS getBaseGLS() {
		return baseGLS;
	}

	public void setBaseGLS(GLS baseGLS) {
		this.baseGLS = baseGLS;
	}

	public GLS getTargetGLS() {
		return targetGLS;
	}

	public void setTargetGLS(GLS targetGLS) {
		this.targetGLS = targetGLS;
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

	@Override
	public boolean equals(Object obj) {
		// Matching uses the base glass's ID alone, so results for different targets of one base
		// glass all equal the same String or GLS; both branches need a non-null base glass.
		if (obj instanceof String) {
			return this.baseGLS.getId().equals(obj.toString());
		}
		else if (obj instanceof GLS) {
			GLS gls = (GLS) obj;
			return this.baseGLS.getId().equals(gls.getId());
		}
		else {
			return super.equals(obj);
		}
	}

}
