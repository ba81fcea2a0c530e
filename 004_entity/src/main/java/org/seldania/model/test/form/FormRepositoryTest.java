/*
 * Persists a template holding text and byte-array content, then a form that points to it and has
 * one options field, and reads the form back by id to check that every value survived. Reading
 * happens only after a commit and a cleared persistence context, so the checks see what was
 * stored.
 */
package org.seldania.model.test.form;

import java.util.List;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.seldania.model.entity.Form;
import org.seldania.model.entity.FormField;
import org.seldania.model.entity.FormTemplate;
import org.seldania.model.enums.FormFieldType;
import org.seldania.model.test.config.ModelTestConfig;
import org.seldania.test.SeldaniaRepositoryTest;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.transaction.annotation.Transactional;

/**
 * Tests for saving and reading {@link Form} and {@link FormTemplate}.
 */
@SpringBootTest
@ContextConfiguration(classes = ModelTestConfig.class)
public class FormRepositoryTest extends SeldaniaRepositoryTest {

	@Test
	@Transactional
	public void testSaveAndReadForm() {
		// Joins the entity manager to the transaction that @Transactional opened, so the persist
		// calls below belong to it.
		this.entityManager.joinTransaction();
		final FormTemplate template = new FormTemplate();
		template.setName("template");
		template.setDescription("description");
		template.setStyles("body{}".getBytes());
		template.setHeader(new byte[] { 1, 2 });
		template.setFooter(new byte[] { 3 });
		this.entityManager.persist(template);

		final FormField field = new FormField();
		field.setName("answer");
		field.setType(FormFieldType.OPTIONS);
		field.setOptionsList(List.of("Yes", "No"));
		final Form form = new Form();
		form.setName("form");
		form.setTemplate(template);
		form.setFieldsList(List.of(field));
		this.entityManager.persist(form);
		commitAndStart();
		// Without clearing, find would hand back the instance persisted above from the persistence
		// context, and the assertions would not test what was stored.
		this.entityManager.clear();

		final Form read = this.entityManager.find(Form.class, form.getId());
		Assertions.assertEquals("form", read.getName());
		final FormTemplate readTemplate = read.getTemplate();
		Assertions.assertEquals("template", readTemplate.getName());
		Assertions.assertEquals("description", readTemplate.getDescription());
		// Arrays are compared by content, because array equals only compares identity.
		Assertions.assertArrayEquals("body{}".getBytes(), readTemplate.getStyles());
		Assertions.assertArrayEquals(new byte[] { 1, 2 }, readTemplate.getHeader());
		Assertions.assertArrayEquals(new byte[] { 3 }, readTemplate.getFooter());
		final List<FormField> fields = read.getFieldsList();
		Assertions.assertEquals(1, fields.size());
		Assertions.assertEquals(FormFieldType.OPTIONS, fields.get(0).getType());
		// List equality is order-sensitive, so the options must come back as Yes then No.
		Assertions.assertEquals(List.of("Yes", "No"), fields.get(0).getOptionsList());
	}
}
