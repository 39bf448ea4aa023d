package com.lanmelor.interfaces;

/**
 * Reply of an access-token request.
 */
public interface ILanmeLorGetAccessToken {
    void updateAccess_Token(String data);

    void updateAccessTokenError(String data);
}
