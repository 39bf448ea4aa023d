package com.torvarex.project.yunfu.model;

/**
 * A row of the organisation screen. A plain OrgBean is a block header ("子组织", "成员(N)"): label,
 * and for the member header the member total, whether the viewer is an admin and the org id.
 */
public class OrgBean {
    private String label;
    private int total;
    private boolean admin;
    private String memberOrgId;

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public boolean isAdmin() { return admin; }
    public void setAdmin(boolean admin) { this.admin = admin; }
    public String getMemberOrgId() { return memberOrgId; }
    public void setMemberOrgId(String memberOrgId) { this.memberOrgId = memberOrgId; }
}
