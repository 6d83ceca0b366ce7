/*
 * Holds the binding variable id 0, which the data binding mapper maps to the name "_all".
 */
package com.qualeno.news.qa;

public class BindingKeys {
    public static final int KEY_ALL = 0;
}
