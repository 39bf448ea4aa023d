package com.ixnevex.model.news;

import org.json.JSONObject;

/**
 * Receives a server reply: its state and the whole reply object.
 */
public class BaseMessageReciver {
    public boolean state;
    public JSONObject orginData;
}
