/*
 * Runs one request from its description to a result. fetchText builds the OkHttp request, or
 * reuses the one prepareRequest froze. It answers from VolleyQueue's cache when caching is on, and
 * otherwise performs the request. call() checks the envelope and runs the parser, load() turns
 * failures into an ApiResult, and start() runs load() on VolleyQueue's background executor and
 * posts the result to the callback. The setters change fields that are read when the request is
 * built, so they take effect only if called before prepareRequest or the run.
 */
package com.qualeno.rpc;

import android.text.TextUtils;

import com.kronos.net.Response;
import com.kronos.network.ApiException;
import com.kronos.network.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request to the API server. A subclass names the path (relative to ApiConfig.BASE_URL, or a full URL),
 * the parameters and the parser. The server answers with an envelope {"code", "message", "data"}: code
 * ApiConfig.SUCCESS_CODE hands "data" to the parser, any other code is an ApiException, as is an HTTP status
 * that is not 2xx; data the parser cannot read is a ParseException.
 *
 * Run it with start()/execute() (callback on the main thread), toObservable(), fetchSync() or load() on a
 * background thread, or CoroutineLauncher.execute.
 */
public abstract class BaseApi<T> {
    public static final int GET = 0;
    public static final int POST = 1;

    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");

    private int method = GET;
    private String token;
    private boolean needToken = true;
    /**
     * Caching needs both this flag and a positive cacheTime; with the default cacheTime of 0
     * nothing is cached.
     */
    private boolean cacheEnabled = true;
    private long cacheTime;
    private JSONObject body;
    private Request prepared;
    /**
     * Package-private so that the ApiRequest and BaseRequest constructors can set it; start()
     * drops the result when it is null.
     */
    AccountCallback<T> callback;

    public abstract String getUrl();

    public Map<String, String> getParams() {
        return null;
    }

    public abstract com.kronos.network.parser.ResponseParser getParser();

    /** The JSON body of a POST; without one, a POST sends its parameters as a form. */
    protected JSONObject getBody() {
        return body;
    }

    /** 0: GET, 1: POST. */
    public void setMethod(int method) {
        this.method = method;
    }

    public void setBody(JSONObject body) {
        this.body = body;
    }

    /** Sends this token in place of the signed-in user's. */
    public void setToken(String token) {
        this.token = token;
    }

    public void setNeedToken(boolean needToken) {
        this.needToken = needToken;
    }

    /** A response younger than cacheTime ms is answered from the cache. */
    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /** Builds the HTTP request now (URL, parameters and headers as they are at this moment). */
    public void prepareRequest() {
        // From now on, fetchText reuses this same Request on every run, so later changes to
        // method, body, token or parameters are not sent.
        prepared = buildRequest();
    }

