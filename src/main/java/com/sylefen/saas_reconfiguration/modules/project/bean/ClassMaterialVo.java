/*
 * Describes one material item with its image, name, description, usable and total quantities, and
 * coin cost, both as a number and in a free-text form, using plain accessors with no checks.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

public class ClassMaterialVo {
	/**
	 * 物料id
	 */
	private long materialId;

	/**
	 * 物料图片地址
	 */
	private String imgURL;

	/**
	 * 物料名称
	 */
	private String name;

	/**
	 * 可用数量
	 */
	private int usableNum;

	/**
	 * 物料 总数
	 */
	private int totalNum;

	/**
	 * 币数量(需求)
	 */
	private int coinNum;

	/**
	 * 币数量(人为说明)
	 */
	private String coinNumStr;

	/**
	 * 描述
	 */
	private String description;

	/**
	 * coinNum and coinNumStr are set independently, so nothing keeps the text in line with the
	 * number; likewise, usableNum is never checked against totalNum.
	 */
	public int getCoinNum() {
		return coinNum;
	}

	public String getCoinNumStr() {
		return coinNumStr;
	}

	public String getDescription() {
		return description;
	}

	public String getImgURL() {
		return imgURL;
	}

	public long getMaterialId() {
		return materialId;
	}

	public String getName() {
		return name;
	}

	public int getTotalNum() {
		return totalNum;
	}

	/**
	 * An unset quantity reads 0, the same as an item with none available.
	 */
	public int getUsableNum() {
		return usableNum;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public void setCoinNumStr(String coinNumStr) {
		this.coinNumStr = coinNumStr;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}

	public void setMaterialId(long materialId) {
		this.materialId = materialId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public void setUsableNum(int usableNum) {
		this.usableNum = usableNum;
	}
	
	

}
