/*
 * Carries one page of members; the JSONField annotations on the Data setters map the reply keys
 * paging and is_of_org onto the fields page and ofOrg, so those keys must stay in step with the
 * server.
 */
package com.torvarex.project.yunfu.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Reply listing the members of an organisation; isOfOrg tells whether the asking user is one.
 */
public class MemberResult extends EmptyOrgResult {
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    /**
     * False when data or its paging block is missing, so a reply without paging ends the loading
     * of further pages.
     */
    public boolean haveMore() {
        return data != null && Paging.haveMore(data.page);
    }

    public static class Data {
        private List<MemberBean> meta;
        private Paging page;
        private boolean ofOrg;

        public List<MemberBean> getMeta() { return meta; }
        public void setMeta(List<MemberBean> meta) { this.meta = meta; }
        public Paging getPage() { return page; }
        @JSONField(name = "paging")
        public void setPage(Paging page) { this.page = page; }
        public boolean isOfOrg() { return ofOrg; }
        @JSONField(name = "is_of_org")
        public void setOfOrg(boolean ofOrg) { this.ofOrg = ofOrg; }
    }
}
