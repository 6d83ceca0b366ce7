/*
 * A read-only contract for one cell's ten texts; CharSequence lets implementations return styled
 * text as well as plain strings.
 */
package com.qualeno.news.finance.cell;

/**
 * The texts of one economic-calendar cell: time, flag, country, title, and three value columns, each with a
 * header (top) and a value (bottom).
 */
public interface CalendarCellData {
    CharSequence getTime();

    CharSequence getFlagUri();

    CharSequence getCountry();

    CharSequence getContent();

    CharSequence getLeftTop();

    CharSequence getLeftBottom();

    CharSequence getCenterTop();

    CharSequence getCenterBottom();

    CharSequence getRightTop();

    CharSequence getRightBottom();
}
