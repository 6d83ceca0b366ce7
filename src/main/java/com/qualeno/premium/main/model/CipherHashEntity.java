package com.qualeno.premium.main.model;

import com.alibaba.fastjson.JSONObject;

/**
 * The server's answer to an anti-counterfeit hash check. The app only hands it back to the page
 * that asked, so it keeps every field of the answer as it came.
 */
public class CipherHashEntity extends JSONObject {
}
