package app.view.custom;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.table.TableRowSorter;

/**
 * Table that hides rows whose CustomButtonTableMenu is not visibleInTable and forwards button
 * clicks as row actions.
 */
public class CustomTableButtonsMenu extends CustomTableButtons{
	
	private TableRowSorter sorter;
	
	/**
	 * Builds a new sorter on the current model. Only the first CustomButtonTableMenu cell in a row
	 * decides; rows without one are always shown.
	 */
	private TableRowSorter getCustomRowSorter(){
		sorter = new TableRowSorter<>(getModel());
		sorter.setRowFilter(new RowFilter() {
			@Override
			public boolean include(RowFilter.Entry entry) {
				for (int i=0; i<entry.getValueCount(); i++) {
					if (entry.getValue(i) instanceof CustomButtonTableMenu){
						CustomButtonTableMenu button = (CustomButtonTableMenu)entry.getValue(i);
						return button.isVisibleInTable();
					}
				}
				return true;
			}
		});
		return sorter;
	}
	
	public CustomTableButtonsMenu(int rowHeight, Color colorButton, Color colorButtonToogled) {
		super(rowHeight, colorButton, colorButtonToogled);
		//Set a custom editor of cells
		setDefaultEditor(JButton.class, new CustomButtonCellEditorMenu());
	}
	
	/**
	 * Call after changing visibleInTable flags or the model. It replaces the sorter, so any
	 * earlier sort order is lost.
	 */
	public void updateFilter(){
		setRowSorter(getCustomRowSorter());
		repaint();
	}
	
	private class CustomButtonCellEditorMenu extends CustomButtonCellEditor{

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value,boolean isSelected, final int row, final int column) {
			
			JButton button = null;
			
			if (value instanceof JButton) {
				// first time ore exist button
				button = (JButton) value;
				
				// Caps listeners so editing the same cell again does not add another action;
				// CustomButtonTableMenu buttons may hold one more.
				int maxListeners = button instanceof CustomButtonTableMenu? 3 : 2;
				//add action to button (for each row one action)
				if (button.getActionListeners().length < maxListeners) {
					// Added last, so it runs first, while the cell is still being edited: the
					// model row of that edit is reported, whatever the filter has hidden since.
					button.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							if(customTableButtonsAction != null)
								customTableButtonsAction.executeAction(convertRowIndexToModel(getEditingRow()), value);
						}
					});
				}
			}
			// A value that is not a JButton leaves currentValue null and returns null.
			currentValue = button;
			return button;
		}

	}
}
