package com.alvivex.database;

/**
 * One row of the offline queue "queries": an action with its JSON and image path.
 */
public class Y3Query {
	private long _id;
	private String action, json, image;

	public void set_id(long _id) {
		this._id = _id;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
