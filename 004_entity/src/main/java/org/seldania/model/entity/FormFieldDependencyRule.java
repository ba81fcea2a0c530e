package org.seldania.model.entity;

/**
 * Holds one dependency condition read from a FormField's dependencies JSON by Jackson: a source, a
 * state, value and operator to test, and an action, all kept exactly as given with no logic of
 * their own.
 */
public class FormFieldDependencyRule {
	/**
	 * Typed as Object, so Jackson fills it with whatever the JSON holds, such as a map for an
	 * object or a string for text.
	 */
	private Object sourceComponent;
	private String sourceField;
	private String sourceState;
	private String sourceValue;
	private String sourceOperator;
	private String action;
	
	public Object getSourceComponent() {
		return sourceComponent;
	}
	public void setSourceComponent(Object sourceComponent) {
		this.sourceComponent = sourceComponent;
	}
	public String getSourceField() {
		return sourceField;
	}
	public void setSourceField(String sourceField) {
		this.sourceField = sourceField;
	}
	public String getSourceState() {
		return sourceState;
	}
	public void setSourceState(String sourceState) {
		this.sourceState = sourceState;
	}
	public String getSourceOperator() {
		return sourceOperator;
	}
	public void setSourceOperator(String sourceOperator) {
		this.sourceOperator = sourceOperator;
	}
	public String getSourceValue() {
		return sourceValue;
	}
	public void setSourceValue(String sourceValue) {
		this.sourceValue = sourceValue;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	
	
}
