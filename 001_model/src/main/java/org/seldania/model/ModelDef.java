/*
 * Maps a model definition to table model_def: a class name, a localized model name stored through
 * LocalizedAttributeConverter, and the list of its ModelAttributeDef entries. Public accessors
 * pass through _persistence_get_/_persistence_set_ pairs that run the inherited fetch checks and
 * then read or assign the field directly, without reporting property changes. The attribute list
 * is loaded eagerly and is owned by each child's modelDef field, so a child is linked to a
 * definition in the database only when its modelDef points here.
 */
package org.seldania.model;

import java.util.Comparator;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.seldania.model.converter.LocalizedAttributeConverter;
import org.seldania.model.entity.LocalizedString;
import org.seldania.model.entity.Model;

@Entity
@Table(name = "model_def")
@SuppressWarnings({ "unchecked", "rawtypes" })
public class ModelDef extends Model implements PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups {

	private static final long serialVersionUID = 1L;

	/**
	 * Comparator for sorting by class name
	 */
	public static final Comparator<ModelDef> NAME_ORDER = new Comparator<ModelDef>() {
		@Override
		public int compare(ModelDef objectA, ModelDef objectB) {
			// Orders by class name ignoring case; a null class name on either side throws
			// NullPointerException.
			return objectA.getClassName().compareToIgnoreCase(objectB.getClassName());
		}
	};

	// Uses its own row, model_def_seq, in the shared sequence_table, taking one increment per new
	// entity.
	@Id
	@TableGenerator(name = "model_def_id_gen", table = "sequence_table", pkColumnName = "seq_name", valueColumnName = "seq_count", pkColumnValue = "model_def_seq",
		initialValue = 1000, allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "model_def_id_gen")
	private Long id;

	@Column(name = "class_name")
	private String className;

	@Column(name = "model_name")
	@Convert(converter = LocalizedAttributeConverter.class)
	private LocalizedString modelName;

	// Cascade ALL with orphanRemoval: persisting or removing the definition does the same to its
	// attributes, and an attribute dropped from this list is deleted. mappedBy means the foreign
	// key comes from each ModelAttributeDef.modelDef, not from this list.
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "modelDef", cascade = {
		CascadeType.ALL
	}, orphanRemoval = true)
	private List<ModelAttributeDef> attributesDef;

	public ModelDef() {
		super();
	}

	@Override
	public Long getId() {
		return this._persistence_get_id();
	}

	@Override
	public void setId(final Long id) {
		this._persistence_set_id(id);
	}

	public List<ModelAttributeDef> getAttributesDef() {
		return _persistence_get_attributesDef();
	}

	public void setAttributesDef(List<ModelAttributeDef> attributesDef) {
		// Stores the given list reference as is, without copying it.
		_persistence_set_attributesDef(attributesDef);
	}

	public String getClassName() {
		return _persistence_get_className();
	}

	public void setClassName(String className) {
		_persistence_set_className(className);
	}

	public LocalizedString getModelName() {
		return _persistence_get_modelName();
	}

	public void setModelName(LocalizedString modelName) {
		_persistence_set_modelName(modelName);
	}

	@Override
	public Object _persistence_post_clone() {
		super._persistence_post_clone();
		// Unlike ModelAttributeDef there is no change listener or value holder to reset; the clone
		// only drops fetch group, session and cached primary key.
		_persistence_fetchGroup = null;
		this._persistence_session = null;
		this._persistence_primaryKey = null;
		return this;
	}

	@Override
	public Object _persistence_new(PersistenceObject original) {
		// Returns a fresh empty instance; the original argument is unused.
		return new ModelDef();
	}

	@Override
	public Object _persistence_get(String name) {
		// Reads raw fields by name with no fetch check; unlisted names go to Model.
		if (name == "attributesDef") {
			return attributesDef;
		}
		if (name == "modelName") {
			return modelName;
		}
		if (name == "className") {
			return className;
		}
		if (name == "id") {
			return id;
		}
		return super._persistence_get(name);
	}

	@Override
	public void _persistence_set(String name, Object value) {
		if (name == "attributesDef") {
			// Unchecked cast: the element types of the list are not verified here.
			this.attributesDef = (List) value;
			return;
		}
		if (name == "modelName") {
			this.modelName = (LocalizedString) value;
			return;
		}
		if (name == "className") {
			this.className = (String) value;
			return;
		}
		if (name == "id") {
			this.id = (Long) value;
			return;
		}
		super._persistence_set(name, value);
	}

	public List _persistence_get_attributesDef() {
		_persistence_checkFetched("attributesDef");
		return this.attributesDef;
	}

	public void _persistence_set_attributesDef(List attributesDef) {
		_persistence_checkFetchedForSet("attributesDef");
		// Assigns without a property-change report; only the fetch check runs first, as in the
		// setters below.
		this.attributesDef = attributesDef;
	}

	public LocalizedString _persistence_get_modelName() {
		_persistence_checkFetched("modelName");
		return this.modelName;
	}

	public void _persistence_set_modelName(LocalizedString modelName) {
		_persistence_checkFetchedForSet("modelName");
		this.modelName = modelName;
	}

	public String _persistence_get_className() {
		_persistence_checkFetched("className");
		return this.className;
	}

	public void _persistence_set_className(String className) {
		_persistence_checkFetchedForSet("className");
		this.className = className;
	}

	public Long _persistence_get_id() {
		_persistence_checkFetched("id");
		return this.id;
	}

	public void _persistence_set_id(Long id) {
		_persistence_checkFetchedForSet("id");
		this.id = id;
	}
}
