/*
 * Models a keyword built from JSON by the ResourceRest constructor, compared by id and name only.
 */
package app.domain;

import app.domain.base.ResourceRest;

import org.json.simple.JSONObject;

public class Keyword extends ResourceRest {

	/**
	 * Constructor.
	 * 
	 * @param jsonObject
	 *            for to make a Keyword.
	 */
	public Keyword(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	public boolean equals(Object obj) {
		Keyword other = (Keyword) obj;
		// The argument's getName() must not return null.
		return other.getId() == this.getId() && other.getName().equals(this.getName());
	}

}
