package kr.co.dormerex.sorter.engine.model;

import kr.co.dormerex.sorter.engine.model.enumerators.PanelGrade;

public class GLS {

	/**
	 * 이 glass가 속한 cassette
	 */
	private CST cassette;

	/**
	 * glass ID
	 */
	private String id;

	/**
	 * glass가 적재된 slot
	 */
	private String slotId;

	/**
	 * panel 개수
	 */
	private int panelQty;

	/**
	 * panel map string 정보
	 */
	private String panelMap;

	/**
	 * 기본 생성자
	 * @param id
	 * @param slotId
	 * @param panelQty
	 * @param panelMap
	 */
	public GLS(String id, String slotId, int panelQty, String panelMap) {
		this.id = id;
		this.slotId = slotId;
		this.panelQty = panelQty;
		this.panelMap = panelMap;
	}

	/**
	 * getters/setters
	 */
	public CST getCassette() {
		return cassette;
	}

	public void setCassette(CST cassette) {
		this.cassette = cassette;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSlotId() {
		return slotId;
	}

	public void setSlotId(String slotId) {
		this.slotId = slotId;
	}

	public int getPanelQty() {
		return panelQty;
	}

	public void setPanelQty(int panelQty) {
		this.panelQty = panelQty;
	}

	public String getPanelMap() {
		return panelMap;
	}

	public void setPanelMap(String panelMap) {
		this.panelMap = panelMap;
	}

	/**
	 * panel map을 파싱해서 G등급 panel의 개수를 구해내는 메서드 
	 * @return G등급 panel의 개수
	 */
	public int getGPanelQty() {
		// Counts characters equal to "G"; every other character, including "N", is ignored. For
		// example, "GNGG" gives 3. A null panelMap throws NullPointerException.
		int count = 0;
		char[] map = this.panelMap.toCharArray();
		for (int i = 0; i < map.length; i++) {
			if (PanelGrade.G.name().equals(String.valueOf(map[i]))) {
				count++;
			}
		}
		return count;
	}
	
	/**
	 * glass ID가 동일한 경우 두 glass은 같다고 판단
	 */
	@Override
	public boolean equals(Object obj) {
		// A String argument is compared with the glass ID; any other object is compared by
		// identity.
		if (obj instanceof String) {
			return this.id.equals(obj.toString());
		}
		else {
			return super.equals(obj);
		}
	}
}
