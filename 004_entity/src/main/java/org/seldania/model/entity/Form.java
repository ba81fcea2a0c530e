/*
 * Persists a form as a JPA entity in the form table, keeping its field definitions as one JSON
 * text column rather than as child rows. setFieldsList and getFieldsList convert between that
 * column and a List of FormField with Jackson, so every read parses anew and every change must be
 * written back whole. A form may point to a shared FormTemplate, and the copy constructor builds
 * an unsaved duplicate of an existing form.
 */
package org.seldania.model.entity;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

import org.apache.commons.lang3.StringUtils;

/**
 * Form entity.
 */
@Entity
@Cacheable(false)
@Table(name = "form")
public class Form extends Model {
	private static final long serialVersionUID = 9133490094404500586L;

	/**
	 * Ids come from the FORM_SEQ row of SEQUENCE_TABLE, starting from 100; allocationSize 1 means
	 * each new form takes the next value straight from that row instead of reserving a block.
	 */
	@Id
	@TableGenerator(name = "FORM_ID_GEN", table = "SEQUENCE_TABLE", pkColumnName = "SEQ_NAME", valueColumnName = "SEQ_COUNT", pkColumnValue = "FORM_SEQ", initialValue = 100, allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "FORM_ID_GEN")
	private Long id;

	@Column(name = "name")
	private String name;

	@Column(name = "description", length = 2000)
	private String description;

	/**
	 * Many forms may share one template row; no cascade is set, so saving or removing a form
	 * leaves the template itself untouched.
	 */
	@ManyToOne
	private FormTemplate template;

	/**
	 * Holds the JSON array written by setFieldsList; a plain setFields call stores the text
	 * unchecked, and getFieldsList later throws if that text does not parse.
	 */
	@Lob
	@Column(name = "fields")
	private String fields;

	@Column(name = "email_from")
	private String emailFrom;
	
	@Column(name = "email_to")
	private String emailTo;

	@Column(name = "email_subject")
	private String emailSubject;

	@Column(name = "email_body")
	private String emailBody;

	@Column(name = "submit_button_text")
	private String submitButtonText;

	public void setId(Long id) {
		this.id = id;
	}

	public Long getId() {
		return this.id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return this.description;
	}

	public FormTemplate getTemplate() {
		return this.template;
	}

	public void setTemplate(FormTemplate template) {
		this.template = template;
	}
	
	public void setFields(String fields) {
		this.fields = fields;
	}

	public String getFields() {
		return this.fields;
	}
	
	/* Mappers to list<FormField> */

	public void setFieldsList(List<FormField> fields) {
		// Writes the whole list, replacing any earlier JSON; if serialising fails the column
		// becomes an empty string, which getFieldsList reads back as an empty list.
		try {
			this.fields = new ObjectMapper().writeValueAsString(fields);
		} catch (JsonProcessingException e) {
			this.fields = "";
		}
	}

	public List<FormField> getFieldsList() {
		// Returns a fresh list, so edits to it are not stored until passed back through
		// setFieldsList. Null or blank JSON gives an empty list, and unparseable JSON throws, so
		// that no later setFieldsList overwrites the stored fields.
		List<FormField> fields = new ArrayList<FormField>();
		try {
			if(StringUtils.isNotBlank(this.fields)) {
				fields = new ObjectMapper().readValue(this.fields, new TypeReference<List<FormField>>(){});
			}
		} catch (JsonProcessingException e) {
			throw new UncheckedIOException(e);
		}
		
		return fields;
	}

	public String getEmailFrom() {
		return this.emailFrom;
	}

	public void setEmailFrom(String defaultEmailFrom) {
		this.emailFrom = defaultEmailFrom;
	}

	public String getEmailTo() {
		return this.emailTo;
	}

	public void setEmailTo(String defaultEmailTo) {
		this.emailTo = defaultEmailTo;
	}
	
	public String getEmailSubject() {
		return this.emailSubject;
	}

	public void setEmailSubject(String defaultEmailSubject) {
		this.emailSubject = defaultEmailSubject;
	}

	public String getEmailBody() {
		return this.emailBody;
	}

	public void setEmailBody(String defaultEmailBody) {
		this.emailBody = defaultEmailBody;
	}

	public String getSubmitButtonText() {
		return this.submitButtonText;
	}

	public void setSubmitButtonText(String submitButtonText) {
		this.submitButtonText = submitButtonText;
	}

	public Form() {
	}

	/**
	 * Builds an unsaved copy: id stays null so persisting makes a new row, and the name gains a
	 * prefix, so Survey becomes COPY OF Survey. The JSON fields string is carried over as is, and
	 * since each getFieldsList call parses its own list, the two forms never share FormField
	 * objects. The template link and submit button text start unset.
	 */
	public Form (Form originalForm) {
		this.setName("COPY OF " + originalForm.getName());
		this.setDescription(originalForm.getDescription());
		this.setFields(originalForm.getFields());
		this.setEmailBody(originalForm.getEmailBody());
		this.setEmailFrom(originalForm.getEmailFrom());
		this.setEmailSubject(originalForm.getEmailSubject());
		this.setEmailTo(originalForm.getEmailTo());
		
	}
}
