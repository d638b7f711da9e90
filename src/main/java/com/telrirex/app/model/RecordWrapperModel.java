/*
 * Holds only a list of OrderRecordModel entries and has no behavior.
 */
package com.telrirex.app.model;

import java.util.List;

/**
 * 工单记录列表
 *
 */
public class RecordWrapperModel {

    public List<OrderRecordModel> orderLogList;
}
