package app.domain;

import app.controller.ModelController;
import app.domain.base.ResourceRest;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class Product extends ResourceRest {
	private List<Keyword> keywords;
	private List<ResourceImage> images;
	private List<ResourcePDF> pdfs;

	/**
	 * Constructor.
	 * 
	 * @param jsonObject
	 *            for to make a Product.
	 */
	public Product(JSONObject jsonObject) {
		super(jsonObject);
	}

	/**
	 * Constructor.
	 */
	public Product() {
	}

	/**
	 * Verify if any image or pdf of the Product contains File.
	 * 
	 * @param file
	 *            to compare with.
	 * @return True if contains the file.
	 */
	public boolean containsFile(String file) {
		if (images != null)
			for (ResourceImage resourceImage : images) {
				if (file.equals(resourceImage.getFileImage()))
					return true;
			}
		if (pdfs != null)
			for (ResourcePDF resourcePDF : pdfs) {
				if (file.equals(resourcePDF.getFilePDF()))
					return true;
			}

		return false;
	}

	/**
	 * Sets images in jsonObject.
	 * 
	 * @param jsonArrayImages
	 *            of jsonObjects.
	 */
	@SuppressWarnings("unchecked")
	public void setJSONArrayImages(JSONArray jsonArrayImages) {
		JSONObject jsonImage;
		for (Object obj : jsonArrayImages) {
			jsonImage = (JSONObject) obj;
			ResourceImage resourceImage = new ResourceImage(jsonImage);
			try {
				if (salvarRecursos)
					if (!ModelController.getInstance().existsFile(resourceImage.getFileImage()))
						ModelController.getInstance().saveHttpResource(resourceImage.getImageUrl(), resourceImage.getFileImage());
				getImages().add(resourceImage);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Sets pdf's in jsonObject.
	 * 
	 * @param jsonArrayPdfs
	 *            of jsonObjects.
	 */
	public void setJSONArrayPdfs(JSONArray jsonArrayPdfs) {
		JSONObject jsonPdf;
		for (Object obj : jsonArrayPdfs) {
			jsonPdf = (JSONObject) obj;
			ResourcePDF resourcePDF = new ResourcePDF(jsonPdf);
			try {
				if (salvarRecursos)
					if (!ModelController.getInstance().existsFile(resourcePDF.getFilePDF()))
						ModelController.getInstance().saveHttpResource(resourcePDF.getUrlPDF(), resourcePDF.getFilePDF());
				getPdfs().add(resourcePDF);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Sets keywords in jsonObject.
	 * 
	 * @param jsonArrayKeywords
	 *            of jsonObjects.
	 */
	public void setJSONArrayKeywords(JSONArray jsonArrayKeywords) {
		JSONObject jsonKeyword;
		for (Object obj : jsonArrayKeywords) {
			jsonKeyword = (JSONObject) obj;
			Keyword keyword = new Keyword(jsonKeyword);
			getKeywords().add(keyword);
		}
	}

	/**
	 * returns Keywords.
	 * 
	 * @return List<Keyword>.
	 */
	public List<Keyword> getKeywords() {
		if (keywords == null)
			keywords = new ArrayList<Keyword>();
		return keywords;
	}

	/**
	 * Sets keywords.
	 * 
	 * @param keywords
	 *            for set.
	 */
	public void setKeywords(List<Keyword> keywords) {
		this.keywords = keywords;
	}

	/**
	 * returns Images.
	 * 
	 * @return List<ResourceImage>.
	 */
	public List<ResourceImage> getImages() {
		if (images == null)
			images = new ArrayList<ResourceImage>();
		return images;
	}

	/**
	 * Sets images.
	 * 
	 * @param images
	 *            for set.
	 */
	public void setImages(List<ResourceImage> images) {
		this.images = images;
	}

	/**
	 * returns PDFs.
	 * 
	 * @return List<ResourcePDF>.
	 */
	public List<ResourcePDF> getPdfs() {
		if (pdfs == null)
			pdfs = new ArrayList<ResourcePDF>();
		return pdfs;
	}

	/**
	 * Sets pdfs.
	 * 
	 * @param pdfs
	 *            for set.
	 */
	public void setPdfs(List<ResourcePDF> pdfs) {
		this.pdfs = pdfs;
	}

	@Override
	public boolean equals(Object obj) {
		Product other = (Product) obj;
		if (other.getId() == this.getId() && other.getName().equals(this.getName()) && other.getImages().size() == this.getImages().size()
				&& other.getPdfs().size() == this.getPdfs().size() && other.getKeywords().size() == this.getKeywords().size())
			return true;
		else
			return false;
	}
}
