/*
 * Carries a list of walk-through models by reference. Receivers read the same ArrayList the sender
 * passed, including any changes made to it later.
 */
package com.talribex.grewards.event;

import com.talribex.grewards.model.walkthrough.WalkThrough;

import java.util.ArrayList;

public class WalkThroughListHolder {
    private ArrayList<WalkThrough> walkThroughs;

    public WalkThroughListHolder(ArrayList<WalkThrough> walkThroughs){
        this.walkThroughs = walkThroughs;
    }

    public ArrayList<WalkThrough> getWalkThroughs() {
        return walkThroughs;
    }
}
