package app.domain;

import app.domain.base.ResourceRestImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.simple.JSONObject;

public class Application extends ResourceRestImage {
	private List<Mark> marks;

	/**
	 * Constructor.
	 * 
	 * @param jsonObject
	 *            to create the resource model.
	 */
	public Application(JSONObject jsonObject) {
		super(jsonObject);
	}

	/**
	 * Constructor.
	 */
	public Application() {
	}

	/**
	 * Verify if the Application or any of its Marks contains File.
	 * 
	 * @param file
	 *            to compare with.
	 * @return True if contains the file.
	 */
	public boolean containsFile(String file) {
		if (file.equals(getFileImage()))
			return true;
		if (marks != null)
			for (Mark mark : marks) {
				if (mark.containsFile(file))
					return true;
			}
		return false;
	}

	/**
	 * Returns marks.
	 * 
	 * @return List<Mark>.
	 */
	public List<Mark> getMarks() {
		if (marks == null)
			marks = new ArrayList<Mark>();
		return marks;
	}

	/**
	 * Sets marks.
	 * 
	 * @param marks
	 */
	public void setMarks(List<Mark> marks) {
		this.marks = marks;
	}

	/**
	 * Returns Mark that match with id.
	 * 
	 * @param id
	 *            of Mark.
	 * @return Mark if exists.
	 */
	public Mark getMark(int id) {
		if (marks != null) {
			for (Mark mark : marks) {
				if (mark.getId() == id)
					return mark;
			}
		}
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Application))
			return false;
		Application other = (Application) obj;
		return other.getId() == this.getId() && other.getName().equals(this.getName()) && Objects.equals(other.getFileImage(), this.getFileImage())
				&& other.getMarks().size() == this.getMarks().size();
	}

}
