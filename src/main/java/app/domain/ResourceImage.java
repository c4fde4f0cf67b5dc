/*
 * Models an image resource built from JSON by ResourceRestImage, compared by id, name and image
 * file name.
 */
package app.domain;

import app.domain.base.ResourceRestImage;

import java.util.Objects;

import org.json.simple.JSONObject;

public class ResourceImage extends ResourceRestImage {

	/**
	 * Constructor.
	 * 
	 * @param jsonObject
	 *            for to make a ResourceImage.
	 */
	public ResourceImage(JSONObject jsonObject) {
		super(jsonObject);
	}

	/**
	 * Constructor.
	 */
	public ResourceImage() {
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ResourceImage))
			return false;
		ResourceImage other = (ResourceImage) obj;
		// Two null file names count as equal here.
		return other.getId() == this.getId() && other.getName().equals(this.getName()) && Objects.equals(other.getFileImage(), this.getFileImage());
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields that equals compares, so equal images give equal hash
		// codes.
		return Objects.hash(getId(), getName(), getFileImage());
	}

}
