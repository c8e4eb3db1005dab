/*
 * Pairs base and target cassettes (CST), or the glasses (GLS) inside them, by building a square
 * cost matrix and solving it as an assignment problem with HungarianAlgorithm through
 * AssignmentProblem. For CST matching, the cost of a pair is the difference in good-panel counts
 * per cell position, plus a penalty taken from a group preference ranking. For GLS matching, the
 * cost is the number of panels that would not end up good under a caller-supplied grade table.
 * Both matching methods first reset the maxCost field. That field sets the padding cost and the
 * fallback penalty, and it is held by the single shared instance. Results are rebuilt from the
 * solver's index pairs, and pairs that land on padding rows or columns are dropped.
 */
package kr.co.dormerex.sorter.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.dormerex.sorter.engine.algorithm.AssignmentProblem;
import kr.co.dormerex.sorter.engine.algorithm.HungarianAlgorithm;
import kr.co.dormerex.sorter.engine.model.CST;
import kr.co.dormerex.sorter.engine.model.CSTMatchResult;
import kr.co.dormerex.sorter.engine.model.GLS;
import kr.co.dormerex.sorter.engine.model.GLSMatchResult;
import kr.co.dormerex.sorter.engine.model.GLSMatchResultCSTSum;
import kr.co.dormerex.sorter.engine.model.enumerators.PanelGrade;

public class SorterEngine {
  /**
   * Padding cells get twice this value, and an unranked preference adds this value once. Each
   * matching call recomputes it from its first base CST or glass before any cost is built.
   */
  private int maxCost = Integer.MAX_VALUE;

  private static volatile SorterEngine instance = null;

  /**
   * Lazy singleton using double-checked locking; the volatile field makes a fully constructed
   * instance visible to threads that skip the synchronized block.
   */
  public static SorterEngine getInstance() {
    if (instance == null) {
      synchronized (SorterEngine.class) {
        if (instance == null)
          instance = new SorterEngine();
      }
    }
    return instance;
  }

