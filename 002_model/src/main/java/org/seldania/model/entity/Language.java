package org.seldania.model.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A language, known by its locale code, as in "ca-ES".
 */
@Entity
@Table(name = "language")
public class Language extends Model {

	private static final long serialVersionUID = 1L;

	@Column(name = "locale_code")
	private String localeCode;

	public String getLocaleCode() {
		return this.localeCode;
	}

	public void setLocaleCode(final String localeCode) {
		this.localeCode = localeCode;
	}
}
