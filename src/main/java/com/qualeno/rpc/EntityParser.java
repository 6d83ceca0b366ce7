/*
 * Wraps fastjson as a network-library parser, so a request can name the class its data becomes.
 */
package com.qualeno.rpc;

import com.alibaba.fastjson.JSON;
import com.kronos.network.ParseException;

/**
 * Reads a response's data into the given class with fastjson (String data is handed on as it is).
 */
public class EntityParser implements com.kronos.network.parser.ResponseParser {
    private final Class<?> entityClass;

    public EntityParser(Class<?> entityClass) {
        this.entityClass = entityClass;
    }

    @Override
    public Object parseResponse(String data) throws ParseException {
        return parse(data);
    }

    /**
     * Any fastjson runtime error becomes a ParseException that keeps the cause. For
     * VipCategoryEntity the message starts "cannot read VipCategoryEntity: ", followed by
     * fastjson's own message.
     */
    public Object parse(String data) throws ParseException {
        if (entityClass == String.class) {
            return data;
        }
        try {
            return JSON.parseObject(data, entityClass);
        } catch (RuntimeException e) {
            throw new ParseException("cannot read " + entityClass.getSimpleName() + ": " + e.getMessage(), e);
        }
    }
}
