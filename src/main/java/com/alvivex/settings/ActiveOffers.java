/*
 * Maps one offer from the server's JSON with Gson: the "Offer" key fills offer, and title and
 * description are filled by their field names.
 */
package com.alvivex.settings;

import com.google.gson.annotations.SerializedName;

/**
 * One active offer as the server sends it: {"Offer":{"title","description"}}.
 */
public class ActiveOffers {
    @SerializedName("Offer")
    private Offer offer;

    public Offer getOffer() {
        return offer;
    }

    public static class Offer {
        private String title, description;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
