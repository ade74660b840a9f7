/*
 * Keeps a shopping cart as one JSON list of Cart entries in ProductPreferences, with each entry
 * tagged by the mobile number of the user who added it. Every method re-reads and parses the
 * stored JSON rather than relying on the cached cartItems field. Reads filter by the current
 * mobile from UserPreferences, so one stored list holds carts for several users. Writers serialize
 * the whole list back after changing it. updateQuantity and findItemQuantity set lastQuantity as a
 * side effect, so callers read it right after those calls.
 */
package com.talribex.grewards.util;

import android.content.Context;

import com.talribex.grewards.model.product.Cart;
import com.talribex.grewards.prefs.ProductPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CartStore {

    private Context context;
    ArrayList<Cart> cartItems;
    Type cartType;

    public int lastQuantity;

    public CartStore(Context context){
        this.context = context;
        // Gson needs the generic List<Cart> type captured through a TypeToken subclass, because a
        // class literal cannot carry the element type.
        cartType = new TypeToken<List<Cart>>(){}.getType();
    }

    public ArrayList<Cart> getCartItems(){
        // A missing or empty stored string yields an empty list instead of being parsed.
        if(!StringUtils.isNotEmpty(ProductPreferences.getAddToCart(context))){
            cartItems = new ArrayList<>();
        }else{
            cartItems = new Gson().fromJson(ProductPreferences.getAddToCart(context),cartType);
        }
        return cartItems;

    }

    /**
     * Collects uuids only from entries whose mobile equals the current user's mobile.
     */
    public ArrayList<String> getItemUuids(){
        ArrayList<String> uuids = new ArrayList<>();
        ArrayList<Cart> cartItems = new Gson().fromJson(ProductPreferences.getAddToCart(context),cartType);

        if(StringUtils.isNotEmpty(ProductPreferences.getAddToCart(context))) {
            for (Cart i : cartItems) {
                if (i.getMobile().equals(UserPreferences.getMobile(context))) {
                    uuids.add(i.getUuid());
                }
            }
        }else{
            uuids = new ArrayList<>();
        }
        return uuids;
    }

    public boolean containsItem(String uuid){
        boolean res = false;
        for(int i = 0; i < getItemUuids().size(); i++){
            if(getItemUuids().get(i).equals(uuid)){
                res = true;
                break;
            }
        }
        return res;
    }

    public int getQuantity(String uuid){
        // Defaults to 1 when no entry matches both this uuid and the current mobile, so an absent
        // item reads the same as one holding quantity 1.
        int quantity = 1;
        cartItems = new Gson().fromJson(ProductPreferences.getAddToCart(context),cartType);
        for(int i = 0; cartItems != null && i < cartItems.size(); i++){
            if (cartItems.get(i).getUuid().equals(uuid) && cartItems.get(i).getMobile().equals(UserPreferences.getMobile(context))) {
                quantity =  cartItems.get(i).getQuantity();
                break;
            }
        }
        return quantity;
    }

    /**
     * Replaces the matching entry with a fresh Cart holding the quantity plus or minus one. For
     * example, quantity 1 decremented stores 0, and the entry stays in the list. With no match, or
     * with an empty store, the item is appended with quantity 1 whether incrementing or not.
     */
    public void updateQuantity(String uuid, boolean increment){
        cartItems= new Gson().fromJson(ProductPreferences.getAddToCart(context),cartType);
        int quantity = 1;
        Cart cart = new Cart();
        cart.setMobile(UserPreferences.getMobile(context));
        cart.setUuid(uuid);
        if (StringUtils.isNotEmpty(ProductPreferences.getAddToCart(context)) && cartItems.size() >= 1) {
            int count = 0;
            for (int i = 0; i < cartItems.size(); i++) {
                count++;
                if (cartItems.get(i).getUuid().equals(uuid) && cartItems.get(i).getMobile().equals(UserPreferences.getMobile(context))) {
                    quantity =  cartItems.get(i).getQuantity();
                    if(increment) {
                        quantity = quantity + 1;
                    }else{
                        quantity = quantity - 1;
                    }
                    lastQuantity = quantity;
                    cart.setQuantity(quantity);
                    cartItems.set(i, cart);
                    break;
                } else {
                    // reached the last entry without a match: add the item
                    if (count == cartItems.size()) {
                        cart.setQuantity(1);
                        lastQuantity = 1;
                        cartItems.add(cart);
                        break;
                    }
                }
            }
        } else {
            cartItems = new ArrayList<>();
            cart.setQuantity(1);
            lastQuantity = 1;
            cartItems.add(cart);
        }
        String json = new Gson().toJson(cartItems,cartType);
        ProductPreferences.saveAddToCart(context,json);
    }

    /**
     * Sums quantities over the current user's entries. For example, entries of 2 and 3 for this
     * mobile plus 5 for another mobile give 5.
     */
    public int getTotalQuantity(){
        int quantity = 0;
        cartItems = new Gson().fromJson(ProductPreferences.getAddToCart(context),cartType);
        // Gson returns null for a null or empty string, which leaves the total at 0.
        if(cartItems!=null) {
            for (Cart item : cartItems) {
                if(item.getMobile().equals(UserPreferences.getMobile(context))) {
                    quantity = quantity + item.getQuantity();
                }
            }
        }
        return quantity;
    }

    /**
     * Returns whether the current user has this uuid in the cart and, on a hit, copies its
     * quantity into lastQuantity. On a miss, lastQuantity keeps its previous value.
     */
    public boolean findItemQuantity(String uuid){
        boolean res;
        cartItems = new Gson().fromJson(ProductPreferences.getAddToCart(context),cartType);
        if (StringUtils.isNotEmpty(ProductPreferences.getAddToCart(context)) && cartItems.size() >= 1) {
            res = false;
            for (int i = 0; i < cartItems.size(); i++) {
                if (cartItems.get(i).getUuid().equals(uuid) && cartItems.get(i).getMobile().equals(UserPreferences.getMobile(context))) {
                    int quantity = cartItems.get(i).getQuantity();
                    res = true;
                    lastQuantity = quantity;
                    break;
                }
            }
        } else{
            res = false;
        }
        return res;
    }

    /**
     * Drops entries matching both the uuid and the current mobile, then writes the list back.
     */
    public void removeItem(String uuid){
        cartItems = new Gson().fromJson(ProductPreferences.getAddToCart(context),cartType);
        if (StringUtils.isNotEmpty(ProductPreferences.getAddToCart(context)) && cartItems.size() >= 1) {
            for (int i = 0; i < cartItems.size(); i++) {
                if (cartItems.get(i).getUuid().equals(uuid) && cartItems.get(i).getMobile().equals(UserPreferences.getMobile(context))) {
                    cartItems.remove(i);
                }
            }
        }
        // Writing an empty list rather than null keeps the stored value a JSON array for later
        // reads.
        if (cartItems == null) cartItems = new ArrayList<>();
        String json = new Gson().toJson(cartItems,cartType);
        ProductPreferences.saveAddToCart(context,json);
    }
}
