package kr.co.dormerex.sorter.engine.model;

import java.util.ArrayList;
import java.util.List;

import kr.co.dormerex.sorter.engine.model.enumerators.CSTType;

/**
 * A cassette of glasses that keeps a running panel total as glasses are added or removed.
 */
public class CST {

	/**
	 * cassette ID
	 */
	private String id;

	/**
	 * cassette에 적재된 glass들이 포함된 Lot ID
	 */
	private String lotId;

	private CSTType type;

	/**
	 * Product Group Name
	 */
	private String group;

	/**
	 * cassette에 적재된 glass(GLS)들의 리스트
	 */
	private List<GLS> glasses;

	/**
	 * Updated only by addGlass and removeGlass; setGlasses replaces the list without recomputing
	 * this total.
	 */
	private int totalPanelQty = 0;

	/**
	 * 기본 생성자
	 * @param id
	 * @param lotId
	 * @param type
	 * @param group
	 */
	public CST(String id, String lotId, CSTType type, String group) {
		this.id = id;
		this.lotId = lotId;
		this.type = type;
		this.group = group;
		this.glasses = new ArrayList<GLS>();
	}

	/**
	 * getter/setter methods
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLotId() {
		return lotId;
	}

	public void setLotId(String lotId) {
		this.lotId = lotId;
	}

	public CSTType getType() {
		return type;
	}

	public void setType(CSTType type) {
		this.type = type;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public List<GLS> getGlasses() {
		return glasses;
	}

	public void setGlasses(List<GLS> glasses) {
		this.glasses = glasses;
	}

	public void addGlass(GLS glass) {
		this.glasses.add(glass);
		// Sets the glass's back-reference to this cassette but does not remove the glass from any
		// cassette it was in before.
		glass.setCassette(this);
		totalPanelQty += glass.getPanelQty();
	}

	public void removeGlass(GLS glass) {
		// List.remove matches with GLS.equals, which compares a GLS argument by identity, so only
		// this exact instance is removed.
		this.glasses.remove(glass);
		glass.setCassette(null);
		totalPanelQty -= glass.getPanelQty();
	}

	/**
	 * cassette ID가 동일한 경우 두 cassette은 같다고 판단
	 */
	@Override
	public boolean equals(Object obj) {
		// A String argument is compared with the cassette ID; any other object is compared by
		// identity.
		if (obj instanceof String) {
			return this.id.equals(obj.toString());
		}
		else {
			return super.equals(obj);
		}
	}

	/**
	 * glass(GLS)가 1장 이상 적재되어 있는지를 알려주는 메서드
	 * @return 적재되어 있는 glass가 1장 이상인 경우 true
	 */
	public boolean hasGLS() {
		return !this.getGlasses().isEmpty();
	}

	public int getTotalPanelQty() {
		return totalPanelQty;
	}

}
