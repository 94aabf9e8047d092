/*
 * Mutable holder for three text values shown together in one list row; nothing is checked, so any
 * of the three fields may be null.
 */
package com.alvivex;

public class Bucket {
    private String bc, bc0, bc1;

    public Bucket(String bc, String bc0, String bc1) {
        this.bc = bc;
        this.bc0 = bc0;
        this.bc1 = bc1;
    }

    public String getBc() {
        return bc;
    }


    public void setBc(String bc) {
        this.bc = bc;
    }

    public String getBc0() {
        return bc0;
    }

    public void setBc0(String bc0) {
        this.bc0 = bc0;
    }

    public String getBc1() {
        return bc1;
    }

    public void setBc1(String bc1) {
        this.bc1 = bc1;
    }
}