  /**
   * Throws a bare Exception when both lists hold at most one CST. baseCSTs must still be non-empty
   * because its first element sizes maxCost. preference maps a base CST group to an ordered list
   * of target groups.
   */
  public Map<CST, List<CSTMatchResult>> doCSTMatching(List<CST> baseCSTs, List<CST> targetCSTs, Map<String, String[]> preference) throws Exception {
    if ((baseCSTs.size() <= 1) && (targetCSTs.size() <= 1)) {
      throw new Exception();
    }

    // For example, a first base CST with 200 panels gives maxCost 2000, so padding cells cost
    // 4000.
    this.maxCost = baseCSTs.get(0).getTotalPanelQty() * 10;

    // Entry k of each list is the per-cell good-panel count of the CST at index k, so matrix row
    // and column indices line up with list indices.
    List<int[]> sumBaseCSTGPanel = new ArrayList<int[]>();
    List<int[]> sumTargetCSTGPanel = new ArrayList<int[]>();

    try {
      for (CST cst : baseCSTs) {
        if (!cst.hasGLS()) {
          throw new Exception("There is no Glass!");
        }
        sumBaseCSTGPanel.add(sumGPanelByCell(cst));
      }
      for (CST cst : targetCSTs) {
        if (!cst.hasGLS()) {
          throw new Exception("There is no Glass!");
        }
        sumTargetCSTGPanel.add(sumGPanelByCell(cst));
      }
    } catch (Exception e) {
      throw new Exception("CST Matching Error on STEP1: Can't sum good panel count of glass in CST.", e);
    }

    // With 3 base and 5 target CSTs, the matrix is 5x5 and rows 3 and 4 are padding.
    int max = getMax(baseCSTs.size(), targetCSTs.size());
    float[][] originalCosts = new float[max][max];

    try {
      // Square matrix; slots without a real CST pair keep a prohibitive cost
      for (int i = 0; i < max; i++) {
        Arrays.fill(originalCosts[i], this.maxCost * 2);
      }

      for (int i = 0; i < sumBaseCSTGPanel.size(); i++)
        for (int j = 0; j < sumTargetCSTGPanel.size(); j++)
          originalCosts[i][j] = calculateCost(sumBaseCSTGPanel.get(i), sumTargetCSTGPanel.get(j));
    } catch (Exception e) {
      throw new Exception("CST Matching Error on STEP2-1: Can't make a cost matrix.", e);
    }

    // Rows are cloned one by one, so adding penalties leaves originalCosts unchanged for the
    // reported values; cloning only the outer array would share the rows.
    float[][] preferredCosts = new float[max][];
    for (int i = 0; i < max; i++) {
      preferredCosts[i] = originalCosts[i].clone();
    }
    try {
      for (int i = 0; i < sumBaseCSTGPanel.size(); i++)
        for (int j = 0; j < sumTargetCSTGPanel.size(); j++) {
          // Example: base group A prefers B then C, and a target in group C with 200 panels adds
          // 200 x 1 = 200. A target group that is not listed adds maxCost.
          preferredCosts[i][j] += calculatePreferredCost(baseCSTs.get(i), targetCSTs.get(j), preference);
        }
    }
    catch (Exception e) {
      throw new Exception("CST Matching Error on STEP2-2: Can't apply preferred costs to cost matrix.", e);
    }

    HungarianAlgorithm algorithm = null;
    AssignmentProblem problem = null;
    try {
      algorithm = new HungarianAlgorithm();
      problem = new AssignmentProblem(preferredCosts);
    } catch (Exception e) {
      throw new Exception("CST Matching Error on STEP3: Can't run algorithm.", e);
    }

    try {
      return getResult(problem.solve(algorithm), baseCSTs, targetCSTs, originalCosts);
    } catch (Exception e) {
      throw new Exception("CST Matching Error on STEP4: Can't create a CST Matching Result.", e);
    }
  }

  /**
   * Builds one entry per base CST the solver paired with a real target CST; bases paired only with
   * padding are absent from the map.
   */
  private Map<CST, List<CSTMatchResult>> getResult(int[][] solve, List<CST> baseCSTs, List<CST> targetCSTs, float[][] originalCosts) {
    Map<CST, List<CSTMatchResult>> result = new HashMap<CST, List<CSTMatchResult>>();

    for (int i = 0; i < solve.length; i++) {
      // Indices past the end of a list are padding slots. In the 3-by-5 case, the two target
      // columns assigned to padding rows are skipped here.
      if ((solve[i][0] > baseCSTs.size() - 1) || (solve[i][1] > targetCSTs.size() - 1)) {
        continue;
      }

      CST base = baseCSTs.get(solve[i][0]);
      CST target = targetCSTs.get(solve[i][1]);
      // The reported values come from originalCosts, so they exclude the preference penalty.
      float[] preference = originalCosts[solve[i][0]];

      List<CSTMatchResult> list = new ArrayList<CSTMatchResult>();
      // Every assigned base gets one entry per target CST, each with its own pair's cost. Only the
      // target the solver assigned is marked selected.
      for (int j = 0; j < targetCSTs.size(); j++) {
        CST cst = targetCSTs.get(j);
        CSTMatchResult matchResult = new CSTMatchResult(base, cst, preference[j], false);
        // Selection compares CSTs with equals rather than by index.
        if (target.equals(cst)) {
          matchResult.setSelected(true);
        }
        list.add(matchResult);
      }
      result.put(base, list);
    }

    return result;
  }

  /**
   * Returns base when the two counts are equal.
   */
  private int getMax(int base, int target) {
    if (base >= target) {
      return base;
    }
    return target;
  }

