package com.alvivex.settings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The active offers stored at login, read back from their JSON array.
 */
public class ActiveOfferManager {
    private final ArrayList<ActiveOffers> offerList;

    public ActiveOfferManager(JSONArray offers) {
        offerList = new Gson().fromJson(offers.toString(), new TypeToken<ArrayList<ActiveOffers>>() {}.getType());
    }

    public ArrayList<ActiveOffers> getOfferList() {
        return offerList;
    }
}
