/*
 * Holds only the result code; the entity has no token or message field.
 */
package com.qualeno.account.main.entity;

/**
 * The one-tap login SDK's result: its code (600000 when a token was issued).
 */
public class ShanYanResultEntity {
    public int code;
}