  /**
   * The array length comes from the first glass's panel quantity. A cell counts when its
   * character's string form equals that of PanelGrade.G. Example: maps "GGN" and "GNG" give [2, 1,
   * 1].
   */
  private int[] sumGPanelByCell(CST cst) {
    int[] result = new int[cst.getGlasses().get(0).getPanelQty()];
    Arrays.fill(result, 0);

    for (GLS gls : cst.getGlasses()) {
      char[] status = gls.getPanelMap().toCharArray();
      for (int i = 0; i < gls.getPanelQty(); i++) {
        if (String.valueOf(status[i]).equals(PanelGrade.G.toString())) {
          result[i] += 1;
        }

      }

    }

    return result;
  }

  /**
   * Sum of absolute per-cell differences, walking the length of base. Example: [2,1,1] against
   * [1,1,2] gives 1 + 0 + 1 = 2.
   */
  private int calculateCost(int[] base, int[] target)
  {
    int result = 0;
    for (int i = 0; i < base.length; i++) {
      result += Math.abs(base[i] - target[i]);
    }

    return result;
  }

  /**
   * Uses the entry whose key equals the base CST's group. A base group with no entry adds no
   * penalty.
   */
  private int calculatePreferredCost(CST base, CST target, Map<String, String[]> preference)
  {
    for (String key : preference.keySet()) {
      if (key.equals(base.getGroup())) {
        return getDummyCost(target, preference.get(key));
      }
    }

    return 0;
  }

  /**
   * The penalty grows with the target group's position in the ranking: first choice costs 0, and
   * the i-th choice costs i times the target's total panels. Null slots are skipped, and an
   * unranked group costs maxCost.
   */
  private int getDummyCost(CST target, String[] priority)
  {
    for (int i = 0; i < priority.length; i++) {
      if ((priority[i] != null) && 
        (priority[i].equals(target.getGroup()))) {
        return target.getTotalPanelQty() * i;
      }

    }

    return this.maxCost;
  }

  /**
   * Flattens every glass of each CST into one list, then assigns base glasses to target glasses
   * one-to-one. grade is a 2x2 table indexed [base G=0/N=1][target G=0/N=1] that gives the
   * resulting grade.
   */
  public Map<GLSMatchResultCSTSum, List<GLSMatchResult>> doGLSMatching(List<CST> baseCSTs, List<CST> targetCSTs, PanelGrade[][] grade)
    throws Exception
  {
    // Sized from the first glass of the first base CST, so both lists must be non-empty at that
    // level.
    this.maxCost = baseCSTs.get(0).getGlasses().get(0).getPanelQty() * 10;
    List<GLS> baseGlasses = new ArrayList<GLS>();
    List<GLS> targetGlasses = new ArrayList<GLS>();

    try
    {
      for (CST cst : baseCSTs) {
        for (GLS gls : cst.getGlasses()) {
          baseGlasses.add(gls);
        }
      }
      for (CST cst : targetCSTs) {
        for (GLS gls : cst.getGlasses())
          targetGlasses.add(gls);
      }
    }
    catch (Exception e) {
      throw new Exception("GLS Matching Error on STEP1: Can't create a glass list.", e);
    }

    int max = getMax(baseGlasses.size(), targetGlasses.size());
    float[][] originalCosts = new float[max][max];
    try
    {
      for (int i = 0; i < max; i++) {
        Arrays.fill(originalCosts[i], this.maxCost * 2);
      }

      for (int i = 0; i < baseGlasses.size(); i++)
        for (int j = 0; j < targetGlasses.size(); j++)
        {
          // Cost is the number of base panels that do not end up good. Example: a 4-panel base
          // glass with 3 resulting G panels costs 1.
          originalCosts[i][j] = baseGlasses.get(i).getPanelQty() - getGPanelQty(baseGlasses.get(i).getPanelMap(), targetGlasses.get(j).getPanelMap(), grade);
        }
    }
    catch (Exception e)
    {
      throw new Exception("GLS Matching Error on STEP2: Can't make a cost matrix.", e);
    }

    HungarianAlgorithm algorithm = null;
    AssignmentProblem problem = null;
    try {
      algorithm = new HungarianAlgorithm();
      problem = new AssignmentProblem(originalCosts);
    }
    catch (Exception e) {
      throw new Exception("GLS Matching Error on STEP3: Can't run algorithm.", e);
    }
    try {
      return getResult(problem.solve(algorithm), baseCSTs, targetCSTs, baseGlasses, targetGlasses, grade);
    } catch (Exception e) {
      throw new Exception("GLS Matching Error on STEP4: Can't create a GLS Matching Result.", e);
    }
  }

