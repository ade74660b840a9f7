/*
 * Holds a branch lookup reply: a status flag, a message and a nested BranchData object that is
 * null when absent.
 */
package com.talribex.grewards.model.scan;

import com.google.gson.annotations.Expose;

public class BranchResponse {
    @Expose
    boolean status;

    @Expose
    String message;

    @Expose
    BranchData branch;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public BranchData getBranch() {
        return branch;
    }
}
