/* Stand-in for the channel SDK's payment request (the channel's billing SDK is not rebuilt). */
package com.tellerel.gamesdk.bean.params;

public class PayParams {
    private String productName, productDesc, productId, money, roleID, roleName, roleLevel,
            serverID, serverName, notifyUrl, extension, gorder;

    public void setProductName(String productName) { this.productName = productName; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getRoleID() { return roleID; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public String getServerID() { return serverID; }
    public void setServerID(String serverID) { this.serverID = serverID; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getNotifyUrl() { return notifyUrl; }
    public void setNotifyUrl(String notifyUrl) { this.notifyUrl = notifyUrl; }
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }
    public String getGorder() { return gorder; }
    public void setGorder(String gorder) { this.gorder = gorder; }
}
