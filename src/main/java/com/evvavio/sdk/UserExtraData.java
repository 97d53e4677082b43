/*
 * Plain holder for the role details the game reports through submitExtraData, read back with
 * getters.
 */
package com.evvavio.sdk;

/**
 * 游戏提交的角色扩展数据，dataType 3 为角色上报
 */
public class UserExtraData {
	private int dataType;
	private String roleID;
	private String roleName;
	/**
	 * Kept as a string, unlike the integer fields.
	 */
	private String roleLevel;
	private String serverName;
	/**
	 * Defaults to 0 when never set, like dataType.
	 */
	private int moneyNum;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public int getMoneyNum() {
		return moneyNum;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}
}
