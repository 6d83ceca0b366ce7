// Stand-in for the kronos network library (not served here): turns the data text of a response into an entity.
package com.kronos.network.parser;

import com.kronos.network.ParseException;

public interface ResponseParser {
    Object parseResponse(String data) throws ParseException;
}
