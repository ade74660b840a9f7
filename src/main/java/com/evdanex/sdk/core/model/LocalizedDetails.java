package com.evdanex.sdk.core.model;

import com.google.gson.annotations.SerializedName;
import com.evdanex.sdk.core.enums.ProfileFieldType;

import java.util.LinkedList;
import java.util.List;

/**
 * LocalizedDetails model class represents details translated in any language
 */
public class LocalizedDetails {

    @SuppressWarnings("unused")
    private static final String TAG = "com.evdanex.sdk.core.model.a";

    /**
     * Defaults to "en" when the parsed data carries no language.
     */
    private String language = "en";

    /**
     * Defaults to an empty list, so a missing "details" field still gives a usable list.
     */
    @SerializedName(value = "details")
    private List<DetailItem> details = new LinkedList<DetailItem>();

    /**
     * LocalizedDetails get the language you represent
     */
    public String getLanguage() {
        return language;
    }

    /**
     * LocalizedDetails get the details for language you represent
     */
    public List<DetailItem> getDetails() {
        return details;
    }

    /**
     * DetailItem model class represents details translated in any language
     */
    public class DetailItem {

        private String title;

        private String description;

        private String type;

        @SerializedName(value = "labels")
        private List<DetailLabel> labels;

        /**
         * DetailItem get title
         */
        public String getTitle() {
            return title;
        }

        /**
         * DetailItem get description
         */
        public String getDescription() {
            return description;
        }

        /**
         * DetailItem get type
         */
        public ProfileFieldType getType() {
            return ProfileFieldType.fromIdentifier(type);
        }

        /**
         * DetailItem get labels
         */
        public List<DetailLabel> getLabels() {
            return labels;
        }

        /**
         * DetailLabel model class represents label translated in any language
         */
        public class DetailLabel {

            public String text;

            public String key;

        }

    }
}
