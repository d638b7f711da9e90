/*
 * Generic page wrapper with two lists of T, list and taskList, plus int page counters.
 */
package com.telrirex.app.model;

import java.util.List;

public class ListWrapperModel<T> {
    public List<T> list;
    public int pageNum;
    public int pageSize;
    public int pages;
    public int total;
    public List<T> taskList;
}
