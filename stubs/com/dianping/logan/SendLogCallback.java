// Stand-in for Logan's upload callback (Logan is not served): the HTTP status and body of one log
// upload.
package com.dianping.logan;

public interface SendLogCallback {
    void onLogSendCompleted(int statusCode, byte[] data);
}
