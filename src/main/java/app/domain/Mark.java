package app.domain;

import app.domain.base.ResourceRestImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.simple.JSONObject;

public class Mark extends ResourceRestImage {
	private List<Product> products;

	/**
	 * Constructor.
	 * 
	 * @param jsonObject
	 *            for to make a Mark.
	 */
	public Mark(JSONObject jsonObject) {
		super(jsonObject);
	}

	/**
	 * Constructor.
	 */
	public Mark() {
	}

	/**
	 * Verify if the Mark or any of its Products contains File.
	 * 
	 * @param file
	 *            to compare with.
	 * @return True if contains the file.
	 */
	public boolean containsFile(String file) {
		if (file.equals(getFileImage()))
			return true;
		if (products != null)
			for (Product product : products) {
				if (product.containsFile(file))
					return true;
			}
		return false;
	}

	/**
	 * Returns Products.
	 * 
	 * @return List<Product>.
	 */
	public List<Product> getProducts() {
		if (products == null)
			products = new ArrayList<Product>();
		return products;
	}

	/**
	 * Sets products.
	 * 
	 * @param products
	 */
	public void setProducts(List<Product> products) {
		this.products = products;
	}

	/**
	 * Returns Product that match with id.
	 * 
	 * @param id
	 *            of Product.
	 * @return Product if exists.
	 */
	public Product getProduct(int id) {
		if (products != null) {
			for (Product product : products) {
				if (product.getId() == id)
					return product;
			}
		}
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Mark))
			return false;
		Mark other = (Mark) obj;
		return other.getId() == this.getId() && other.getName().equals(this.getName()) && Objects.equals(other.getFileImage(), this.getFileImage())
				&& other.getProducts().size() == this.getProducts().size();
	}

}
