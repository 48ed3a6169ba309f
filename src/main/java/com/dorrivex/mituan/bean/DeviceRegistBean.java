/*
 * Carries two sets of registration strings, one for the device (DNAME, PKA, DSECRET) and one for
 * the phone (the PHONE_ fields), and lets them pass between Android components through Parcelable.
 * writeToParcel and the Parcel constructor handle all six strings in one fixed order, and the two
 * must stay in step.
 */
package com.dorrivex.mituan.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceRegistBean implements Parcelable {

    private String DNAME;
    private String PKA;
    private String DSECRET;
    private String PHONE_DNAME;
    private String PHONE_PKA;
    private String PHONE_DSECRET;

    public String getPHONE_DNAME() {
        return PHONE_DNAME;
    }

    public void setPHONE_DNAME(String PHONE_DNAME) {
        this.PHONE_DNAME = PHONE_DNAME;
    }

    public String getPHONE_PKA() {
        return PHONE_PKA;
    }

    public void setPHONE_PKA(String PHONE_PKA) {
        this.PHONE_PKA = PHONE_PKA;
    }

    public String getPHONE_DSECRET() {
        return PHONE_DSECRET;
    }

    public void setPHONE_DSECRET(String PHONE_DSECRET) {
        this.PHONE_DSECRET = PHONE_DSECRET;
    }

    public String getDNAME() {
        return DNAME;
    }

    public void setDNAME(String DNAME) {
        this.DNAME = DNAME;
    }

    public String getPKA() {
        return PKA;
    }

    public void setPKA(String PKA) {
        this.PKA = PKA;
    }

    public String getDSECRET() {
        return DSECRET;
    }

    public void setDSECRET(String DSECRET) {
        this.DSECRET = DSECRET;
    }

    public DeviceRegistBean() {
    }

    @Override
    public String toString() {
        return "DeviceRegistBean{" +
                "DNAME='" + DNAME + '\'' +
                ", PKA='" + PKA + '\'' +
                ", DSECRET='" + DSECRET + '\'' +
                ", PHONE_PKA='" + PHONE_PKA + '\'' +
                ", PHONE_DSECRET='" + PHONE_DSECRET + '\'' +
                '}';
    }

    /**
     * Sets only the device triple; the phone fields stay null until their setters run.
     */
    public DeviceRegistBean(String DNAME, String PKA, String DSECRET) {
        this.DNAME = DNAME;
        this.PKA = PKA;
        this.DSECRET = DSECRET;
    }

    /**
     * 0 means the parcelled contents carry no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.DNAME);
        dest.writeString(this.PKA);
        dest.writeString(this.DSECRET);
        dest.writeString(this.PHONE_DNAME);
        dest.writeString(this.PHONE_PKA);
        dest.writeString(this.PHONE_DSECRET);
    }

    /**
     * Reads back in the exact order written; a new field has to be added at the same position in
     * both places, otherwise later values shift into the wrong fields.
     */
    protected DeviceRegistBean(Parcel in) {
        this.DNAME = in.readString();
        this.PKA = in.readString();
        this.DSECRET = in.readString();
        this.PHONE_DNAME = in.readString();
        this.PHONE_PKA = in.readString();
        this.PHONE_DSECRET = in.readString();
    }

    /**
     * The Parcelable framework looks up this CREATOR to rebuild beans; newArray returns an array
     * of the requested size filled with nulls.
     */
    public static final Creator<DeviceRegistBean> CREATOR = new Creator<DeviceRegistBean>() {
        @Override
        public DeviceRegistBean createFromParcel(Parcel source) {
            return new DeviceRegistBean(source);
        }

        @Override
        public DeviceRegistBean[] newArray(int size) {
            return new DeviceRegistBean[size];
        }
    };
}
