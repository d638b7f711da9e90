/*
 * One log entry whose toString renders time, tag, slash, file name, colon and message; time
 * 10:00:01, tag Net, file a.log and message ok give "10:00:01 Net/a.log : ok".
 */
package com.pingan.cardear.module.logan.model;

public class LogRecord {

    private String tag = "";
    private String time = "";
    private String message = "";
    private String fileName = "";

    public LogRecord(String tag,
                     String time,
                     String message,
                     String fileName) {
        this.tag = tag;
        this.time = time;
        this.message = message;
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        return time + " " + tag + "/" + fileName + " : " + message;
    }

}
