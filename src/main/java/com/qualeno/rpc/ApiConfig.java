package com.qualeno.rpc;

/**
 * The rpc settings: the API server's base URL that relative request paths are resolved against, and the
 * codes the rpc layer reports.
 */
public class ApiConfig {
    /** The API server, ending with "/". Tests point it at a local server. */
    public static String BASE_URL = "http://localhost/";

    public static final String DEBUG_TAG = "rpc";

    /** The envelope code of a successful response. */
    public static final int SUCCESS_CODE = 200;
    /** The code reported when the server could not be reached. */
    public static final int NETWORK_ERROR = -1;
    /** The code reported when a response could not be read. */
    public static final int PARSE_ERROR = -2;

    /** The header that carries the signed-in user's token. */
    public static final String TOKEN_HEADER = "X-Token";

    /** The server environment this build talks to by default (0: production). */
    private static final int ENVIRONMENT = 0;

    /**
     * ENVIRONMENT is a private final constant, so this always returns 0.
     */
    public static int getEnvironment() {
        return ENVIRONMENT;
    }
}
