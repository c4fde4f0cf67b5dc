/*
 * Slider whose thumb is an image and whose track is a gray, black-outlined rounded bar of a fixed
 * height. A private BasicSliderUI subclass does the drawing, and updateUI installs it. The
 * constructor must create that UI before calling updateUI.
 */
package app.view.custom;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

public class CustomSlider extends JSlider{

	private Image imageIndicator;
	private CustomSliderUI customSliderUI;
	private int heightTrack;


	public CustomSlider(String imageIndicator, int heightTrack) {

		this.imageIndicator = new ImageIcon(getClass().getResource("/app/view/img/" + imageIndicator)).getImage();
		
		setOpaque(false); 
		customSliderUI = new CustomSliderUI(this);
		this.heightTrack = heightTrack;
		// JSlider's constructor ran updateUI before customSliderUI existed.
		updateUI();

	}

	@Override
	public void updateUI() {  
		// Always installs the same UI instance, so a look-and-feel change doesn't replace the
		// custom painting.
		setUI(customSliderUI);
		updateLabelUIs();  
	}

	private class CustomSliderUI extends BasicSliderUI{  // clase especial para el ui del slider

		public CustomSliderUI(JSlider b) {
			super(b);
		}

		@Override
		public void paintThumb(Graphics gx) {
			Graphics2D g = (Graphics2D) gx.create();
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.drawImage(imageIndicator, thumbRect.x, thumbRect.y, slider);
			g.dispose();
			repaint();
		}

		@Override
		public void paintTrack(Graphics gx) {
			Graphics2D g = (Graphics2D) gx.create();
			g.setColor(Color.GRAY);
			// The track is centered vertically. For example, a 20 px trackRect with heightTrack 6
			// starts 7 px down, with corner arcs of 3.
			g.fillRoundRect(trackRect.x, trackRect.y + (trackRect.height - heightTrack)/2, trackRect.width, heightTrack, heightTrack/2, heightTrack/2);
			g.setColor(Color.BLACK);
			g.drawRoundRect(trackRect.x, trackRect.y + (trackRect.height - heightTrack)/2, trackRect.width, heightTrack, heightTrack/2, heightTrack/2);
			g.dispose();
			repaint();
		}

		@Override  
		protected void calculateThumbSize() {  
			// The thumb takes the image's size, so its hit area matches the picture.
			thumbRect.setSize(imageIndicator.getWidth(slider), imageIndicator.getHeight(slider));   
		}  
	}
}
