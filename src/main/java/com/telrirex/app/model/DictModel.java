/*
 * Pairs a dictionary code and name with a list of entries, each holding a string key and an int
 * value.
 */
package com.telrirex.app.model;

import java.util.List;

public class DictModel {
    public String dictCode;
    public String dictName;
    public List<DictListModel> list;

    public static class DictListModel {
        public int dictValue;
        public String dictKey;

    }
}
