package com.sobeycloud.project.gxapp.model.utils;

/** An EventBus event: a value and the code (what) that says what happened. */
public class EventBusUtils<T> {
    private final T data;
    private final int what;

    public EventBusUtils(T data, int what) {
        this.data = data;
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
