package com.zaldedor.techsavanna.donny.methods;

/**
 * An expendable as the server lists it.
 */
public class Expendable {
    /**
     * Gson fills this from the "name" key, so renaming it breaks parsing.
     */
    private String name;

    public String getName() {
        return name;
    }
}
