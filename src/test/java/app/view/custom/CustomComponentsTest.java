package app.view.custom;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class CustomComponentsTest {

    private static int[] pixels(CustomButton button) {
        button.setSize(300, 75);
        BufferedImage image = new BufferedImage(300, 75, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        button.paint(g);
        g.dispose();
        return image.getRGB(0, 0, 300, 75, null, 0, 300);
    }

    @Test
    void aResultWithoutDescriptionShowsItsTitleOnceAsAPlainButtonDoes() {
        assertArrayEquals(pixels(new CustomButton("result.png", "resultOver.png", "Ficha técnica BS-20", false)),
                pixels(new CustomButtonResult("result.png", "resultOver.png", "Ficha técnica BS-20", false)));
    }
}
