/*
 * Toggle button used as a table menu entry. The constructors always pass toogle true and a text x
 * of 10. visibleInTable is read by the row filter of CustomTableButtonsMenu, and parentButton
 * links the entry to another button.
 */
package app.view.custom;

public class CustomButtonTableMenu extends CustomButton{

	/**
	 * Starts false, so a row holding this button stays filtered out until this is set true and
	 * updateFilter rebuilds the sorter.
	 */
	private boolean visibleInTable;
	private CustomButton parentButton;

	public CustomButtonTableMenu(String image, String imageOver, String text, CustomButton parentButton) {
		super(image, imageOver, text, true);
		visibleInTable = false;
		this.parentButton = parentButton;
		stringPos = 10;
	}

	public CustomButtonTableMenu(String image, String imageOver, String imageIcon, String imageIconOver, boolean iconLeft, String text, CustomButton parentButton) {
		super(image, imageOver, imageIcon, imageIconOver, iconLeft, text, true);
		visibleInTable = false;
		this.parentButton = parentButton;
		stringPos = 10;
	}

	public CustomButtonTableMenu(String image, String imageOver, String text) {
		this(image, imageOver, text, null);
	}

	public boolean isVisibleInTable() {
		return visibleInTable;
	}

	public void setVisibleInTable(boolean visibleInTable) {
		this.visibleInTable = visibleInTable;
	}

	public CustomButton getParentButton() {
		return parentButton;
	}

	public void setParentButton(CustomButton parentButton) {
		this.parentButton = parentButton;
	}
}
