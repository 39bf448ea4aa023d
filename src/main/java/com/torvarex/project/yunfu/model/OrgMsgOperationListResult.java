/*
 * Wraps a reply holding only an operation list; with no paging block the whole log comes in one
 * reply, and data or meta stay null when the reply lacks them.
 */
package com.torvarex.project.yunfu.model;

import java.util.List;

/**
 * Operation log of a message, latest first.
 */
public class OrgMsgOperationListResult extends EmptyOrgResult {
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        private List<OrgMsgOperationLogItem> meta;

        public List<OrgMsgOperationLogItem> getMeta() { return meta; }
        public void setMeta(List<OrgMsgOperationLogItem> meta) { this.meta = meta; }
    }
}