    Request buildRequest() {
        String url = getUrl();
        // "http" also matches "https", so full URLs pass through unchanged. A path such as
        // "apiv1/premium/banners" is appended to BASE_URL. A URL that HttpUrl.get can't parse
        // throws IllegalArgumentException, which fetchText turns into NETWORK_ERROR.
        if (!url.startsWith("http")) {
            url = ApiConfig.BASE_URL + url;
        }
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        Map<String, String> params = getParams();
        Request.Builder builder = new Request.Builder();
        if (method == POST) {
            JSONObject json = getBody();
            // A JSON body replaces the parameters entirely. Only without a body are they sent as a
            // form, with each null value sent as an empty string.
            if (json != null) {
                builder.post(RequestBody.create(json.toString(), JSON_TYPE));
            } else {
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
                    }
                }
                builder.post(form.build());
            }
        } else if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        builder.url(urlBuilder.build());
        // header() replaces any earlier value of the same name. The shared headers set the base,
        // and then needToken false strips the token header, a token from setToken replaces it, and
        // otherwise the shared value stays.
        for (Map.Entry<String, String> header : VolleyQueue.getInstance().getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (!needToken) {
            builder.removeHeader(ApiConfig.TOKEN_HEADER);
        } else if (!TextUtils.isEmpty(token)) {
            builder.header(ApiConfig.TOKEN_HEADER, token);
        }
        return builder.build();
    }

    /** The response text, from the cache when allowed. */
    Fetched fetchText() throws ApiException {
        Request request;
        try {
            request = prepared != null ? prepared : buildRequest();
        } catch (IllegalArgumentException e) {
            throw new ApiException(ApiConfig.NETWORK_ERROR, "bad url: " + e.getMessage(), null);
        }
        String key = null;
        if (cacheEnabled && cacheTime > 0) {
            key = request.method() + " " + request.url() + " " + getBody() + " " + (method == POST ? getParams() : "");
            String cached = VolleyQueue.getInstance().getCached(key, cacheTime);
            if (cached != null) {
                return new Fetched(cached, true);
            }
        }
        String text = VolleyQueue.getInstance().perform(request);
        if (key != null) {
            VolleyQueue.getInstance().putCache(key, text);
        }
        return new Fetched(text, false);
    }

    /** Runs the request on the calling thread (not the main thread). */
    @SuppressWarnings("unchecked")
    ApiResult<T> call() throws ApiException, ParseException {
        Fetched fetched = fetchText();
        String text = fetched.text;
        JSONObject envelope;
        try {
            // The text must be a JSON object; a bare array or a plain string fails here as a
            // ParseException.
            envelope = new JSONObject(text);
        } catch (JSONException e) {
            throw new ParseException("not a JSON object: " + e.getMessage(), e);
        }
        if (!envelope.has("code")) {
            throw new ParseException("no code in the response", null);
        }
        // optInt also reads a numeric string such as "200", and gives 0 for anything it can't read
        // as a number, which then fails the success check.
        int code = envelope.optInt("code");
        String message = envelope.optString("message");
        if (code != ApiConfig.SUCCESS_CODE) {
            // The Response gets status 200 because the HTTP exchange itself succeeded; only the
            // envelope code reports the failure.
            throw new ApiException(code, message, new Response(200, text));
        }
        Object data = envelope.opt("data");
        try {
            // For example, "data":{"a":1} reaches the parser as the text {"a":1}, "data":"x" as x,
            // and a missing or JSON-null data as null.
            T entity = (T) getParser().parseResponse(data == null || data == JSONObject.NULL ? null : data.toString());
            return new ApiResult<>(entity, code, message, fetched.cached);
        } catch (ParseException e) {
            throw e;
        } catch (Exception e) {
            // a Kotlin parser may throw org.json's checked JSONException undeclared
            throw new ParseException(e.getMessage(), e);
        }
    }

    /** The parsed entity; runs on the calling thread (not the main thread). */
    public T fetchSync() throws ApiException, ParseException {
        return call().data;
    }

    /** Runs the request on the calling thread (not the main thread); a failure is a result without data. */
    public ApiResult<T> load() {
        try {
            return call();
        } catch (ApiException e) {
            // The ApiException's own code is kept, for example a non-200 envelope code, while a
            // ParseException becomes PARSE_ERROR. Exceptions of other kinds are not caught here.
            return new ApiResult<>(null, e.getCode(), e.getMessage(), false);
        } catch (ParseException e) {
            return new ApiResult<>(null, ApiConfig.PARSE_ERROR, e.getMessage(), false);
        }
    }

    /** Emits the parsed entity, or fails with the ApiException / ParseException. */
    public Observable<T> toObservable() {
        // Nothing runs until something subscribes, and each subscription runs the request again on
        // the subscribing scheduler. A null entity ends in an error, because RxJava 2 doesn't emit
        // null.
        return Observable.fromCallable(this::fetchSync);
    }

    /** The error code to show for a failure (ApiConfig.NETWORK_ERROR when there is no ApiException). */
    public int parseError(ApiException e) {
        return e == null ? ApiConfig.NETWORK_ERROR : e.getCode();
    }

    /** Runs the request in the background and tells the callback on the main thread. */
    public void start() {
        VolleyQueue queue = VolleyQueue.getInstance();
        queue.execute(() -> {
            ApiResult<T> result = load();
            queue.post(() -> {
                if (callback == null) {
                    return;
                }
                // call() returns normally only when the envelope code is SUCCESS_CODE, so this
                // check tells a successful load() apart from a caught failure.
                if (result.code() == ApiConfig.SUCCESS_CODE) {
                    callback.onSuccess(result.data, result.fromCache);
                } else {
                    callback.onError(result.code(), result.message());
                }
            });
        });
    }

    public void execute() {
        start();
    }

    /**
     * The response text plus whether it came from the cache; the flag travels through ApiResult to
     * onSuccess's isFromCache.
     */
    static class Fetched {
        final String text;
        final boolean cached;

        Fetched(String text, boolean cached) {
            this.text = text;
            this.cached = cached;
        }
    }
}
