/*
 * Describes one input of a form as a plain bean with no persistence mapping; Form stores a list of
 * these as JSON and rebuilds them with Jackson. Validations, dependencies and options are
 * themselves JSON strings, each paired with a typed list view that parses on every get and
 * reserialises on every set. Because those views follow bean naming, Jackson also sees
 * validationRules, dependencyRules and optionsList as properties when a field is written or read
 * inside Form's JSON. Parse and write failures in these views are only printed, never thrown.
 */
package org.seldania.model.entity;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.seldania.model.enums.FormFieldType;

/**
 * Form Field.
 */
public class FormField {

	private String name;
	
	private String description;
	
	private String placeholder;
	
	private String value;

	private FormFieldType type;
	
	/**
	 * Defaults to 0, and required to false, when the JSON omits them.
	 */
	private int position;
	
	private boolean required;
	
	private String validations;

	private String dependencies;

	private String options;

	private String customStyle;
	
	private String entityApplication;
	
	private String entityId;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getPlaceholder() {
		return placeholder;
	}

	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public FormFieldType getType() {
		return type;
	}

	public void setType(FormFieldType type) {
		this.type = type;
	}
	
	public String getEntityApplication() {
		return entityApplication;
	}

	public void setEntityApplication(String entityApplicationId) {
		this.entityApplication = entityApplicationId;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public String getValidations() {
		return validations;
	}

	public void setValidations(String validations) {
		this.validations = validations;
	}

	public String getDependencies() {
		return dependencies;
	}

	public void setDependencies(String dependencies) {
		this.dependencies = dependencies;
	}

	public String getOptions() {
		return options;
	}

	public void setOptions(String options) {
		this.options = options;
	}

	public void setCustomStyle(String customStyle) {
		this.customStyle = customStyle;
	}

	public String getCustomStyle() {
		return this.customStyle;
	}

	public FormField() {
	}

	/**
	 * Copies every field one by one; the values are strings, an enum and primitives, so the copy
	 * shares nothing that either object can change in place.
	 */
	public FormField(FormField formField) {
		this.setName(formField.getName());
		this.setDescription(formField.getDescription());
		this.setType(formField.getType());
		this.setValue(formField.getValue());
		this.setRequired(formField.isRequired());
		this.setPosition(formField.getPosition());
		this.setEntityApplication(formField.getEntityApplication());
		this.setEntityId(formField.getEntityId());
		this.setCustomStyle(formField.getCustomStyle());
		this.setValidations(formField.getValidations());
		this.setDependencies(formField.getDependencies());
		this.setOptions(formField.getOptions());
		this.setPlaceholder(formField.getPlaceholder());
	}

	/**
	 * Blank or null text gives an empty list. If parsing fails the exception is printed and the
	 * still empty list is returned, so to the caller bad JSON looks the same as having no rules.
	 */
	public List<FormFieldValidationRule> getValidationRules() {
		ObjectMapper mapper = new ObjectMapper();
		List<FormFieldValidationRule> validations = new ArrayList<FormFieldValidationRule>();
		if (StringUtils.isNotBlank(this.getValidations())) {
			try {
				validations = mapper.readValue(this.getValidations(), new TypeReference<List<FormFieldValidationRule>>(){});
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return validations;
	}
	
	/**
	 * Replaces the whole JSON text with the serialised list; on a write failure the old text is
	 * kept.
	 */
	public void setValidationRules(List<FormFieldValidationRule> validationRules) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			this.validations = mapper.writeValueAsString(validationRules);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
	}
	
	public List<FormFieldDependencyRule> getDependencyRules() {
		ObjectMapper mapper = new ObjectMapper();
		List<FormFieldDependencyRule> dependencies = new ArrayList<FormFieldDependencyRule>();
		if (StringUtils.isNotBlank(this.getDependencies())) {
			try {
				dependencies = mapper.readValue(this.getDependencies(), new TypeReference<List<FormFieldDependencyRule>>(){});
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return dependencies;
	}
	
	public void setDependencyRules(List<FormFieldDependencyRule> dependencyRules) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			this.dependencies = mapper.writeValueAsString(dependencyRules);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same rules as getValidationRules, here for plain strings: ["Red","Blue"] gives a list of two
	 * entries, while blank or unparseable text gives an empty list.
	 */
	public List<String> getOptionsList() {
		ObjectMapper mapper = new ObjectMapper();
		List<String> options = new ArrayList<String>();
		if (StringUtils.isNotBlank(this.getOptions())) {
			try {
				options = mapper.readValue(this.options, new TypeReference<List<String>>(){});
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return options;
	}
	
	/**
	 * As with the other list setters, a failed write leaves the previous options text in place.
	 */
	public void setOptionsList(List<String> optionsList) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			this.options = mapper.writeValueAsString(optionsList);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
	}
}
