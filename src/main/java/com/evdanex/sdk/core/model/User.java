/*
 * Wraps the key-value parameters inherited from ParameterBag, keyed by UserDetailParam, plus a
 * list of interest ids, and makes them parcelable. Instances come only from make(), because the
 * constructor is private. Typed getters convert whatever is stored into a Boolean, Integer or
 * String and return a default when the key is absent. writeToParcel and the CREATOR's
 * readFromParcel must keep the same order: count, key/value string pairs, then interests.
 */
package com.evdanex.sdk.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdanex.sdk.core.enums.UserDetailParam;
import com.evdanex.sdk.core.remoteservices.impl.ParameterBag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Represents a user
 */
public class User extends ParameterBag implements Parcelable {

    private List<Integer> interests = new ArrayList<Integer>();

    private User() {

    }

    public static User make() {
        return new User();
    }

    public List<Integer> getInterests() {
        return interests;
    }

    public void setInterests(List<Integer> interests) {
        this.interests = interests;
    }

    public Object getValueForKey(final UserDetailParam key) {
        return parameters.get(key);
    }

    /**
     * A missing key gives false. A stored string is parsed by Boolean.valueOf, so only "true" in
     * any letter case yields true; for example, "yes" gives false. Any other stored type gives
     * null.
     */
    public Boolean getBooleanForKey(final UserDetailParam key) {
        final Object o = getValueForKey(key);
        if (o == null) {
            return false;
        }
        if (o instanceof Boolean) {
            return (Boolean) o;
        } else if (o instanceof String) {
            return Boolean.valueOf((String) o);
        }
        return null;
    }

    /**
     * A missing key gives 0. A stored string is parsed, so "42" gives 42, but a non-numeric string
     * throws NumberFormatException. Other stored types, such as Long, give null.
     */
    public Integer getIntegerForKey(final UserDetailParam key) {
        final Object o = getValueForKey(key);
        if (o == null) {
            return 0;
        }
        if (o instanceof Integer) {
            return (Integer) o;
        } else if (o instanceof String) {
            return Integer.valueOf((String) o);
        }
        return null;
    }

    /**
     * A missing key gives an empty string. Integer 7 gives "7" and true gives "true"; any other
     * stored type gives null.
     */
    public String getStringForKey(final UserDetailParam key) {
        final Object o = getValueForKey(key);
        if (o == null) {
            return "";
        }
        if (o instanceof String) {
            return (String) o;
        } else if (o instanceof Integer || o instanceof Boolean) {
            return String.valueOf(o);
        }
        return null;
    }


    @SuppressWarnings("rawtypes")
    public static final Creator CREATOR = new Creator() {
        @Override
        public Object createFromParcel(final Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public Object[] newArray(final int size) {
            return createArray(size);
        }

        // Reads back exactly what writeToParcel wrote: a count, then key and value strings in
        // pairs, then the interests list. Every value comes back as a String, so the typed
        // getters above must accept strings.
        public User readFromParcel(final Parcel source) {
            final User user = User.make();
            final int paramCount = source.readInt();
            for (int i = 0; i < paramCount; i++) {
                final String key = source.readString();
                final String value = source.readString();
                user.addParam(UserDetailParam.valueOfName(key), value);
            }
            // Reads into the empty list created by the fresh User, so the interests are appended
            // in the order they were written.
            source.readList(user.getInterests(), Integer.class.getClassLoader());
            return user;
        }

        public User[] createArray(final int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The count comes first so the reader knows how many key/value pairs follow.
        dest.writeInt(parameters.size());
        for (Map.Entry<UserDetailParam, Object> e : parameters.entrySet()) {
            dest.writeString(e.getKey().getName());
            // FIXME: There should be a better way of handling objects here, e.g. using a JSON converter
            if (e.getValue() instanceof String || e.getValue() instanceof Integer || e.getValue() instanceof Boolean) {
                dest.writeString(String.valueOf(e.getValue()));
            } else {
                dest.writeString(e.getValue().toString());
            }
        }
        dest.writeList(interests);
    }

    /**
     * Returns the inherited map itself, not a copy, so changes made to it change this user.
     */
    public Map<UserDetailParam, Object> getAllParameter() {
        return parameters;
    }
}
