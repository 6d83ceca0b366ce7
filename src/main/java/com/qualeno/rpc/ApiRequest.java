/*
 * Adapts BaseApi to subclasses that override getRequestUrl, getRequestParams and createParser;
 * getUrl, getParams and getParser only delegate to them. start() has two paths. With no listener
 * set it is BaseApi's callback path. With a listener it fetches the raw text in the background and
 * posts either the text or the ApiException to the main thread.
 */
package com.qualeno.rpc;

import com.kronos.net.Response;
import com.kronos.net.model.ResponseData;
import com.kronos.network.ApiException;

import java.util.Map;

/**
 * A request named by getRequestUrl() / getRequestParams() (or by the URL it was made with), read by
 * createParser() (the data text as it is, unless a parser is set), answered to the AccountCallback it was
 * made with. With a success or error listener set, start() hands the listeners the whole response text
 * instead.
 */
public class ApiRequest<T> extends BaseApi<T> {
    private String url;
    private com.kronos.network.parser.ResponseParser responseParser;
    private Response.Listener<ResponseData> successListener;
    private Response.ErrorListener errorListener;

    /**
     * Leaves url and callback null, for subclasses that override getRequestUrl and read the result
     * through fetchSync, load or toObservable.
     */
    public ApiRequest() {
    }

    public ApiRequest(AccountCallback<T> callback) {
        this.callback = callback;
    }

    public ApiRequest(String url) {
        this.url = url;
    }

    public void setResponseParser(com.kronos.network.parser.ResponseParser responseParser) {
        this.responseParser = responseParser;
    }

    public void setSuccessListener(Response.Listener<ResponseData> successListener) {
        this.successListener = successListener;
    }

    public void setErrorListener(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public String getRequestUrl() {
        return url;
    }

    public Map<String, String> getRequestParams() {
        return null;
    }

    public com.kronos.network.parser.ResponseParser createParser() {
        // A parser set through setResponseParser takes precedence; otherwise each call makes a new
        // default ResponseParser.
        return responseParser != null ? responseParser : new ResponseParser();
    }

    @Override
    public String getUrl() {
        return getRequestUrl();
    }

    @Override
    public Map<String, String> getParams() {
        return getRequestParams();
    }

    @Override
    public com.kronos.network.parser.ResponseParser getParser() {
        return createParser();
    }

    @Override
    public void start() {
        // Either listener alone switches to the raw path, and the callback is then never called.
        // BaseApi.execute() calls start(), so it takes this path too.
        if (successListener == null && errorListener == null) {
            super.start();
            return;
        }
        VolleyQueue queue = VolleyQueue.getInstance();
        queue.execute(() -> {
            try {
                // The text is passed on as the server sent it, envelope included, without the code
                // check or the parser that call() applies.
                String text = fetchText().text;
                queue.post(() -> {
                    if (successListener != null) {
                        successListener.onResponse(new ResponseData(text));
                    }
                });
            } catch (ApiException e) {
                queue.post(() -> {
                    if (errorListener != null) {
                        errorListener.onErrorResponse(e);
                    }
                });
            }
        });
    }
}
