/*
 * A rounded search box. Icons loaded from the classpath are painted at both ends. Pressing the
 * right icon clears the text and calls closeAction, while pressing the left icon or the Enter key
 * calls searchAction. A length-limited document rejects any insert that would pass the limit.
 * paint draws the background, icons, outline and text itself, and the hit tests use the same icon
 * positions, so clicks line up with what is drawn. Callbacks go through the optional
 * CustomTextFieldActions; until one is set, the right icon only clears the text and the other
 * triggers do nothing.
 */
package app.view.custom;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.RoundRectangle2D;

import javax.swing.ImageIcon;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 *
 * 自定义的文本框，右侧图标点击删除，回车键或者搜索图标点击时触发搜索动作
 */
public class CustomTextField extends JTextField {
    private Image imageLeftIcon;
    private Image imageRightIcon;
    /**
     * Arc width and arc height of the rounded outline, shared by the clip shape and the drawn
     * border in paint.
     */
    private int outerRoundRectSize = 21;
    private int innerRoundRectSize = 20;
    /**
     * Stays null until setCustomTextFieldActions is called, so every listener checks it before
     * calling it.
     */
    private CustomTextFieldActions customTextFieldActions;

    public CustomTextField(String leftIcon, String rightIcon, int limit) {
        String url = "/app/view/img/";
        imageLeftIcon = new ImageIcon(getClass().getResource(url + leftIcon)).getImage();
        imageRightIcon = new ImageIcon(getClass().getResource(url + rightIcon)).getImage();
        setOpaque(false);
        // This initial padding is replaced on every paint by insets sized from the field height.
        setBorder(new EmptyBorder(0, 5, 0, 2));
        setBackground(Color.WHITE);
        //设置文档 长度限制
        setDocument(new CustomDocument(limit));
        //给出搜索  和 关闭 两个动作
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                // The right icon is tested first, so if the two areas ever overlap, a press there
                // clears the text instead of searching.
                if (isPointOverRightIcon(new Point(evt.getX(), evt.getY()))) {
                    setText(null);
                    if (customTextFieldActions != null) {
                        customTextFieldActions.closeAction();
                    }
                } else if (isPointOverLeftIcon(new Point(evt.getX(), evt.getY()))) {
                    if (customTextFieldActions != null) {
                        customTextFieldActions.searchAction();
                    }
                }
            }
        });
        //回车搜索
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (customTextFieldActions != null) {
                        customTextFieldActions.searchAction();
                    }
                }
            }
        });
    }

    public void setCustomTextFieldActions(CustomTextFieldActions customTextFieldActions) {
        this.customTextFieldActions = customTextFieldActions;
    }

    private class CustomDocument extends PlainDocument {
        private int limit;

        public CustomDocument(int limit) {
            this.limit = limit;
        }

        @Override
        public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException {
            if (str == null) {
                return;
            }

            // The whole string is rejected rather than truncated: with limit 10 and 8 characters
            // present, pasting "abc" gives 11 and inserts nothing.
            if ((getLength() + str.length()) <= limit) {
                super.insertString(offs, str, attributes);
            }
        }
    }

    /**
     * Uses the same origin (2,3) that paint uses for the left icon, so the tested area matches the
     * drawn one.
     */
    public boolean isPointOverLeftIcon(Point point) {
        Rectangle rectangle = new Rectangle(imageLeftIcon.getWidth(this), imageLeftIcon.getHeight(this));
        rectangle.setLocation(2,3);
        return rectangle.contains(point);
    }

    public boolean isPointOverRightIcon(Point point) {
        Rectangle rectangle = new Rectangle(imageRightIcon.getWidth(this), imageRightIcon.getHeight(this));
        // For a field 200 wide and a 16-pixel icon, x is 180, so presses at x 180 to 195 hit the
        // icon, just as it is drawn.
        rectangle.setLocation(getWidth() - rectangle.width - 4,3);
        return rectangle.contains(point);
    }

    @Override
    public void paint(Graphics graphics) {
        Graphics2D g = (Graphics2D) graphics.create();
        Paint paint = g.getPaint();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        RoundRectangle2D.Float r2d = new RoundRectangle2D.Float(0, 0,
                getWidth(), getHeight(), outerRoundRectSize, innerRoundRectSize);
        g.clip(r2d);
        // Both gradient ends use the background colour, which gives a solid fill inside the
        // rounded clip.
        g.setPaint(new GradientPaint(0, 0, getBackground(), 0, getHeight(), getBackground()));
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(imageLeftIcon, 2, 3, this);
        g.drawImage(imageRightIcon, getWidth() - imageRightIcon.getWidth(this) - 4, 3, this);
        // The left inset grows with the height to leave room for the left icon: a 30-pixel-high
        // field gets 36. The right inset of 20 keeps text away from the right icon.
        setBorder(new EmptyBorder(0, (int) (getHeight() * 1.2), 0, 20));
        g.setPaint(new GradientPaint(0, 0, Color.BLACK, 0, getHeight(), Color.BLACK));
        g.drawRoundRect(0, 0, getWidth(), getHeight(), outerRoundRectSize, innerRoundRectSize);
        g.setColor(Color.BLACK);
        g.setFont(getFont());
        int h = g.getFontMetrics().getHeight();
        // Centres the font's line box vertically, then lifts it 2 pixels. With a height of 30 and
        // a font height of 16, this is 7 + 16 - 2 = 21.
        int textBottom = (getHeight() - h) / 2 + h - 2;
        g.drawString(getText(), getInsets().left, textBottom);
        g.setPaint(paint);
        getCaret().paint(graphics);
        g.dispose();
        super.paint(g);
    }

    public interface CustomTextFieldActions {
        // 搜索动作
        void searchAction();

        // 重置动作
        void closeAction();
    }
}
