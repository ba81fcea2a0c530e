/*
 * Persists a reusable form template in the form_template table, with a name, a description and
 * three binary LOBs for styles, header and footer. Forms link to it through their template field,
 * and the copy constructor makes an unsaved duplicate.
 */
package org.seldania.model.entity;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

/**
 * Form template entity.
 */
@Entity
@Cacheable(false)
@Table(name = "form_template")
public class FormTemplate extends Model {
	private static final long serialVersionUID = 1829200743175440474L;

	/**
	 * Uses its own FORM_TEMPLATE_SEQ row in the shared SEQUENCE_TABLE, so template ids count
	 * separately from form ids, both starting from 100.
	 */
	@Id
	@TableGenerator(name = "FORM_TEMPLATE_ID_GEN", table = "SEQUENCE_TABLE", pkColumnName = "SEQ_NAME", valueColumnName = "SEQ_COUNT", pkColumnValue = "FORM_TEMPLATE_SEQ", initialValue = 100, allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "FORM_TEMPLATE_ID_GEN")
	private Long id;

	@Column(name = "name")
	private String name;

	@Column(name = "description", length = 2000)
	private String description;

	/**
	 * The length of 100000 only bounds the column when the schema is generated; the arrays are
	 * stored and returned as the same objects, not copies.
	 */
	@Lob
	@Column(name = "styles", length = 100000)
	private byte[] styles;

	@Lob
	@Column(name = "header", length = 100000)
	private byte[] header;

	@Lob
	@Column(name = "footer", length = 100000)
	private byte[] footer;
	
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

	public byte[] getStyles() {
		return this.styles;
	}

	public void setStyles(byte[] styles) {
		this.styles = styles;
	}

	public byte[] getHeader() {
		return this.header;
	}

	public void setHeader(byte[] header) {
		this.header = header;
	}

	public byte[] getFooter() {
		return this.footer;
	}

	public void setFooter(byte[] footer) {
		this.footer = footer;
	}

	public FormTemplate() {
	}

	/**
	 * The copy gets a null id and a prefixed name but the very same style, header and footer
	 * arrays as the original, so change them by setting new arrays rather than editing bytes in
	 * place.
	 */
	public FormTemplate (FormTemplate originalTemplate) {
		this.setName("COPY OF " + originalTemplate.getName());
		this.setDescription(originalTemplate.getDescription());
		this.setStyles(originalTemplate.styles);
		this.setHeader(originalTemplate.getHeader());
		this.setFooter(originalTemplate.getFooter());
		
	}
}
