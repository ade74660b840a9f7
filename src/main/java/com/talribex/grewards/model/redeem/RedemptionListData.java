package com.talribex.grewards.model.redeem;

/**
 * One line of the redemption summary: the reward name and how its redemption went.
 */
public class RedemptionListData {
    private String name;
    private String status;

    /**
     * Both values are fixed at construction; the class has no setters.
     */
    public RedemptionListData(String name, String status) {
        this.name = name;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
