package kr.co.dormerex.sorter.engine.algorithm;

/**
 * Holds a cost matrix and solves it as an assignment problem with the given algorithm.
 */
public class AssignmentProblem {

	/**
	 * 비용 매트릭스
	 */
	private float[][] costMatrix;

	/**
	 * 기본 생성자
	 * @param costMatrix 비용 매트릭스
	 */
	public AssignmentProblem(float[][] costMatrix) {
		this.costMatrix = costMatrix;
	}

	/**
	 * 주어진 알고리즘으로 할당 문제를 해결하는 메서드
	 * @param algorithm 할당 알고리즘
	 * @return 할당 결과 ({row, column} 쌍)
	 */
	public int[][] solve(AssignmentAlgorithm algorithm) {
		return algorithm.computeAssignments(costMatrix);
	}

}
