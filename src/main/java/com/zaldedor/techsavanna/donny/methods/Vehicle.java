package com.zaldedor.techsavanna.donny.methods;

/**
 * A vehicle as the server lists it.
 */
public class Vehicle {
    /**
     * Must match the server's JSON key for Gson.
     */
    private String vregno;

    public String getVregno() {
        return vregno;
    }
}
