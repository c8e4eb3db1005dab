package kr.co.dormerex.sorter.engine.model.enumerators;

/**
 * cassette 종류
 */
public enum CSTType {

	/**
	 * TFT glass가 적재된 cassette을 의미
	 */
	TFT,
	
	/**
	 * CF glass가 적재된 cassette을 의미
	 */
	CF;
}
