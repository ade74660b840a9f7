/*
 * Event payload pairing a BranchResponse with an int result code. Both are fixed at construction
 * and can only be read through the getters.
 */
package com.talribex.grewards.event;

import com.talribex.grewards.model.scan.BranchResponse;

public class BranchResultHolder {
    private BranchResponse branchResponse;
    private int resultCode;

    public BranchResultHolder(BranchResponse branchResponse,int resultCode){
        this.branchResponse = branchResponse;
        this.resultCode = resultCode;
    }

    public BranchResponse getBranchResponse(){
        return branchResponse;
    }

    public int getResultCode(){
        return resultCode;
    }
}
