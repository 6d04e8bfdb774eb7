/*
 * Plain bean of eight string fields. LoginManager.setGameRoleInfo copies each field into a JSON
 * report under the same name, and QGPayManager passes the object with every order to
 * SdkServer.createOrder.
 */
package com.fenrotec.entity;

/**
 * The game role, reported with setGameRoleInfo and handed over with each order.
 */
public class QGRoleInfo {

    /**
     * Levels, balance and power are all text, so the game's values reach the report exactly as
     * written; a field that is never set stays null and is left out of the report.
     */
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String vipLevel;
    private String serverName;
    private String partyName;
    private String balance;
    private String rolePower;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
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

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getRolePower() {
        return rolePower;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

}
