// Stand-in for Logan's upload job (Logan is not served): Logan.s hands it each day's log file to
// send.
package com.dianping.logan;

import java.io.File;

public abstract class SendLogRunnable {
    public abstract void sendLog(File logFile);
}
