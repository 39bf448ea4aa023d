package com.ixnevex.newsmodule.fragment.baoliao;

import com.alibaba.fastjson.JSON;

import io.reactivex.ObservableTransformer;

public class TransUtils {
    /** Turns each JSON reply text into an object of clazz (fastjson). */
    public static <T> ObservableTransformer<String, T> fastJSonTransform(Class<T> clazz) {
        return upstream -> upstream.map(text -> JSON.parseObject(text, clazz));
    }
}
