/*
 * Immutable role snapshot passed to PJSDK.uploadPlayInfo. Name, level, server and money are fixed
 * in the constructor and exposed only through getters.
 */
package com.solnevio.sdk.bean;

/**
 * 上报的角色信息
 */
public class RoleInfo {
	private String roleName;
	private int roleLevel;
	private String roleServer;
	private int roleMoney;

	public RoleInfo(String roleName, int roleLevel, String roleServer, int roleMoney) {
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.roleServer = roleServer;
		this.roleMoney = roleMoney;
	}

	public String getRoleName() {
		return roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public String getRoleServer() {
		return roleServer;
	}

	public int getRoleMoney() {
		return roleMoney;
	}
}
