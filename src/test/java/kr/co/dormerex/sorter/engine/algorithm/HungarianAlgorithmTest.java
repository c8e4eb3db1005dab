/*
 * Checks that AssignmentProblem with HungarianAlgorithm returns one {row, column} pair per row, in
 * row order, giving the least total cost.
 */
package kr.co.dormerex.sorter.engine.algorithm;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class HungarianAlgorithmTest {

	@Test
	public void solvesForTheLeastTotalCostWhereAGreedyChoiceIsWrong() {
		// 행마다 가장 싼 열을 고르면 1 + 4 + 9 = 14, 최적은 3 + 4 + 3 = 10
		float[][] cost = { { 1, 2, 3 }, { 2, 4, 6 }, { 3, 6, 9 } };

		int[][] solve = new AssignmentProblem(cost).solve(new HungarianAlgorithm());

		assertArrayEquals(new int[][] { { 0, 2 }, { 1, 1 }, { 2, 0 } }, solve);
	}

}
