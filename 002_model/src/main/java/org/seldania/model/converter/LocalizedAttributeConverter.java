/*
 * Converts a LocalizedString to and from a JSON text column for JPA, and is applied automatically
 * to LocalizedString attributes. Writing produces {"texts":[{code, text}, ...]}, with one object
 * per language code, using a pooled jsoniter stream whose config leaves non-ASCII characters
 * unescaped. Reading parses that same shape back and adds each code/text pair to a new
 * LocalizedString.
 */
package org.seldania.model.converter;

import com.jsoniter.JsonIterator;
import com.jsoniter.any.Any;
import com.jsoniter.output.JsonStream;
import com.jsoniter.output.JsonStreamPool;
import com.jsoniter.spi.Config;
import com.jsoniter.spi.JsoniterSpi;

import java.io.IOException;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import org.seldania.model.entity.LocalizedString;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Converter(autoApply = true)
public class LocalizedAttributeConverter implements AttributeConverter<LocalizedString, String> {

	private static final Logger logger = LoggerFactory.getLogger(LocalizedAttributeConverter.class);

	private Config config = null;

	public LocalizedAttributeConverter() {
		this.config = JsoniterSpi.getDefaultConfig().copyBuilder().escapeUnicode(false).build();
	}

	@Override
	public String convertToDatabaseColumn(LocalizedString attribute) {
		if (attribute == null) {
			return null;
		}
		// Installs this converter's config globally before borrowing a stream, so pooled streams
		// write Unicode unescaped; this affects every jsoniter user in the process.
		JsoniterSpi.setDefaultConfig(this.config);
		JsoniterSpi.setCurrentConfig(this.config);
		final JsonStream jsonStream = JsonStreamPool.borrowJsonStream();

		String result = null;
		try {
			jsonStream.writeObjectStart(); // {
			jsonStream.writeObjectField("texts");
			jsonStream.writeArrayStart();
			boolean first = true;

			if (attribute != null) {
				for (String langCode : attribute.getLanguageCodes()) {
					// Writes a comma before every entry except the first.
					if (!first) {
						jsonStream.writeMore();
					} else {
						first = false;
					}

					jsonStream.writeObjectStart(); // {
					jsonStream.writeObjectField(LocalizedString.LOCALE_CODE);
					jsonStream.writeVal(langCode);

					jsonStream.writeMore();

					jsonStream.writeObjectField(LocalizedString.TEXT);
					jsonStream.writeVal(attribute.get(langCode));

					jsonStream.writeObjectEnd(); // }
				}
			}

			jsonStream.writeArrayEnd();
			jsonStream.writeObjectEnd(); // }

			// Decodes only the first len bytes of the pooled buffer as UTF-8.
			result = new String(jsonStream.buffer().data(), 0, jsonStream.buffer().len(), "UTF8");

		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		}

		// Returns null if writing failed.
		return result == null ? null : result.trim();
	}

	@Override
	public LocalizedString convertToEntityAttribute(String dbData) {
		LocalizedString localizedString = new LocalizedString();
		// Keeps the raw column text, even when it is null or unparsable.
		localizedString.setRawValue(dbData);

		if (dbData == null) {
			return localizedString;
		}

		Any textsData = null;
		try {
			// If parsing fails, textsData stays null and an empty LocalizedString is returned.
			textsData = JsonIterator.parse(dbData).readAny().get("texts");
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		}

		if (textsData != null) {
			for (Any eachLocaleText : textsData) {
				String langId = eachLocaleText.get(LocalizedString.LOCALE_CODE).toString();
				String text = eachLocaleText.get(LocalizedString.TEXT).toString();

				localizedString.add(langId, text);
			}
		}

		return localizedString;
	}

}
