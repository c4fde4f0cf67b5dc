package app.domain;

import app.controller.ModelController;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.security.AccessController;
import java.security.PrivilegedAction;

import org.json.simple.JSONObject;

public class UpdateRest {
	private int id;
	private String url;
	private String fileJar;
	private String fileDestination;
	private boolean save;

	/**
	 * Constructor.
	 * 
	 * @param jsonObject
	 *            for to save.
	 */
	public UpdateRest(JSONObject jsonObject) {
		id = Integer.parseInt((String) jsonObject.get("id"));
		url = (String) jsonObject.get("string");
		fileJar = url.substring(url.lastIndexOf("/") + 1);
	}

	/**
	 * Save the versionApp update and the file jar of the update, exactly on the
	 * directory where the jar is running.
	 * 
	 * @return True if saved all.
	 */
	public boolean save() {
		save = false;
		try {
			AccessController.doPrivileged(new PrivilegedAction() {
				public Object run() {
					FileWriter fileWriter = null;
					try {
						String path = getClass().getProtectionDomain().getCodeSource().getLocation().toURI().getPath();
						fileDestination = path.substring(0, path.lastIndexOf("/") + 1);
						File versionStored = new File(fileDestination + "versionApp.dat");
						fileWriter = new FileWriter(versionStored);
						PrintWriter pw = new PrintWriter(fileWriter);
						pw.println(getId());
						pw.println(fileJar);
						pw.flush();
						fileWriter.close();
						save = true;
					} catch (Exception ex) {
						save = false;
					}
					return null;
				}
			});
			ModelController.getInstance().saveHttpResource(url, "WPClient" + fileJar, fileDestination);
		} catch (Exception e) {
			save = false;
		}
		return save;
	}

	/**
	 * Returns id.
	 * 
	 * @return id.
	 */
	public int getId() {
		return id;
	}
}
