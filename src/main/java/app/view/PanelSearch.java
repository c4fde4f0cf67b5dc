/*
 * Builds the search results view: a white inner panel with a light gray border that holds a bold
 * blue title, an image separator and a scrolling table of button cells. The constructor stores the
 * given Principal and then builds everything in initComponents, so the table exists as soon as the
 * panel does. getTableResults hands the table to callers, who fill and read it. Two GroupLayouts
 * are used: the inner one stacks the three children, and the outer one stretches the inner panel
 * over this one.
 */
package app.view;

import app.view.custom.CustomSeparator;
import app.view.custom.CustomTableButtons;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

public class PanelSearch extends JPanel{

	private Principal principal;
	private JLabel tituloSearch;
	private JSeparator separatorSearch;
	private JPanel panelSearch;
	private JScrollPane scrollTableDocuments1;
	private JTable tableResults;
	
	public PanelSearch(Principal principal) {
		this.principal = principal;
		initComponents();
	}
	
	/**
	 * Returns the live table, not a copy, so callers fill its model and read its single selection
	 * directly.
	 */
	public JTable getTableResults() {
		return tableResults;
	}

	private void initComponents() {

		panelSearch = new JPanel();
		tituloSearch = new JLabel();
		separatorSearch = new CustomSeparator("separator.png");
		scrollTableDocuments1 = new JScrollPane();
		// By the parameter names of the CustomTableButtonsMenu constructor, the arguments are a
		// row height of 75 and then the button color and the toggled-button color.
		tableResults = new CustomTableButtons(75, new Color(0,108,201), Color.BLACK);

		panelSearch.setBackground(Color.white);
		panelSearch.setBorder(BorderFactory.createLineBorder(new Color(233, 233, 233)));

		tituloSearch.setFont(new Font("Arial", Font.BOLD, 20));
		tituloSearch.setForeground(new Color(0, 108, 201));
		tituloSearch.setText("Resultados de la búsqueda");

		scrollTableDocuments1.setBackground(Color.white);
		// Without horizontal scrolling, the table columns are fitted to the viewport width instead
		// of scrolling sideways.
		scrollTableDocuments1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollTableDocuments1.setOpaque(false);

		tableResults.setFont(new Font("Arial", Font.BOLD, 18));
		tableResults.setCursor(new Cursor(Cursor.HAND_CURSOR));
		tableResults.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableResults.setShowHorizontalLines(false);
		tableResults.setShowVerticalLines(false);
		// The table sits in the viewport rather than in the panel, which keeps vertical scrolling
		// for long result lists.
		scrollTableDocuments1.setViewportView(tableResults);

		GroupLayout panelSearchLayout = new GroupLayout(panelSearch);
		panelSearch.setLayout(panelSearchLayout);
		// Horizontally, the three children share one column between container gaps. The table and
		// the separator start at 348 px and stretch without limit. The title keeps its preferred
		// width, aligned left.
		panelSearchLayout.setHorizontalGroup(
				panelSearchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, panelSearchLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(panelSearchLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(scrollTableDocuments1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE)
								.addComponent(separatorSearch, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE)
								.addComponent(tituloSearch, GroupLayout.Alignment.LEADING))
								.addContainerGap()));
		// Vertically, from the top: a gap, the title, a related gap, the separator held at exactly
		// 10 px, another related gap, then the table. The table starts at 424 px and takes any
		// spare height.
		panelSearchLayout.setVerticalGroup(
				panelSearchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(panelSearchLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(tituloSearch)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(separatorSearch, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(scrollTableDocuments1, GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE)
						.addContainerGap()));

		// The outer layout makes the inner panel fill this panel in both directions.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(panelSearch, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(panelSearch, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}

}
