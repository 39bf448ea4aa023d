package com.ixnevex.newsmodule.activity.microlive;

import android.content.Context;

/** A BaseRecyclerAdapter that keeps the context its rows are made in. */
public abstract class BaseRecyclerAdapterX<T> extends BaseRecyclerAdapter<T> {
    protected Context context;

    public BaseRecyclerAdapterX(Context context) {
        this.context = context;
    }
}
