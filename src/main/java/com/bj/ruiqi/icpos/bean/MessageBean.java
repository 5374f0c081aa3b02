/*
 * Carries one message as four strings: a title, its content, the admin_user value and a time, each
 * with a plain getter and setter. With only String fields and the Serializable marker, it can be
 * passed whole in an Intent extra, and unset fields read as null.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {
    private String message_title;
    private String message_content;
    private String admin_user;
    /**
     * The time is kept as received text, with no format or time zone applied.
     */
    private String time;

    public String getMessage_title() {
        return message_title;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public String getAdmin_user() {
        return admin_user;
    }

    public void setAdmin_user(String admin_user) {
        this.admin_user = admin_user;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
