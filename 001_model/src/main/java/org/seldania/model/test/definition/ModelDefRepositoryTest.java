/*
 * Checks that a model definition and its attribute definitions are saved and read back together
 * through their Spring Data repositories, and that the NAME_ORDER comparators sort names
 * regardless of case. The two transactional tests join the inherited entityManager to the test
 * transaction and write through the repositories. They then call the inherited commit helpers so
 * that later reads see what was stored. createModelDef builds every fixture, and
 * createLocalizedString gives each name and label a ca-ES and an es-ES text.
 */
package org.seldania.model.test.definition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.seldania.model.ModelAttributeDef;
import org.seldania.model.ModelDef;
import org.seldania.model.entity.LocalizedString;
import org.seldania.model.enums.ModelAttributeType;
import org.seldania.model.repository.ModelAttributeDefRepository;
import org.seldania.model.repository.ModelDefRepository;
import org.seldania.model.test.config.ModelTestConfig;
import org.seldania.test.SeldaniaRepositoryTest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.transaction.annotation.Transactional;

/**
 * Tests for {@link ModelDef} and {@link ModelAttributeDef} through their repositories.
 */
@SpringBootTest
@ContextConfiguration(classes = ModelTestConfig.class)
public class ModelDefRepositoryTest extends SeldaniaRepositoryTest {

	@Autowired
	private ModelDefRepository modelDefRepository;

	@Autowired
	private ModelAttributeDefRepository modelAttributeDefRepository;

	@Test
	@Transactional
	public void testSaveAndFindByClassName() {
		// Ties the inherited entityManager to the current transaction before anything is written.
		this.entityManager.joinTransaction();
		this.modelDefRepository.save(this.createModelDef("org.seldania.Person", "name", "age"));
		// The reads below rely on this inherited helper having committed the save.
		commit();

		// Read outside any transaction: the attributes must come loaded with their definition.
		final ModelDef modelDef = this.modelDefRepository.findByClassName("org.seldania.Person");
		// The model name is the part of the class name after the last dot, so
		// "org.seldania.Person" gives the ca-ES text "Person_ca-ES".
		Assertions.assertEquals("Person_ca-ES", modelDef.getModelName().get("ca-ES"));
		final List<ModelAttributeDef> attributes = modelDef.getAttributesDef();
		// Names are sorted before the comparison because the order of the read list is not
		// checked, so "name", "age" becomes "age", "name".
		Assertions.assertEquals(Arrays.asList("age", "name"), attributes.stream().map(ModelAttributeDef::getName).sorted().collect(Collectors.toList()));
		// Whichever attribute comes first, its es-ES label is its name plus the suffix, for
		// example "age_es-ES".
		final ModelAttributeDef attribute = attributes.get(0);
		Assertions.assertEquals(attribute.getName() + "_es-ES", attribute.getLabel().get("es-ES"));
		Assertions.assertEquals(ModelAttributeType.STRING, attribute.getType());

		// An unknown class name gives null rather than throwing.
		Assertions.assertNull(this.modelDefRepository.findByClassName("org.seldania.Nobody"));

		final List<ModelAttributeDef> stored = this.modelAttributeDefRepository.findAll();
		Assertions.assertEquals(2, stored.size());
		// Compares ids rather than entities, so every stored attribute must point back to the
		// definition saved above.
		Assertions.assertTrue(stored.stream().allMatch(o -> modelDef.getId().equals(o.getModelDef().getId())));
	}

	@Test
	@Transactional
	public void testRemovedAttributeLosesItsRow() {
		this.entityManager.joinTransaction();
		// Keeps the id so that the next transaction can read the definition back from storage.
		final Long id = this.modelDefRepository.save(this.createModelDef("org.seldania.Town", "code", "area")).getId();
		// Splits the test into transactions, so the removal below works on a definition that was
		// read back rather than on the one just saved.
		commitAndStart();

		final ModelDef modelDef = this.modelDefRepository.findById(id).get();
		// No delete is called, so the "code" row can only go away through the mapping of the
		// attribute list when the definition is saved.
		modelDef.getAttributesDef().removeIf(o -> o.getName().equals("code"));
		this.modelDefRepository.save(modelDef);
		commitAndStart();

		final List<ModelAttributeDef> stored = this.modelAttributeDefRepository.findAll();
		// Of "code" and "area", only "area" may remain.
		Assertions.assertEquals(1, stored.size());
		Assertions.assertEquals("area", stored.get(0).getName());
	}

	@Test
	public void testNameOrderIgnoresCase() {
		final ModelDef first = this.createModelDef("b");
		final ModelDef second = this.createModelDef("A");
		final ModelDef third = this.createModelDef("C");
		final List<ModelDef> modelDefs = new ArrayList<>(Arrays.asList(first, second, third));
		modelDefs.sort(ModelDef.NAME_ORDER);
		// A case-insensitive order gives "A", "b", "C"; a case-sensitive order would give "A",
		// "C", "b" and fail.
		Assertions.assertEquals(Arrays.asList(second, first, third), modelDefs);

		// Attributes are created in argument order, so indices 0, 1 and 2 hold "b", "A" and "C",
		// and the expected sorted order is 1, 0, 2.
		final List<ModelAttributeDef> attributes = this.createModelDef("x", "b", "A", "C").getAttributesDef();
		final List<ModelAttributeDef> sorted = new ArrayList<>(attributes);
		sorted.sort(ModelAttributeDef.NAME_ORDER);
		Assertions.assertEquals(Arrays.asList(attributes.get(1), attributes.get(0), attributes.get(2)), sorted);
	}

	/**
	 * A definition of the class with one STRING attribute per name, each linked to the definition.
	 */
	private ModelDef createModelDef(final String className, final String... attributeNames) {
		final ModelDef modelDef = new ModelDef();
		modelDef.setClassName(className);
		// For a name with no dot, lastIndexOf gives -1, so the whole name is used; "b" stays "b".
		modelDef.setModelName(this.createLocalizedString(className.substring(className.lastIndexOf('.') + 1)));
		final List<ModelAttributeDef> attributes = new ArrayList<>();
		for (final String attributeName : attributeNames) {
			final ModelAttributeDef attribute = new ModelAttributeDef();
			attribute.setName(attributeName);
			attribute.setLabel(this.createLocalizedString(attributeName));
			attribute.setType(ModelAttributeType.STRING);
			// Each attribute points back to its definition, and the stored rows are checked for
			// this link after the save.
			attribute.setModelDef(modelDef);
			attributes.add(attribute);
		}
		modelDef.setAttributesDef(attributes);
		return modelDef;
	}

	private LocalizedString createLocalizedString(final String text) {
		final LocalizedString localizedString = new LocalizedString();
		// ca-ES is added first, so it becomes the default text of the LocalizedString.
		localizedString.add("ca-ES", text + "_ca-ES");
		localizedString.add("es-ES", text + "_es-ES");
		return localizedString;
	}
}
