/*
 * Carries one submission or sign-in request. It includes the record, form-instance and content
 * ids, a cache uuid, the entry type, the target object, and the user and department ids to deliver
 * to and copy to. All id lists are boxed Long lists that stay null until set. The fields are
 * declared below the accessors but behave the same.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;
import java.util.List;

public class AppsSubmitInfoVo implements Serializable {
	/**
	 * 签收主键ID
	 */
	private long id;

	/**
	 * 表单实例ID
	 */
	private long submitId;

	/**
	 * 所属分类显示字段列表
	 */
	private List<AppsSubmitFieldVo> fieldList;

	/**
	 * Returns the stored list of department ids; as a List of Long it can also hold null elements.
	 */
	public List<Long> getCcDept() {
		return ccDept;
	}

	public List<Long> getCcList() {
		return ccList;
	}

	public List<AppsSubmitFieldVo> getFieldList() {
		return fieldList;
	}

	public long getId() {
		return id;
	}

	public long getMainId() {
		return mainId;
	}

	/**
	 * A String id, kept separately from the long submitId; nothing here converts or compares the
	 * two.
	 */
	public String getModuleInstId() {
		return moduleInstId;
	}

	/**
	 * Null until set, in which case the submission names no target object.
	 */
	public AppsSubmitInfoObjVo getObjVo() {
		return objVo;
	}

	public String getSerialUuid() {
		return serialUuid;
	}

	public long getSubmitId() {
		return submitId;
	}

	/**
	 * A new instance reads 0, a normal sign-in per the noted codes.
	 */
	public int getSubmitType() {
		return submitType;
	}

	public List<Long> getToDept() {
		return toDept;
	}

	/**
	 * Returns the stored list itself; changes to it affect this request.
	 */
	public List<Long> getToList() {
		return toList;
	}



	public void setCcDept(List<Long> ccDept) {
		this.ccDept = ccDept;
	}

	public void setCcList(List<Long> ccList) {
		this.ccList = ccList;
	}

	public void setFieldList(List<AppsSubmitFieldVo> fieldList) {
		this.fieldList = fieldList;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setMainId(long mainId) {
		this.mainId = mainId;
	}

	public void setModuleInstId(String moduleInstId) {
		this.moduleInstId = moduleInstId;
	}

	public void setObjVo(AppsSubmitInfoObjVo objVo) {
		this.objVo = objVo;
	}

	public void setSerialUuid(String serialUuid) {
		this.serialUuid = serialUuid;
	}

	public void setSubmitId(long submitId) {
		this.submitId = submitId;
	}

	public void setSubmitType(int submitType) {
		this.submitType = submitType;
	}

	public void setToDept(List<Long> toDept) {
		this.toDept = toDept;
	}

	public void setToList(List<Long> toList) {
		this.toList = toList;
	}

	/**
	 * 申请分类内容实例ID
	 */
	private long mainId;

	/**
	 * uuid，用来缓存下提交内容
	 */
	private String serialUuid;

	/**
	 * 表单入口类型 0->正常的签收 1->转发的签收
	 */
	private int submitType;

	/**
	 * 表单实例ID
	 */
	private String moduleInstId;

	/**
	 * 目标对象信息
	 */
	private AppsSubmitInfoObjVo objVo;
	/**
	 * 要送达的用户id
	 */
	private List<Long> toList;
	/**
	 * Department ids to deliver to, held apart from the user ids in toList; neither list is
	 * checked against the other.
	 */
	private List<Long> toDept;

	/**
	 * 要抄送的用户id
	 */
	private List<Long> ccList;
	/**
	 * Department ids to copy to, held apart from the user ids in ccList and likewise unchecked.
	 */
	private List<Long> ccDept;
}
