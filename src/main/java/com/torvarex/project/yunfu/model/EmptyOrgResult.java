package com.torvarex.project.yunfu.model;

/**
 * Reply of the yunfu server without data: state tells whether the request was done. A
 * default-constructed one (state false) stands for a failed request.
 */
public class EmptyOrgResult {
    public boolean state;
    public String message;
    /** Id of the message an apply operation answers, set by MemberViewModel; the server sends none. */
    public String requestId;

    public boolean isState() {
        return state;
    }
}
