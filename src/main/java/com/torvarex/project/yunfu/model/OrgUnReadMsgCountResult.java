/*
 * Reply holding the unread organisation message count; YunFuOrgMsgHomeFragment copies data.count
 * into its single row only when state is true and data is present.
 */
package com.torvarex.project.yunfu.model;

public class OrgUnReadMsgCountResult extends EmptyOrgResult {
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        private int count;

        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
    }
}
