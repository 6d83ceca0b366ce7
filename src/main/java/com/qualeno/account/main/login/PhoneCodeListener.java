/*
 * A single-method callback, so callers can pass a lambda.
 */
package com.qualeno.account.main.login;

/**
 * Hears the result of a one-tap phone login: a code and its message or token text.
 */
public interface PhoneCodeListener {
    void getPhoneCode(int code, String msg);
}
