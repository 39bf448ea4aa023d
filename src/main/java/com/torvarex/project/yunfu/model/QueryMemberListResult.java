/*
 * Reply of the add-member search, carrying one page of QueryMemberItem hits together with their
 * paging block.
 */
package com.torvarex.project.yunfu.model;

import java.util.List;

public class QueryMemberListResult extends EmptyOrgResult {
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    /**
     * True only while data and paging exist and currentPage is below lastPage: page 2 of 3 gives
     * true, page 3 of 3 gives false.
     */
    public boolean haveMore() {
        return data != null && Paging.haveMore(data.paging);
    }

    public static class Data {
        private List<QueryMemberItem> meta;
        private Paging paging;

        public List<QueryMemberItem> getMeta() { return meta; }
        public void setMeta(List<QueryMemberItem> meta) { this.meta = meta; }
        public Paging getPaging() { return paging; }
        public void setPaging(Paging paging) { this.paging = paging; }
    }
}
