// Stand-in for the kronos network library (not served here): the text of a successful response.
package com.kronos.net.model;

public class ResponseData {
    public final String content;

    public ResponseData(String content) {
        this.content = content;
    }
}
