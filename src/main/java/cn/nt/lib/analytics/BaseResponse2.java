package cn.nt.lib.analytics;

/**
 * The analytics server's answer: a code (200 is success) and a message.
 */
public class BaseResponse2 {
    public int code;
    public String msg;
}
