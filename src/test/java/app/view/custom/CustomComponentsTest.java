/*
 * Paints custom buttons off-screen and drives the custom menu table without a window. Buttons
 * built with the same images and title and no description are painted into 300×75 ARGB images and
 * compared pixel for pixel. A menu whose second row is hidden is filtered and clicked to see which
 * row index its action receives.
 */
package app.view.custom;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import app.Stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class CustomComponentsTest {

    private static int[] pixels(CustomButton button) {
        // The size is set before painting, and the pixels come back row by row with a scan width
        // of 300.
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

    @Test
    void aMenuClickReportsTheModelRowOfItsButtonWhileRowsAboveAreHidden() throws Exception {
        final CustomTableButtonsMenu menu = new CustomTableButtonsMenu(30, Color.BLACK, Color.BLUE);
        final DefaultTableModel model = new DefaultTableModel(new Object[]{"Catálogo"}, 0);
        for (String text : new String[]{"Industria", "   Bombeo", "Edificación"}) {
            CustomButtonTableMenu button = new CustomButtonTableMenu("menu.png", "menuOver.png", text);
            // Rows whose text starts with a space are marked hidden, so after updateFilter only
            // Industria and Edificación show.
            button.setVisibleInTable(!text.startsWith(" "));
            model.addRow(new Object[]{button});
        }
        final List<Integer> rows = new ArrayList<Integer>();
        menu.setCustomTableButtonsAction((row, value) -> rows.add(row));

        Stubs.onEdt(() -> {
            menu.setModel(model);
            menu.updateFilter();
            // Row 1 in the view is Edificación, which is row 2 in the model; the action receives
            // 2, so it gets the model row.
            menu.editCellAt(1, 0);
            ((JButton) menu.getEditorComponent()).doClick();
            return null;
        });
        assertEquals(Arrays.asList(2), rows);
    }
}
