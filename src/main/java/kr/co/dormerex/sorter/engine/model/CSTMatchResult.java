/*
 * Pairs a base cassette with a target cassette and carries a float preference and a selected flag
 * for that pairing; all four are set by the constructor and change only through setters.
 */
package kr.co.dormerex.sorter.engine.model;

public class CSTMatchResult {

	private CST baseCassette;

	private CST targetCassette;

	private float preference;

	private boolean selected;

	/**
	 * 기본 생성자
	 */
	public CSTMatchResult(CST baseCassette, CST targetCassette, float preference, boolean selected) {
		this.baseCassette = baseCassette;
		this.targetCassette = targetCassette;
		this.preference = preference;
		this.selected = selected;
	}

	/**
	 * getter/setter methods
	 */
	public CST getBaseCassette() {
		return baseCassette;
	}

	public void setBaseCassette(CST baseCassette) {
		this.baseCassette = baseCassette;
	}

	public CST getTargetCassette() {
		return targetCassette;
	}

	public void setTargetCassette(CST targetCassette) {
		this.targetCassette = targetCassette;
	}

	public float getPreference() {
		return preference;
	}

	public void setPreference(float preference) {
		this.preference = preference;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public boolean equals(Object obj) {
		// String and CST arguments are checked against the base cassette's ID alone, so the target
		// and preference play no part, and both branches need a non-null base cassette; any other
		// argument falls back to identity.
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
