/*
 * Wraps a single list of TaskModel entries, with no logic.
 */
package com.telrirex.app.model;

import java.util.List;

public class HomeListModel {
    public List<TaskModel> list;
}