  /**
   * Creates one summary per base CST, even when none of its glasses were assigned. Each CST
   * rescans every solver pair and keeps the pairs whose base glass belongs to it.
   */
  private Map<GLSMatchResultCSTSum, List<GLSMatchResult>> getResult(int[][] solve, List<CST> baseCSTs, List<CST> targetCSTs, List<GLS> baseGlasses, List<GLS> targetGlasses, PanelGrade[][] grade)
  {
    Map<GLSMatchResultCSTSum, List<GLSMatchResult>> result = new HashMap<GLSMatchResultCSTSum, List<GLSMatchResult>>();

    for (CST baseCST : baseCSTs) {
      GLSMatchResultCSTSum cstSum = new GLSMatchResultCSTSum(baseCST);
      List<GLSMatchResult> list = new ArrayList<GLSMatchResult>();

      int totalGPanelQty = 0;
      int baseGPanelQty = 0;
      int targetGPanelQty = 0;
      int targetGlassQty = 0;
      int targetPanelQty = 0;
      int GGPanelQty = 0;
      int GNPanelQty = 0;
      int NGPanelQty = 0;
      int NNPanelQty = 0;

      for (int j = 0; j < solve.length; j++) {
        if ((solve[j][0] > baseGlasses.size() - 1) || (solve[j][1] > targetGlasses.size() - 1)) {
          continue;
        }

        GLS base = baseGlasses.get(solve[j][0]);
        // Membership uses the CST's glass list, so it relies on how GLS defines equals.
        if (!baseCST.getGlasses().contains(base)) {
          continue;
        }
        GLS target = targetGlasses.get(solve[j][1]);
        targetGlassQty += 1;
        targetGPanelQty += getGPanel(target.getPanelMap());
        targetPanelQty += target.getPanelQty();
        baseGPanelQty += getGPanel(base.getPanelMap());

        GLSMatchResult matchResult = new GLSMatchResult(base, target);
        int[] combi = getCombination(base.getPanelMap(), target.getPanelMap());
        matchResult.setGGPanelQty(combi[0]);
        GGPanelQty += combi[0];
        matchResult.setGNPanelQty(combi[1]);
        GNPanelQty += combi[1];
        matchResult.setNGPanelQty(combi[2]);
        NGPanelQty += combi[2];
        matchResult.setNNPanelQty(combi[3]);
        NNPanelQty += combi[3];

        int totalGPanel = getGPanelQty(base.getPanelMap(), target.getPanelMap(), grade);
        matchResult.setTotalGPanelQty(totalGPanel);
        totalGPanelQty += totalGPanel;

        list.add(matchResult);
      }
      cstSum.setBaseGlassQty(baseCST.getGlasses().size());
      cstSum.setBaseGPanelQty(baseGPanelQty);
      cstSum.setBasePanelQty(baseCST.getTotalPanelQty());
      cstSum.setTargetGlassQty(targetGlassQty);
      System.out.println(targetGlassQty);
      cstSum.setTargetGPanelQty(targetGPanelQty);
      cstSum.setTargetPanelQty(targetPanelQty);
      cstSum.setGGPanelQty(GGPanelQty);
      cstSum.setGNPanelQty(GNPanelQty);
      cstSum.setNGPanelQty(NGPanelQty);
      cstSum.setNNPanelQty(NNPanelQty);
      cstSum.setTotalGPanelQty(totalGPanelQty);
      // Divided as double, so a yield keeps its fraction. A G-panel total of 0 (a CST with no
      // assigned glass) gives NaN or Infinity, not an exception.
      cstSum.setPureYield((double) totalGPanelQty / Math.min(baseGPanelQty, 
        targetGPanelQty));
      // The denominator is the larger of the base CST's total panels and the panels of its
      // assigned target glasses.
      cstSum.setTotalYield((double) totalGPanelQty / Math.max(
        baseCST.getTotalPanelQty(), targetPanelQty));

      result.put(cstSum, list);
    }

    return result;
  }

