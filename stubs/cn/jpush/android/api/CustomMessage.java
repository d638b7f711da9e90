// Stand-in for the JPush SDK (a push service, not served): a custom message as it arrives.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String extra;
}
