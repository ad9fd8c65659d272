/* Stand-in for the channel SDK's role report (the channel's SDK is not rebuilt). */
package com.tellerel.gamesdk.bean.params;

public class GameRoleParams {
    private String roleId, roleName, roleLevel, power, serverId, serverName;
    private int reportId;

    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public String getPower() { return power; }
    public void setPower(String power) { this.power = power; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public int getReportId() { return reportId; }
    public void setReportId(int reportId) { this.reportId = reportId; }
}
