/*
 * Paints a button from images: a background image scaled to the button's bounds, and an icon at
 * its natural size on the left or right edge. Both swap to their "over" images on rollover or when
 * a toggle button is toggled. A disabled button gets a white wash, and a pressed one gets a
 * gradient. The constructor loads all images from /app/view/img/ on the classpath. paint draws the
 * text itself and shortens it with "..." to fit, but skips it when adicionalText is set, leaving
 * subclasses to place it. The toggle state changes only through setToogled.
 */
package app.view.custom;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class CustomButton extends JButton{

	private Image image, imageOver, imageIcon, imageIconOver;
	private GradientPaint gradientPaint, gradientPaintDisabled;
	/**
	 * toogle makes the button a toggle button; toogled is its current state. Nothing in the shown
	 * code flips toogled on a click.
	 */
	protected boolean toogled, toogle;
	private boolean showEnableStatus, iconLeft;
	protected Color color, colorToogled;
	private int id;
	private String value, url = "/app/view/img/";
	/**
	 * x position where paint starts the text: 5 here, 10 in CustomButtonTableMenu.
	 */
	protected int stringPos;
	/**
	 * adjustedText holds the possibly shortened text, kept in a field so CustomButtonResult can
	 * redraw it after super.paint.
	 */
	protected String adjustedText, adicionalText;

	public CustomButton(String image, String imageOver, String imageIcon, String imageIconOver, boolean iconLeft){
		this.image = new ImageIcon(getClass().getResource(url + image)).getImage();
		this.imageOver = new ImageIcon(getClass().getResource(url + imageOver)).getImage();
		// A null icon name falls back to iconNull.png, so paint can draw an icon without null
		// checks.
		this.imageIcon = new ImageIcon(getClass().getResource(url + (imageIcon != null? imageIcon : "iconNull.png"))).getImage();
		this.imageIconOver = new ImageIcon(getClass().getResource(url + (imageIconOver != null? imageIconOver : "iconNull.png"))).getImage();
		// With Swing's own fill, border and focus painting off, the button's look comes only from
		// paint.
		setContentAreaFilled(false);
		setBorderPainted(false);
		setFocusable(false);
		color = Color.BLACK;
		colorToogled = Color.WHITE;
		stringPos = 5;
		showEnableStatus = true;
		this.iconLeft = iconLeft;
	}

	public CustomButton(String image, String imageOver){
		this(image, imageOver, null, null, false);
	}

	public CustomButton(String image, String imageOver, String text){
		this(image, imageOver, null, null, false);
		setText(text);
	}

	public CustomButton(String image, String imageOver, String imageIcon, String imageIconOver, boolean iconLeft, String text){
		this(image, imageOver, imageIcon, imageIconOver, iconLeft);
		setText(text);
	}

	public CustomButton(String image, String imageOver, boolean toogle){
		this(image, imageOver, null, null, false);
		this.toogle = toogle;
	}

	public CustomButton(String image, String imageOver, String imageIcon, String imageIconOver, boolean iconLeft, boolean toogle){
		this(image, imageOver, imageIcon, imageIconOver, iconLeft);
		this.toogle = toogle;
	}

	public CustomButton(String image, String imageOver, String text, boolean toogle){
		this(image, imageOver, toogle);
		setText(text);
	}

	public CustomButton(String image, String imageOver, String imageIcon, String imageIconOver, boolean iconLeft, String text, boolean toogle){
		this(image, imageOver, imageIcon, imageIconOver, iconLeft, toogle);
		setText(text);
	}

	@Override
	public void paint(Graphics gx) {

		// Drawing happens on a copy, so color, font and paint changes don't leak into the caller's
		// Graphics.
		Graphics2D g = (Graphics2D)gx.create();

		//Gradiente, over the button's present height
		gradientPaint = new GradientPaint(0.0f, 1.0f, new Color(255, 255, 255, 60), 0.0f, getHeight() - 3, new Color(0, 0, 0, 50));
		// Both gradients run from y 1 to height minus 3, for example 1 to 37 on a 40 px button.
		gradientPaintDisabled = new GradientPaint(0.0f, 1.0f, new Color(255, 255, 255,150), 0.0f, getHeight() - 3, new Color(255, 255, 255, 100));

		//Drawing Icon
		
		int iconPosition = iconLeft? 0 : getWidth() - imageIcon.getWidth(this);
		// A right-aligned icon starts at width minus icon width, for example x 104 for a 24 px
		// icon on a 128 px button.
		int iconOverPosition = iconLeft? 0 : getWidth() - imageIconOver.getWidth(this);
		
		
		// With showEnableStatus off, the enabled state is ignored and only the toggle state picks
		// the images.
		if(showEnableStatus) {
			if (getModel().isEnabled()) {
				if (toogle && toogled){
					g.drawImage(imageOver, 0, 0, getWidth(), getHeight(), this);
					g.drawImage(imageIconOver, iconOverPosition, 0, this);
				}
				else {
					g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
					g.drawImage(imageIcon, iconPosition, 0, this);
				}
			}
			if (!getModel().isEnabled()) {
				g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
				g.drawImage(imageIcon, iconPosition, 0, this);
				g.setPaint(gradientPaintDisabled);
				g.fillRoundRect(0, 0, getWidth(), getHeight(), 10, 10);
			}
		}
		else {
			if (toogle && toogled){
				g.drawImage(imageOver, 0, 0, getWidth(), getHeight(), this);
				g.drawImage(imageIconOver, iconOverPosition, 0, this);
			}
			else{
				g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
				g.drawImage(imageIcon, iconPosition, 0, this);
			}
		}			

		// Rollover draws the over images on top of what is already there, but only for buttons
		// that aren't toggles.
		if (getModel().isRollover() && !toogle){
			g.drawImage(imageOver, 0, 0, getWidth(), getHeight(), this);
			g.drawImage(imageIconOver, iconOverPosition, 0, this);
		}
		

		if (toogle && toogled)
			g.setColor(colorToogled);
		else
			g.setColor(color);

		if (getText() != null && getText().length() > 0) {
			//Set adjusted text to shorten if too long
			adjustedText = getText();
			int sw, iw;
			iw = getWidth();
			sw = (int) g.getFontMetrics().getStringBounds(getText(), gx).getWidth();
			// Text must leave 25 px free, e.g. 75 px on a 100 px button. Each pass drops one
			// character before the "...", down to "..." alone.
			if (sw > iw - 25) {
				//Set ... after text and shorten in time sw > iw
				adjustedText += "...";
				// The first pass always runs, because sw still measures the unshortened text. For
				// example, "Documento" becomes "Documento..." and then "Document..." before it is
				// measured again. The loop stops at "..." alone.
				while (sw > iw - 25 && adjustedText.length() > 3) {
					adjustedText = adjustedText.substring(0, adjustedText.length() - 4) + "...";
					sw = (int) g.getFontMetrics().getStringBounds(adjustedText, gx).getWidth();
				}
			}
			// When adicionalText is set, no text is drawn here; CustomButtonResult lays out the
			// title itself.
			if(adicionalText == null){
				int fontSize = getFontMetrics(getFont()).getHeight() / 2;		
				g.setFont(getFont());
				// The integer division rounds the baseline down to an even number. For example,
				// height 40 and line height 18 give fontSize 9, then (40-9)/2 = 15, then 30.
				g.drawString(adjustedText, stringPos, (getHeight() - fontSize) / 2 * 2);
			}
		}

		// A pressed button gets the gradient over everything drawn so far.
		if (getModel().isArmed()) {
			g.setPaint(gradientPaint);
			g.fillRect(0, 0, getWidth(), getHeight());
		}

		g.dispose();
		super.paint(g);
	}

	/**
	 * Only stores the state; the change shows at the next repaint.
	 */
	public void setToogled(boolean toogled){
		this.toogled = toogled;
	}

	public void setShowEnableStatus(boolean showEnableStatus) {
		this.showEnableStatus = showEnableStatus;
	}

	public void setColor(Color color) {
		this.color = color;
	}
	public void setColorToogled(Color colorToogled) {
		this.colorToogled = colorToogled;
	}

	//--------------------------------------------------
	// DATA CLICK
	//--------------------------------------------------
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

	public String getAdicionalText() {
		return adicionalText;
	}

	public void setAdicionalText(String adicionalText) {
		this.adicionalText = adicionalText;
	}

}
