package org.seldania.model;

/**
 * Every model class in this group must implement {@link BasicModel} in its direct ancestor class.
 *
 * @param <ID_TYPE>
 */
public interface BasicModel<ID_TYPE> {

	public ID_TYPE getId();

	public Long getVersion();

	/**
	 * List all the properties that have to be shown in a List for this class. The implementation should be something
	 * similar to:<br/>
	 * 
	 * <pre>
	 * public String toListString() {
	 * 	return String.format(&quot;k1: %s, k2: %s, ...&quot;, this.k1, this.k2, ...);
	 * }
	 * </pre>
	 * 
	 * @return A string with a list of properties of the instance.
	 */
	public default String toListString() {
		// Falls back to toString(), so a class that does not override this shows its toString()
		// output in lists.
		return toString();
	}

}
