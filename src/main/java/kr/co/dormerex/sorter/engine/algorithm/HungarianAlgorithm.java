package kr.co.dormerex.sorter.engine.algorithm;

import java.util.Arrays;

/**
 * Hungarian method: finds the least-total-cost assignment of a square cost matrix in O(n^3).
 * Rows are added one at a time; each extends the assignment along a shortest augmenting path while
 * row and column potentials keep every reduced cost non-negative.
 */
public class HungarianAlgorithm implements AssignmentAlgorithm {

	/**
	 * 총 비용이 최소가 되도록 각 행에 하나의 열을 할당하는 메서드
	 * @param cost 정방 비용 매트릭스 (변경하지 않음)
	 * @return 행마다 하나씩 {row, column} 쌍
	 */
	@Override
	public int[][] computeAssignments(float[][] cost) {
		int n = cost.length;
		// index는 1부터 쓰고, 0번 열은 새로 추가하는 행을 잠시 두는 자리
		double[] rowPotential = new double[n + 1];
		double[] columnPotential = new double[n + 1];
		int[] rowOfColumn = new int[n + 1];
		int[] previousColumn = new int[n + 1];

		for (int row = 1; row <= n; row++) {
			rowOfColumn[0] = row;
			int column = 0;
			double[] minSlack = new double[n + 1];
			boolean[] visited = new boolean[n + 1];
			Arrays.fill(minSlack, Double.POSITIVE_INFINITY);

			// 할당되지 않은 열에 도달할 때까지 최단 증가 경로를 넓힌다
			do {
				visited[column] = true;
				int currentRow = rowOfColumn[column];
				double delta = Double.POSITIVE_INFINITY;
				int nextColumn = 0;
				for (int j = 1; j <= n; j++) {
					if (!visited[j]) {
						double slack = cost[currentRow - 1][j - 1] - rowPotential[currentRow] - columnPotential[j];
						if (slack < minSlack[j]) {
							minSlack[j] = slack;
							previousColumn[j] = column;
						}
						if (minSlack[j] < delta) {
							delta = minSlack[j];
							nextColumn = j;
						}
					}
				}
				for (int j = 0; j <= n; j++) {
					if (visited[j]) {
						rowPotential[rowOfColumn[j]] += delta;
						columnPotential[j] -= delta;
					}
					else {
						minSlack[j] -= delta;
					}
				}
				column = nextColumn;
			} while (rowOfColumn[column] != 0);

			// 경로를 거슬러 가며 할당을 바꾼다
			do {
				int previous = previousColumn[column];
				rowOfColumn[column] = rowOfColumn[previous];
				column = previous;
			} while (column != 0);
		}

		int[][] assignments = new int[n][];
		for (int j = 1; j <= n; j++) {
			assignments[rowOfColumn[j] - 1] = new int[] { rowOfColumn[j] - 1, j - 1 };
		}
		return assignments;
	}

}
