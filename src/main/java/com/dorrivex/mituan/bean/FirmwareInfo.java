/*
 * Describes one firmware build (id, version strings, descriptions, a timestamp, an update token
 * and several device-side fields) and can nest two more records of its own type. One object can
 * therefore carry full latest and running records while its own flat fields stay empty, or the
 * reverse. Every member is a plain stored value with no defaults or checks.
 */
package com.dorrivex.mituan.bean;

import java.io.Serializable;

public class FirmwareInfo implements Serializable {

    /**
     * The nested records have the same type, so each could in turn hold its own pair. Both are
     * null until set.
     */
    private FirmwareInfo latest;
    private FirmwareInfo running;

    /**
     * Stored as a long, so values beyond the int range fit.
     */
    private long add_time;
    private String desc;
    private int id;
    private String update_token;
    private String version;
    private String version_num;
    private String TargetDevice;
    private String firmdescription;
    private String firmversion;
    private String act;
    private String from;


    public FirmwareInfo getLatest() {
        return latest;
    }

    public void setLatest(FirmwareInfo latest) {
        this.latest = latest;
    }

    public FirmwareInfo getRunning() {
        return running;
    }

    public void setRunning(FirmwareInfo running) {
        this.running = running;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUpdate_token() {
        return update_token;
    }

    public void setUpdate_token(String update_token) {
        this.update_token = update_token;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion_num() {
        return version_num;
    }

    public void setVersion_num(String version_num) {
        this.version_num = version_num;
    }

    public String getTargetDevice() {
        return TargetDevice;
    }

    /**
     * The parameter differs from the capitalised field only by case, so the plain assignment
     * reaches the field without needing this.
     */
    public void setTargetDevice(String targetDevice) {
        TargetDevice = targetDevice;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getFirmdescription() {
        return firmdescription;
    }

    public void setFirmdescription(String firmdescription) {
        this.firmdescription = firmdescription;
    }

    public String getFirmversion() {
        return firmversion;
    }

    public void setFirmversion(String firmversion) {
        this.firmversion = firmversion;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
