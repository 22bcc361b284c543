package com.zaldedor.techsavanna.donny.methods;

/**
 * A site as the server lists it.
 */
public class Sites {
    /**
     * Names must match the server's JSON keys for Gson.
     */
    private String site_name, project_id;

    public String getSite_name() {
        return site_name;
    }

    public String getProject_id() {
        return project_id;
    }
}
