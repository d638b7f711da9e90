/*
 * Carries one boolean work-status flag, set by the constructor and held in a public field.
 */
package com.telrirex.app.model.event;

public class WorkStatusEvent {


    public boolean mIsWorkStatus;

    public WorkStatusEvent(boolean isWorkStatus) {
        mIsWorkStatus = isWorkStatus;
    }
}
