package kr.co.dormerex.sorter.engine.algorithm;

/**
 * Solves an assignment problem for the given cost matrix and returns the chosen assignments.
 */
public interface AssignmentAlgorithm {

	/**
	 * 할당 문제를 해결하는 메서드
	 * @param cost 비용 매트릭스
	 * @return 할당 결과
	 */
	int[][] computeAssignments(float[][] cost);

}
