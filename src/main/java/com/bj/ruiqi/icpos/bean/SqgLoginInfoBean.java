/*
 * Carries login-related values as five separate Strings with plain accessors; none is derived from
 * another, and each stays null until its setter runs.
 */
package com.bj.ruiqi.icpos.bean;

/**
 * Does not implement Serializable, so ObjectOutputStream rejects an instance with
 * NotSerializableException.
 */
public class SqgLoginInfoBean {
    private String logstatus;
    private String logtime;
    private String logusername;
    /**
     * time is independent of logtime; setting one leaves the other unchanged.
     */
    private String time;
    private String typelist;

    public String getLogusername() {
        return logusername;
    }

    public void setLogusername(String logusername) {
        this.logusername = logusername;
    }

    public String getLogtime() {
        return logtime;
    }

    public void setLogtime(String logtime) {
        this.logtime = logtime;
    }

    public String getLogstatus() {
        return logstatus;
    }

    public void setLogstatus(String logstatus) {
        this.logstatus = logstatus;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTypelist() {
        return typelist;
    }

    public void setTypelist(String typelist) {
        this.typelist = typelist;
    }
}
