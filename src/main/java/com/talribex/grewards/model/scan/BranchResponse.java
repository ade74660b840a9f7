package com.talribex.grewards.model.scan;

import com.google.gson.a.a_2;

/**
 * Response giving the branch found by a scan; branch is null when absent.
 */
public class BranchResponse {
    @a_2
    boolean status;

    @a_2
    String message;

    @a_2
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
