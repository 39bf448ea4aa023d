package com.torvarex.project.yunfu.model;

import java.util.List;

/**
 * A page of a user's organisation messages; dataType is the msgType of all of them (1 for an
 * admin's join applications, 2 for a user's application results).
 */
public class OrgMsgListResult extends EmptyOrgResult {
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public boolean haveMore() {
        return data != null && Paging.haveMore(data.paging);
    }

    public static class Data {
        private int dataType;
        private List<OrgMsgListItem> meta;
        private Paging paging;

        public int getDataType() { return dataType; }
        public void setDataType(int dataType) { this.dataType = dataType; }
        public List<OrgMsgListItem> getMeta() { return meta; }
        public void setMeta(List<OrgMsgListItem> meta) { this.meta = meta; }
        public Paging getPaging() { return paging; }
        public void setPaging(Paging paging) { this.paging = paging; }
    }
}
