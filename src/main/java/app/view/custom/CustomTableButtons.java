package app.view.custom;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Table whose cells are the buttons held in its model: each row paints as its button paints
 * itself, and a click on a button runs customTableButtonsAction with the row and the button.
 */
public class CustomTableButtons extends JTable{

	protected CustomTableButtonsAction customTableButtonsAction;
	private Color colorButton, colorButtonToogled;

	public CustomTableButtons(int rowHeight, Color colorButton, Color colorButtonToogled) {
		this.colorButton = colorButton;
		this.colorButtonToogled = colorButtonToogled;
		setRowHeight(rowHeight);
		setTableHeader(null);
		setDefaultRenderer(JButton.class, new TableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				if (value instanceof CustomButton) {
					((CustomButton) value).setColor(colorButton);
					((CustomButton) value).setColorToogled(colorButtonToogled);
				}
				return (Component) value;
			}
		});
		setDefaultEditor(JButton.class, new CustomButtonCellEditor());
	}

	/**
	 * Every cell holds a button, whatever the model says.
	 */
	@Override
	public Class<?> getColumnClass(int column) {
		return JButton.class;
	}

	/**
	 * Before a button is first edited it gets the listener that ends the edit after its click, and
	 * a CustomButtonTableMenu one more that switches its toogled state; the editors add the row
	 * action after these.
	 */
	@Override
	public Component prepareEditor(TableCellEditor editor, int row, int column) {
		Object value = getValueAt(row, column);
		if (value instanceof CustomButton) {
			final CustomButton button = (CustomButton) value;
			if (button.getActionListeners().length == 0) {
				button.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Cancelled, not stopped: the model already holds this button, and the row
						// may have moved under a new filter.
						if (getCellEditor() != null)
							getCellEditor().cancelCellEditing();
					}
				});
				if (button instanceof CustomButtonTableMenu) {
					button.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							button.setToogled(!button.toogled);
						}
					});
				}
			}
		}
		return super.prepareEditor(editor, row, column);
	}

	public void setCustomTableButtonsAction(CustomTableButtonsAction customTableButtonsAction) {
		this.customTableButtonsAction = customTableButtonsAction;
	}

	public interface CustomTableButtonsAction {
		void executeAction(int row, Object value);
	}

	protected class CustomButtonCellEditor extends AbstractCellEditor implements TableCellEditor{

		protected Object currentValue;

		public Component getTableCellEditorComponent(JTable table, final Object value, boolean isSelected, final int row, int column) {
			JButton button = null;
			if (value instanceof JButton) {
				button = (JButton) value;
				// One action for each button, after the listener that ends the edit.
				if (button.getActionListeners().length < 2) {
					button.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							if(customTableButtonsAction != null)
								customTableButtonsAction.executeAction(row, value);
						}
					});
				}
			}
			currentValue = button;
			return button;
		}

		public Object getCellEditorValue() {
			return currentValue;
		}
	}
}
