package app.domain;

import app.domain.base.ResourceRest;

import org.json.simple.JSONObject;

public class ResourcePDF extends ResourceRest {
	private String urlPDF;
	private String filePDF;
	private String description;

	/**
	 * Constructor.
	 * 
	 * @param jsonObject
	 *            for to make a ResourcePDF.
	 */
	public ResourcePDF(JSONObject jsonObject) {
		super(jsonObject);
		urlPDF = (String) jsonObject.get("file");
		description = (String) jsonObject.get("description");
		filePDF = urlPDF.substring(urlPDF.lastIndexOf("/") + 1);
	}

	/**
	 * Constructor.
	 */
	public ResourcePDF() {
	}

	/**
	 * Returns filePDF.
	 * 
	 * @return String.
	 */
	public String getFilePDF() {
		return filePDF;
	}

	/**
	 * Sets filePDF.
	 * 
	 * @param filePDF
	 *            for set.
	 */
	public void setFilePDF(String filePDF) {
		this.filePDF = filePDF;
	}

	/**
	 * Returns urlPDF.
	 * 
	 * @return String.
	 */
	public String getUrlPDF() {
		return urlPDF;
	}

	/**
	 * Sets urlPDF.
	 * 
	 * @param urlPDF
	 *            for set.
	 */
	public void setUrlPDF(String urlPDF) {
		this.urlPDF = urlPDF;
	}

	/**
	 * Returns description.
	 * 
	 * @return String.
	 */
	public String getDescription() {
		if (description == null || description.trim().length() == 0)
			description = "Sin informaci\u00f3n...";
		return description;
	}

	/**
	 * Sets description.
	 * 
	 * @param description
	 *            for set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public boolean equals(Object obj) {
		ResourcePDF other = (ResourcePDF) obj;
		return other.getId() == this.getId() && other.getName().equals(this.getName()) && other.getFilePDF().equals(this.getFilePDF());
	}
}
