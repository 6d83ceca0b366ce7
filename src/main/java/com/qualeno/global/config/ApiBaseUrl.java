/*
 * Hands out ApiConfig.BASE_URL unchanged, so callers read the rpc setting here.
 */
package com.qualeno.global.config;

import com.qualeno.rpc.ApiConfig;

/**
 * The API server's base URL, as set in the rpc config.
 */
public class ApiBaseUrl {
    public static String getBaseUrl() {
        return ApiConfig.BASE_URL;
    }
}
