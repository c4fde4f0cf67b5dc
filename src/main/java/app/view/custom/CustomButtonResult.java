/*
 * Extends CustomButton for search results: a title line with up to two gray lines of extra text
 * below it, wrapped by words. It paints after super.paint, which skips its own title when
 * adicionalText is set, and reuses the adjustedText that super.paint computed.
 */
package app.view.custom;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class CustomButtonResult extends CustomButton {

	public CustomButtonResult(String image, String imageOver, String text, boolean toogle) {
		super(image, imageOver, text, toogle);
	}

	@Override
	public void paint(Graphics gx) {
		super.paint(gx);	
		Graphics2D g = (Graphics2D)gx.create();

		//Draw Text
		if(toogle && toogled)
			g.setColor(colorToogled);
		else
			g.setColor(color);

		// Without additional text super.paint has drawn the title already. adjustedText is set by
		// super.paint only for a non-empty text, so an empty one draws no title.
		if (adicionalText != null && getText() != null && getText().length() > 0)
			g.drawString(adjustedText, 10, getHeight()/3);

		//Draw adicional text
		int fontSize = getFontMetrics(getFont()).getHeight() / 2;
		// The extra text is drawn 4 points smaller than the button font.
		g.setFont(new Font(getFont().getName(), getFont().getStyle(), getFont().getSize()-4));
		g.setColor(Color.GRAY);
		if (adicionalText != null) {
			String[] texts = getLinesText(adicionalText, g);
			// Example: height 90 and line height 20 give fontSize 10, so the title is at y 30, the
			// first line at 48 and the second at 68.
			g.drawString(texts[0], 10, (getHeight()/3) + fontSize + 8);
			g.drawString(texts[1], 10, (getHeight()/3) + (fontSize*2) + 18);
		}
		g.dispose();
	}

	/**
	 * Wraps greedily. A word is added while the line width plus the word's width with "..." stays
	 * under width minus 10. The first overflow moves to line two and retries the same word (i--).
	 * A second overflow appends "..." and stops. Words keep a trailing space.
	 */
	public String[] getLinesText(String text, Graphics2D g) {

		String[] texts = {"",""};
		String[] aux = text.trim().split(" ");
		boolean first = true;

		for (int i=0; i<aux.length; i++) {
			String string = aux[i];
			double actual = getFontMetrics(g.getFont()).getStringBounds(texts[first? 0 : 1], g).getWidth();
			double add = getFontMetrics(g.getFont()).getStringBounds(string+"...", g).getWidth();
			if(actual+add < getWidth()-10)
				texts[first? 0 : 1] += string + " ";
			else{
				if (!first){
					texts[1] += "...";
					break;
				}
				else{
					first=false;
					i--;
				}
			}
		}

		return texts;
	}
}
