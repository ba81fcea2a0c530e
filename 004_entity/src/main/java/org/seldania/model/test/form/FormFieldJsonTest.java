/*
 * Checks that a Form's fields text reads back as a list of FormField, including each field's
 * validation, dependency and option lists, and that the copy constructors of FormField, Form and
 * FormTemplate keep what they should. Values go in through the list setters and come out through
 * the list getters, so every check is a write-and-parse round trip.
 */
package org.seldania.model.test.form;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.UncheckedIOException;
import java.util.List;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.seldania.model.entity.Form;
import org.seldania.model.entity.FormField;
import org.seldania.model.entity.FormFieldDependencyRule;
import org.seldania.model.entity.FormFieldValidationRule;
import org.seldania.model.entity.FormTemplate;
import org.seldania.model.enums.FormFieldType;
import org.seldania.test.SeldaniaTest;

/**
 * Tests for the JSON that {@link Form} and {@link FormField} keep, and for their copies.
 */
public class FormFieldJsonTest extends SeldaniaTest {

	@Test
	public void testFieldsListFromBlankJsonIsEmptyAndFromBadJsonFails() {
		final Form form = new Form();
		// Both null and empty text read as an empty list; the assertion message names the input
		// that failed.
		for (final String fields : new String[] { null, "" }) {
			form.setFields(fields);
			Assertions.assertTrue(form.getFieldsList().isEmpty(), String.valueOf(fields));
		}
		form.setFields("[not json");
		// setFields accepts malformed text, which fails only when parsed, with an
		// UncheckedIOException.
		Assertions.assertThrows(UncheckedIOException.class, form::getFieldsList);
	}

	@Test
	public void testRulesThroughFieldsList() {
		final FormFieldValidationRule validation = new FormFieldValidationRule();
		validation.setType("maxLength");
		validation.setValue("10");
		validation.setMessage("too long");
		final FormFieldDependencyRule dependency = new FormFieldDependencyRule();
		dependency.setSourceField("other");
		dependency.setAction("show");
		final FormField field = new FormField();
		field.setType(FormFieldType.TEXT);
		field.setValidationRules(List.of(validation));
		field.setDependencyRules(List.of(dependency));
		field.setOptionsList(List.of("a"));
		final Form form = new Form();
		// Serialises the field, nested rules included, into the form's fields text; the reads
		// below parse new objects from it.
		form.setFieldsList(List.of(field));

		final FormField read = form.getFieldsList().get(0);
		final FormFieldValidationRule readValidation = read.getValidationRules().get(0);
		Assertions.assertEquals("maxLength", readValidation.getType());
		Assertions.assertEquals("10", readValidation.getValue());
		Assertions.assertEquals("too long", readValidation.getMessage());
		Assertions.assertEquals("show", read.getDependencyRules().get(0).getAction());
		Assertions.assertEquals(List.of("a"), read.getOptionsList());
	}

	@Test
	public void testCopies() throws Exception {
		final FormField field = new FormField();
		field.setName("n");
		field.setDescription("d");
		field.setPlaceholder("p");
		field.setValue("v");
		field.setType(FormFieldType.ENTITY);
		field.setPosition(2);
		field.setRequired(true);
		field.setValidations("[]");
		field.setDependencies("[]");
		field.setOptions("[\"x\"]");
		field.setCustomStyle("c");
		field.setEntityApplication("app");
		field.setEntityId("7");
		final ObjectMapper mapper = new ObjectMapper();
		// Comparing the Jackson output of the original and the copy checks every property Jackson
		// writes in one assertion, so any member the copy leaves out shows up as a difference.
		Assertions.assertEquals(mapper.writeValueAsString(field), mapper.writeValueAsString(new FormField(field)));

		final Form form = new Form();
		form.setId(1L);
		form.setName("form");
		form.setFields("[]");
		form.setEmailTo("to@example.org");
		final Form formCopy = new Form(form);
		// A form copy drops the id and prefixes the name, so form becomes COPY OF form, while the
		// fields and emailTo are kept.
		Assertions.assertNull(formCopy.getId());
		Assertions.assertEquals("COPY OF form", formCopy.getName());
		Assertions.assertEquals("[]", formCopy.getFields());
		Assertions.assertEquals("to@example.org", formCopy.getEmailTo());

		final FormTemplate template = new FormTemplate();
		template.setId(1L);
		template.setName("template");
		template.setHeader(new byte[] { 1 });
		final FormTemplate templateCopy = new FormTemplate(template);
		Assertions.assertNull(templateCopy.getId());
		Assertions.assertEquals("COPY OF template", templateCopy.getName());
		// The header bytes match by content; this assertion does not tell whether the array is
		// shared.
		Assertions.assertArrayEquals(new byte[] { 1 }, templateCopy.getHeader());
	}
}
