/*
 * Wraps a list of GrabModel together with hasWorkingTask, which is an int rather than a boolean.
 */
package com.telrirex.app.model;

import java.util.List;

public class GrabListModel {
    public List<GrabModel> list;
    public int hasWorkingTask;
}
