/*
 * Keeps one value per language in an insertion-ordered map keyed by code strings. The Language and
 * Locale overloads reduce to that string key, and each subclass's set(String, TYPE) turns a TYPE
 * into the stored MAP_VALUE. Jackson writes the map entries as top-level JSON properties and reads
 * them back through setMapEntry.
 */
package org.seldania.model.entity;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A class that contains a map of values, one value for each language. Warning: all values must be subtypes of a unique {@link Class}
 *
 * @param <TYPE>
 */
public abstract class LocalizedObject<TYPE, MAP_VALUE extends Serializable> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Insertion order matters: getDefaultText and toString use the first entry added, and
	 * getLanguageCodes keeps that order.
	 */
	protected Map<String, MAP_VALUE> map = new LinkedHashMap<>();

	@JsonAnyGetter
	protected Map<String, MAP_VALUE> getInternalMap() {
		return this.map;
	}

	public MAP_VALUE get(Language lang) {
		return this.get(lang.getLocaleCode());
	}

	public MAP_VALUE get(Locale locale) {
		final String localeCode = this.getLocaleCode(locale);
		return this.get(localeCode);
	}

	public MAP_VALUE get(String lang) {
		return this.map.get(lang);
	}

	public void set(Language language, TYPE value) {
		this.set(language.getLocaleCode(), value);
	}

	public void set(Locale locale, TYPE value) {
		this.set(this.getLocaleCode(locale), value);
	}

	public abstract void set(String lang, TYPE value);

	/**
	 * Puts the raw value straight into the map, skipping the subclass's set conversion.
	 */
	@JsonAnySetter
	public void setMapEntry(String lang, MAP_VALUE value) {
		this.getInternalMap().put(lang, value);
	}

	@JsonIgnore
	public MAP_VALUE getDefaultText() {
		return Optional.ofNullable(this.map).filter(o -> !o.isEmpty()).map(o -> o.entrySet().iterator().next()).map(o -> o.getValue()).orElse(null);
	}

	@JsonIgnore
	public List<String> getLanguageCodes() {
		if (!this.map.isEmpty()) {
			// Returns a copy when entries exist. The empty case is an immutable list, so adding to
			// it throws.
			return new ArrayList<>(this.map.keySet());
		} else {
			return Collections.emptyList();
		}
	}

	private String getLocaleCode(Locale locale) {
		// Locale("es", "ES") gives "es-ES", while a locale without a country gives "es-" with a
		// trailing dash.
		return String.join("-", locale.getLanguage(), locale.getCountry());
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		final LocalizedObject<?, ?> other = (LocalizedObject<?, ?>) obj;
		// Maps.difference ignores entry order, so maps holding the same pairs in a different order
		// are equal, matching the order-independent map hash.
		if (!Maps.difference(this.map, other.map).areEqual()) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder(17, 31).append(this.map).toHashCode();
	}

	@Override
	public String toString() {
		return Optional.ofNullable(this.getDefaultText()).map(o -> o.toString()).orElse("(null)");
	}

}
