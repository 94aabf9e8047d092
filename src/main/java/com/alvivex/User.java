package com.alvivex;

/**
 * The verifying user sent with a saved form (serialised by Gson as "User").
 */
public class User {
    private String id, first_name, last_name;

    public void setId(String id) {
        this.id = id;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }
}
