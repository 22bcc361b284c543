package com.zaldedor.techsavanna.donny.methods;

/**
 * A team leader as the server lists it.
 */
public class TeamLeader {
    /**
     * Names must match the server's JSON keys for Gson.
     */
    private String id, first_name, last_name;

    public String getId() {
        return id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }
}
