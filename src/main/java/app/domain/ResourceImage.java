package app.domain;

import app.domain.base.ResourceRestImage;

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
		ResourceImage other = (ResourceImage) obj;
		return other.getId() == this.getId() && other.getName().equals(this.getName()) && other.getFileImage().equals(this.getFileImage());
	}

}
