package app.domain;

import app.domain.base.ResourceRestImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.simple.JSONObject;

public class Sector extends ResourceRestImage {
	private List<Application> applications;

	/**
	 * Constructor.
	 * 
	 * @param jsonObject
	 *            for to make the Sector.
	 */
	public Sector(JSONObject jsonObject) {
		super(jsonObject);
	}

	/**
	 * Constructor.
	 */
	public Sector() {
	}

	/**
	 * Returns applications.
	 * 
	 * @return List<Application>.
	 */
	public List<Application> getApplications() {
		if (applications == null)
			applications = new ArrayList<Application>();
		return applications;
	}

	/**
	 * Sets applications.
	 * 
	 * @param applications
	 */
	public void setApplications(List<Application> applications) {
		this.applications = applications;
	}

	/**
	 * Returns a Application that match with id.
	 * 
	 * @param id
	 *            of application.
	 * @return Application if exists.
	 */
	public Application getApplication(int id) {
		if (applications != null) {
			for (Application application : applications) {
				if (application.getId() == id)
					return application;
			}
		}
		return null;
	}

	/**
	 * Verify if the Sector or any of its Applications contains a file.
	 * 
	 * @param file
	 *            to compare with.
	 * @return True if contains the file.
	 */
	public boolean containsFile(String file) {
		if (file.equals(getFileImage()))
			return true;
		if (applications != null)
			for (Application application : applications) {
				if (application.containsFile(file))
					return true;
			}
		return false;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Sector))
			return false;
		Sector other = (Sector) obj;
		return other.getId() == this.getId() && other.getName().equals(this.getName()) && Objects.equals(other.getFileImage(), this.getFileImage())
				&& other.getApplications().size() == this.getApplications().size();
	}
}
