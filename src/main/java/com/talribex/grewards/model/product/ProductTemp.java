/*
 * Describes a reward entry with an id, name, description, image, syntax, number, point cost and
 * color. It can be read from JSON by Gson or built in code.
 */
package com.talribex.grewards.model.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductTemp implements Serializable {

    @SerializedName("id")
    String id;

    @SerializedName("name")
    String name;

    @SerializedName("description")
    String description;

    @SerializedName("image")
    String image;

    @SerializedName("syntax")
    String syntax;

    @SerializedName("number")
    String number;

    /**
     * A float here, unlike the int points in Data.
     */
    @SerializedName("points")
    float points;

    @SerializedName("color")
    String color;

    /**
     * Sets only five fields, so id, image and color stay null for objects built this way, and no
     * getters expose those three.
     */
    public ProductTemp(String name, String description, String syntax, String number, float points) {
        this.name = name;
        this.description = description;
        this.syntax = syntax;
        this.number = number;
        this.points = points;
    }


    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getSyntax() {
        return syntax;
    }

    public String getNumber() {
        return number;
    }

    public float getPoints() {
        return points;
    }

}
