/*
 * Plain holder; SystemMsgsAdapter shows its title and content.
 */
package com.qualeno.find.Main.model;

/**
 * One system message; uri is the page it opens.
 */
public class SystemMsgsEntity {
    public String uri;
    public String title;
    public String content;
}
