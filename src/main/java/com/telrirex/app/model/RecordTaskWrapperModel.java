/*
 * Wraps a list of recorder tasks together with the sliceTime and recordingSwitch integers.
 * toString prints all three and uses each task's own toString.
 */
package com.telrirex.app.model;

import java.util.List;

public class RecordTaskWrapperModel {

    public int sliceTime;
    public int recordingSwitch;
    public List<RecorderTaskModel> taskList;

    @Override
    public String toString() {
        return "RecordTaskWrapperModel{" +
                "sliceTime=" + sliceTime +
                ", recordingSwitch=" + recordingSwitch +
                ", taskList=" + taskList +
                '}';
    }
}
