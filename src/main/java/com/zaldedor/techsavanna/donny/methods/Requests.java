/*
 * Holds one expense request as Gson fills it from the server's JSON, with a read-only getter per
 * field.
 */
package com.zaldedor.techsavanna.donny.methods;

/**
 * An expense request as the server lists it.
 */
public class Requests {
    /**
     * Field names must match the JSON keys exactly, snake case included, and amount and mileage
     * are strings too.
     */
    private String id, user_id, project_id, type, description, amount, mileage;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }

    public String getMileage() {
        return mileage;
    }
}
