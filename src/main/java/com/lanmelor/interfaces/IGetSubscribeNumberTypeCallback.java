package com.lanmelor.interfaces;

import com.lanmelor.model.attentionlist.PublicNumberType;

/**
 * Reply of a public-number category request.
 */
public interface IGetSubscribeNumberTypeCallback {
    void updateNumberType(PublicNumberType meta);

    void updateNumberTypeError();
}
