package org.seldania.model.entity;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * A text in several languages, one text per language code. Insertion order is kept, and the default
 * text is the one of the first language added. In JSON it is an object with one property per
 * language code.
 */
public class LocalizedString implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String LOCALE_CODE = "la";

	public static final String TEXT = "text";

	private final Map<String, String> texts = new LinkedHashMap<>();

	/**
	 * The column value this text was read from.
	 */
	@JsonIgnore
	private String rawValue;

	/**
	 * The code a locale's text is kept under: language and country joined with a hyphen, as in
	 * "ca-ES".
	 */
	public static String getLocaleCode(final Locale locale) {
		return String.join("-", locale.getLanguage(), locale.getCountry());
	}

	@JsonAnySetter
	public void add(final String lang, final String text) {
		this.texts.put(lang, text);
	}

	public String get(final String lang) {
		return this.texts.get(lang);
	}

	@JsonAnyGetter
	protected Map<String, String> getTexts() {
		return this.texts;
	}

	@JsonIgnore
	public String[] getLanguageCodes() {
		return this.texts.keySet().toArray(new String[0]);
	}

	/**
	 * The text of the first language added, or null when there is none.
	 */
	@JsonIgnore
	public String getDefaultText() {
		return this.texts.values().stream().findFirst().orElse(null);
	}

	@JsonIgnore
	public String getRawValue() {
		return this.rawValue;
	}

	public void setRawValue(final String rawValue) {
		this.rawValue = rawValue;
	}

	@Override
	public boolean equals(final Object obj) {
		return (obj instanceof LocalizedString) && this.texts.equals(((LocalizedString) obj).texts);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(this.texts);
	}
}
