/*
 * A non-opaque separator that paints one image, loaded from /app/view/img/, stretched over its
 * whole size.
 */
package app.view.custom;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JSeparator;

public class CustomSeparator extends JSeparator{

	private Image imageSeparator;

	public CustomSeparator(String imageSeparator) {
		this.imageSeparator = new ImageIcon(getClass().getResource("/app/view/img/" + imageSeparator)).getImage();
		setOpaque(false);
	}

	@Override
	public void paint(Graphics gx) {
		Graphics2D g = (Graphics2D) gx.create();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The image is anchored at the visible area's origin but sized to the full width and
		// height.
		g.drawImage(imageSeparator, getVisibleRect().x, getVisibleRect().y, getWidth(), getHeight(), this);
		g.dispose();
	}
}
