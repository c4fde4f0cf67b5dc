package app.domain;

import app.conf.ConfigurationUtil;
import app.controller.ModelController;
import app.domain.base.Resource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Objects;

import org.json.simple.JSONObject;

public class Publicity extends Resource {
	private String title;
	private String text;
	private String imageUrl;
	private String fileImage;

	/**
	 * Constructor.
	 * 
	 * @param jsonObject
	 *            for to make a Publicity.
	 */
	public Publicity(JSONObject jsonObject) {
		this.title = (String) jsonObject.get("title");
		this.text = (String) jsonObject.get("text");
		this.imageUrl = (String) jsonObject.get("image");
	}

	/**
	 * Constructor.
	 */
	public Publicity() {
	}

	/**
	 * Save the publicity resource.
	 * 
	 * @return True if the image and the publicity were saved.
	 */
	public boolean save() {
		ObjectOutputStream objectOutputStream = null;
		FileOutputStream outputStream = null;
		File file = null;
		try {
			fileImage = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
			ModelController.getInstance().saveHttpResource(imageUrl, fileImage);
			String data = ConfigurationUtil.getInstance().getValue("folder-data");
			String filePublicity = ConfigurationUtil.getInstance().getValue("file-publicity");
			file = new File(data + File.separator + filePublicity);
			outputStream = new FileOutputStream(file);
			objectOutputStream = new ObjectOutputStream(outputStream);
			objectOutputStream.writeObject(this);
			objectOutputStream.close();
			return true;
		} catch (Exception ex) {
			return false;
		} finally {
			try {
				if (outputStream != null)
					outputStream.close();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Returns title.
	 * 
	 * @return String.
	 */
	public String getTitle() {
		return title == null ? "" : title;
	}

	/**
	 * Sets title.
	 * 
	 * @param title
	 *            for set.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns text.
	 * 
	 * @return String.
	 */
	public String getText() {
		return text == null ? "" : text;
	}

	/**
	 * Sets text.
	 * 
	 * @param text
	 *            for set.
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Returns fileImage.
	 * 
	 * @return String.
	 */
	public String getFileImage() {
		return fileImage;
	}

	/**
	 * Sets fileImage.
	 * 
	 * @param fileImage
	 *            for set.
	 */
	public void setFileImage(String fileImage) {
		this.fileImage = fileImage;
	}

	/**
	 * Returns imageUrl.
	 * 
	 * @return String.
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Verify if Publicity is empty.
	 * 
	 * @return True if not contains data in title, text or fileImage.
	 */
	public boolean isEmpty() {
		return getTitle().length() == 0 && getText().length() == 0 && fileImage == null;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Publicity))
			return false;
		Publicity other = (Publicity) obj;
		return other.getTitle().equals(this.getTitle()) && other.getText().equals(this.getText()) && Objects.equals(other.getImageUrl(), this.getImageUrl());
	}

}
