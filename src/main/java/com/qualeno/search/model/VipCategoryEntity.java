/*
 * fastjson fills these public fields from the response keys id and title.
 */
package com.qualeno.search.model;

/**
 * A VIP content category: its id and its name.
 */
public class VipCategoryEntity {
    public String id;
    public String title;
}
