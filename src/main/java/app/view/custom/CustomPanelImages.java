/*
 * Shows one image from a list of ResourceImage on a white background, centered and scaled down to
 * fit, with an optional title and subtitle drawn at the top left. When paint finds no list, it
 * calls setImages(null), which installs a list with one empty entry, so index 0 always exists.
 */
package app.view.custom;

import app.domain.ResourceImage;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class CustomPanelImages extends JPanel{

	private List<ResourceImage> images;
	private int currentImage;
	private String title, subTitle;
	/**
	 * Shared fallback drawn whenever the current entry has no image; it is static and assigned
	 * from outside.
	 */
	public static BufferedImage IMAGE_NULL;
	
	@Override
	public void paint(Graphics gx) {
		Graphics2D g = (Graphics2D)gx;
		
		if(images == null)
			setImages(null);
		
		//set background
		g.setColor(Color.WHITE);
		g.clearRect(0, 0, getWidth(), getHeight());
		g.fillRect(0, 0, getWidth(), getHeight());
		
		//loaded de image centered
		Image image = getScaledImage(getActualImage());
		Point p = getCenteredPoint(image);
		g.drawImage(image, p.x, p.y, this);

		//Draw title
		if (title != null) {
			g.setColor(Color.BLACK);
			g.setFont(new Font("Dialog", Font.BOLD, 18));
			g.drawString(title, 5, 15);
		}
		
		//Draw subTitle
		if (subTitle != null) {
			g.setColor(Color.GRAY);
			g.setFont(new Font("Dialog", Font.BOLD, 14));
			g.drawString(subTitle, 5, 37);
		}
	}

	private Image getActualImage() {
		// currentImage must lie within the list; setCurrentImage stores it as given.
		Image image = images.get(currentImage).getImage();
		if(image == null)
			image = IMAGE_NULL;
		return image;
	}
	
	public void setCurrentImage(int currentImage) {
		this.currentImage = currentImage;
	}

	public void setImages(List<ResourceImage> images) {
		this.images = images;
		// A null or empty list becomes one empty ResourceImage, so paint always finds an entry at
		// index 0.
		if(images == null || images.isEmpty()){
			this.images = new ArrayList<ResourceImage>();
			this.images.add(new ResourceImage());
		}
		this.currentImage = 0;
	}

	public List<ResourceImage> getImages() {
		return images;
	}
	
	/**
	 * Replaces the whole list with one entry built from the file name and resets the index.
	 */
	public void setImageFile(String imageFile){
		images = new ArrayList<ResourceImage>();
		ResourceImage resourceImage = new ResourceImage();
		resourceImage.setFileImage(imageFile);
		images.add(resourceImage);
		currentImage = 0;
	}

	private Point getCenteredPoint(Image image) {
		int x = (getWidth() - image.getWidth(this)) / 2;
		int y = (getHeight() - image.getHeight(this)) / 2;
		return new Point(x, y);
	}

	/**
	 * Only shrinks, never enlarges. For example, an 800x600 image in a 400x400 panel: 1.0 is not
	 * greater than 1.33, so the width becomes 400 and the height -1, which keeps the aspect ratio
	 * and gives 400x300.
	 */
	private Image getScaledImage(Image image) {
		float iw = image.getWidth(this);
		float ih = image.getHeight(this);
		float pw = getWidth();
		float ph = getHeight();
		if ((pw < iw) || (ph < ih)) {
			if ((pw/ph) > (iw/ih)) {
				iw = -1;
				ih = ph;
			} else {
				iw = pw;
				ih = -1;
			}
			if (iw == 0)
				iw = -1;
			if (ih == 0)
				ih = -1;
			image = image.getScaledInstance((int) iw, (int) ih, Image.SCALE_DEFAULT);
		}
		return image;
	}
	
	public void setInformation(String title, String subTitle){
		this.title = title;
		this.subTitle = subTitle;
	}
}