  /**
   * Any character other than 'G' counts as N. Positions are walked over the length of the base
   * map. Example: "GN" against "GG" gives [1, 0, 1, 0].
   */
  private int[] getCombination(String baseMap, String targetMap) {
    int[] combi = new int[4];
    Arrays.fill(combi, 0);
    PanelGrade[] base = new PanelGrade[baseMap.toCharArray().length];
    for (int i = 0; i < base.length; i++) {
      if (baseMap.toCharArray()[i] == 'G')
        base[i] = PanelGrade.G;
      else
        base[i] = PanelGrade.N;
    }
    PanelGrade[] target = new PanelGrade[targetMap.toCharArray().length];
    for (int i = 0; i < target.length; i++) {
      if (targetMap.toCharArray()[i] == 'G')
        target[i] = PanelGrade.G;
      else {
        target[i] = PanelGrade.N;
      }
    }
    // combi: [0] GG, [1] GN, [2] NG, [3] NN (base grade, target grade)
    for (int i = 0; i < base.length; i++) {
      switch (base[i]) {
      case G:
        switch (target[i]) {
        case G:
          combi[0] += 1;
          break;
        case N:
          combi[1] += 1;
        }

        break;
      case N:
        switch (target[i]) {
        case G:
          combi[2] += 1;
          break;
        case N:
          combi[3] += 1;
        }
      }

    }

    return combi;
  }

  /**
   * Counts the positions where the grade table maps the (base, target) pair to G. Example: with
   * grade [[G,N],[G,N]] the result equals the number of G panels in the target map.
   */
  private int getGPanelQty(String baseMap, String targetMap, PanelGrade[][] grade)
  {
    int result = 0;

    PanelGrade[] base = new PanelGrade[baseMap.toCharArray().length];
    for (int i = 0; i < base.length; i++) {
      if (baseMap.toCharArray()[i] == 'G')
        base[i] = PanelGrade.G;
      else {
        base[i] = PanelGrade.N;
      }
    }
    PanelGrade[] target = new PanelGrade[targetMap.toCharArray().length];
    for (int i = 0; i < target.length; i++) {
      if (targetMap.toCharArray()[i] == 'G')
        target[i] = PanelGrade.G;
      else {
        target[i] = PanelGrade.N;
      }
    }
    // grade[base][target] gives the resulting grade of each combination
    for (int i = 0; i < base.length; i++)
      switch (base[i]) {
      case G:
        switch (target[i]) {
        case G:
          if (grade[0][0].equals(PanelGrade.G)) {
            result++;
          }
          break;
        case N:
          if (grade[0][1].equals(PanelGrade.G))
            result++;
        }

        break;
      case N:
        switch (target[i]) {
        case G:
          if (grade[1][0].equals(PanelGrade.G))
            result++;
          break;
        case N:
          if (grade[1][1].equals(PanelGrade.G)) {
            result++;
          }
        }

      }

    return result;
  }

  /**
   * Counts literal 'G' characters; an empty map gives 0.
   */
  private int getGPanel(String panelMap)
  {
    int result = 0;
    for (int i = 0; i < panelMap.toCharArray().length; i++) {
      if (panelMap.toCharArray()[i] == 'G') {
        result++;
      }
    }
    return result;
  }
}
