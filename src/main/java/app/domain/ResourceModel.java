package app.domain;

import app.domain.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class ResourceModel extends Resource {
	private List<Sector> sectors;

	/**
	 * Constructor.
	 */
	public ResourceModel() {
	}

	/**
	 * Verify if any Sector contains File.
	 * 
	 * @param file
	 *            to compare with.
	 * @return True if contains the file.
	 */
	public boolean containsFile(String file) {
		if (sectors == null)
			return false;
		for (Sector sector : sectors)
			if (sector.containsFile(file))
				return true;
		return false;
	}

	/**
	 * Returns Sectors.
	 * 
	 * @return List<Sector>.
	 */
	public List<Sector> getSectors() {
		if (sectors == null)
			sectors = new ArrayList<Sector>();
		return sectors;
	}

	/**
	 * Sets sectors.
	 * 
	 * @param sectors
	 *            for set.
	 */
	public void setSectors(List<Sector> sectors) {
		this.sectors = sectors;
	}

	/**
	 * Return Sector that match with id.
	 * 
	 * @param id
	 *            of Sector.
	 * @return Sector if exist.
	 */
	public Sector getSector(int id) {
		if (sectors != null) {
			for (Sector sector : sectors) {
				if (sector.getId() == id)
					return sector;
			}
		}
		return null;
	}
}
