/*
 * One reply shape serves all the organisation lists: Data.meta holds GroupBean entries and paging
 * the page position. Unlike MemberResult it has no haveMore, so a caller passes
 * getData().getPaging() to Paging.haveMore itself.
 */
package com.torvarex.project.yunfu.model;

import java.util.List;

/**
 * Reply listing organisations (sub-organisations, search, my organisations, crumbs).
 */
public class OrgResult extends EmptyOrgResult {
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        private List<GroupBean> meta;
        private Paging paging;

        public List<GroupBean> getMeta() { return meta; }
        public void setMeta(List<GroupBean> meta) { this.meta = meta; }
        public Paging getPaging() { return paging; }
        public void setPaging(Paging paging) { this.paging = paging; }
    }
}
