/*
 * Holds one organisation from an OrgResult meta list; because it extends OrgBean, organisation
 * rows and header rows can share a single list typed as OrgBean.
 */
package com.torvarex.project.yunfu.model;

/**
 * An organisation; parentId 0 marks a top-level one.
 */
public class GroupBean extends OrgBean {
    private int id;
    private String orgName;
    private int parentId;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getOrgName() { return orgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }
    public int getParentId() { return parentId; }
    public void setParentId(int parentId) { this.parentId = parentId; }
}
