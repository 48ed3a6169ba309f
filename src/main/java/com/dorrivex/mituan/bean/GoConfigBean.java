/*
 * Plain holder for two configuration values, a help string and an int log level, with no defaults;
 * unlike most beans here, it is not Serializable.
 */
package com.dorrivex.mituan.bean;

public class GoConfigBean {

    private String USE_HELP;
    private int LOG_LEVEL;

    public String getUSE_HELP() {
        return USE_HELP;
    }

    public void setUSE_HELP(String USE_HELP) {
        this.USE_HELP = USE_HELP;
    }

    public int getLOG_LEVEL() {
        return LOG_LEVEL;
    }

    public void setLOG_LEVEL(int LOG_LEVEL) {
        this.LOG_LEVEL = LOG_LEVEL;
    }
}
