package com.zaldedor.techsavanna.donny.methods;

/**
 * The server's answer to an upload: whether it saved the receipt and the request's fields.
 */
public class UploadObject {
    /**
     * Stays false when the answer has no success key. toString gives the toast's value.
     */
    private boolean success;

    public boolean getSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return String.valueOf(success);
    }
}
