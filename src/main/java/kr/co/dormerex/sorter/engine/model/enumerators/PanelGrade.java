package kr.co.dormerex.sorter.engine.model.enumerators;

/**
 * panel map 문자열에 표시되는 panel grade
 */
public enum PanelGrade {
	/**
	 * GLS.getGPanelQty compares panel map characters against this name.
	 */
	G,
	N;
}
