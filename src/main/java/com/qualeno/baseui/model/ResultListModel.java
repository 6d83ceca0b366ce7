/*
 * An abstract holder for one page's list; subclasses decide how the results are stored and read.
 */
package com.qualeno.baseui.model;

import java.util.List;

/**
 * A page of results from a list request.
 *
 * @param <T> the result type
 */
public abstract class ResultListModel<T> {
    public abstract List<T> getResults();

    public abstract void setResults(List<T> results);
}
