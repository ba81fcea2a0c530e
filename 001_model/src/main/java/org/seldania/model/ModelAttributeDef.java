/*
 * Maps one attribute of a ModelDef to the JPA table model_attribute_def: its name, localized label
 * and type, plus a lazy many-to-one link to the owning ModelDef through column model_def_id.
 * Public getters and setters route through _persistence_get_/_persistence_set_ pairs, which run
 * the inherited fetch checks and report old and new values before storing. The modelDef link lives
 * both in its field and in a value holder, and its getter and setter create the holder when absent
 * and keep the two in step. The EclipseLink interfaces let the provider create, clone and read or
 * write fields by name.
 */
package org.seldania.model;

import java.util.Comparator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.TableGenerator;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedLazy;
import org.seldania.model.entity.LocalizedString;
import org.seldania.model.entity.Model;
import org.seldania.model.enums.ModelAttributeType;

@Entity
@Table(name = "model_attribute_def")
@SuppressWarnings({ "unchecked", "rawtypes" })
public class ModelAttributeDef extends Model implements PersistenceWeaved, PersistenceObject,
		PersistenceWeavedFetchGroups, PersistenceWeavedLazy, PersistenceWeavedChangeTracking {

	private static final long serialVersionUID = 1L;

	/**
	 * Comparator for sorting by name
	 */
	public static final Comparator<ModelAttributeDef> NAME_ORDER = new Comparator<ModelAttributeDef>() {
		// Orders by name ignoring case, e.g. "age" before "Birth"; a null name on either side
		// throws NullPointerException.
		@Override
		public int compare(ModelAttributeDef objectA, ModelAttributeDef objectB) {
			return objectA.getName().compareToIgnoreCase(objectB.getName());
		}
	};

	// Ids come from row model_attribute_def_seq of sequence_table; allocationSize 1 makes each new
	// entity take one fresh increment of that row instead of reserving a block.
	@Id
	@TableGenerator(name = "model_attribute_def_id_gen", table = "sequence_table", pkColumnName = "seq_name", valueColumnName = "seq_count", pkColumnValue = "model_attribute_def_seq",
		initialValue = 1000, allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "model_attribute_def_id_gen")
	private Long id;

	// Owning side of ModelDef.attributesDef: this field, not the parent's list, decides the
	// model_def_id value written.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "model_def_id")
	private ModelDef modelDef;

	@Column
	private String name;

	@Column
	private LocalizedString label;

	@Column
	@Enumerated(EnumType.STRING)
	private ModelAttributeType type;

	// Holder mirroring modelDef; null until created by _persistence_initialize_modelDef_vh or
	// installed by _persistence_set_modelDef_vh.
	@Transient
	@XmlTransient
	protected WeavedAttributeValueHolderInterface _persistence_modelDef_vh;

	public ModelAttributeDef() {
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

	public ModelDef getModelDef() {
		return _persistence_get_modelDef();
	}

	public void setModelDef(final ModelDef modelDef) {
		_persistence_set_modelDef(modelDef);
	}

	public String getName() {
		return _persistence_get_name();
	}

	public void setName(final String name) {
		_persistence_set_name(name);
	}

	public LocalizedString getLabel() {
		return _persistence_get_label();
	}

	public void setLabel(final LocalizedString label) {
		_persistence_set_label(label);
	}

	public ModelAttributeType getType() {
		return _persistence_get_type();
	}

	public void setType(final ModelAttributeType type) {
		_persistence_set_type(type);
	}

	@Override
	public Object _persistence_post_clone() {
		super._persistence_post_clone();
		// Gives the clone its own holder so setting modelDef on one copy does not change the
		// other.
		if (_persistence_modelDef_vh != null) {
			_persistence_modelDef_vh = (WeavedAttributeValueHolderInterface) _persistence_modelDef_vh.clone();
		}
		// The copy starts detached, with no change listener, fetch group, session or cached
		// primary key taken from the source.
		this._persistence_listener = null;
		_persistence_fetchGroup = null;
		this._persistence_session = null;
		this._persistence_primaryKey = null;
		return this;
	}

	@Override
	public Object _persistence_new(PersistenceObject original) {
		// Returns an empty instance; the original argument is not used.
		return new ModelAttributeDef();
	}

	@Override
	public Object _persistence_get(String name) {
		// Reads raw fields by name with no fetch check and no value holder, so modelDef may be
		// null here while the holder is not yet loaded; unlisted names go to Model.
		if (name == "modelDef") {
			return modelDef;
		}
		if (name == "name") {
			return this.name;
		}
		if (name == "id") {
			return id;
		}
		if (name == "label") {
			return label;
		}
		if (name == "type") {
			return type;
		}
		return super._persistence_get(name);
	}

	@Override
	public void _persistence_set(String name, Object value) {
		// Writes raw fields by name with no change event; a value of the wrong type makes the cast
		// throw ClassCastException.
		if (name == "modelDef") {
			this.modelDef = (ModelDef) value;
			return;
		}
		if (name == "name") {
			this.name = (String) value;
			return;
		}
		if (name == "id") {
			this.id = (Long) value;
			return;
		}
		if (name == "label") {
			this.label = (LocalizedString) value;
			return;
		}
		if (name == "type") {
			this.type = (ModelAttributeType) value;
			return;
		}
		super._persistence_set(name, value);
	}

	protected void _persistence_initialize_modelDef_vh() {
		// Wraps the current field value only once; later calls keep the existing holder.
		if (_persistence_modelDef_vh == null) {
			_persistence_modelDef_vh = new ValueHolder(modelDef);
			_persistence_modelDef_vh.setIsNewlyWeavedValueHolder(true);
		}
	}

	public WeavedAttributeValueHolderInterface _persistence_get_modelDef_vh() {
		_persistence_initialize_modelDef_vh();
		// Only a holder tied to the property or just created is synced from the getter; the
		// reference check skips the set, and its change event, when both already agree.
		if (_persistence_modelDef_vh.isCoordinatedWithProperty() || _persistence_modelDef_vh.isNewlyWeavedValueHolder()) {
			ModelDef newModelDef = _persistence_get_modelDef();
			if (newModelDef != _persistence_modelDef_vh.getValue()) {
				_persistence_set_modelDef(newModelDef);
			}
		}
		return _persistence_modelDef_vh;
	}

	public void _persistence_set_modelDef_vh(WeavedAttributeValueHolderInterface modelDef_vh) {
		_persistence_modelDef_vh = modelDef_vh;
		// An instantiated holder's value is copied into the field; otherwise the field is cleared
		// so later reads go through the holder rather than a stale value.
		if (modelDef_vh.isInstantiated()) {
			ModelDef newModelDef = _persistence_get_modelDef();
			if (newModelDef != _persistence_modelDef_vh.getValue()) {
				_persistence_set_modelDef((ModelDef) _persistence_modelDef_vh.getValue());
			}
		} else {
			modelDef = null;
		}
	}

	public ModelDef _persistence_get_modelDef() {
		_persistence_checkFetched("modelDef");
		_persistence_initialize_modelDef_vh();
		// The field is overwritten from the holder on every read, so the holder's value wins over
		// whatever the field held.
		modelDef = (ModelDef) _persistence_modelDef_vh.getValue();
		return this.modelDef;
	}

	public void _persistence_set_modelDef(ModelDef modelDef) {
		_persistence_checkFetchedForSet("modelDef");
		_persistence_initialize_modelDef_vh();
		// Takes the current value from the holder first so the change event reports the real old
		// value, then updates field and holder together.
		this.modelDef = (ModelDef) _persistence_modelDef_vh.getValue();
		_persistence_propertyChange("modelDef", this.modelDef, modelDef);
		this.modelDef = modelDef;
		_persistence_modelDef_vh.setValue(modelDef);
	}

	public String _persistence_get_name() {
		_persistence_checkFetched("name");
		return this.name;
	}

	public void _persistence_set_name(String name) {
		_persistence_checkFetchedForSet("name");
		// Reports old and new value before storing; id, label and type below follow the same
		// order.
		_persistence_propertyChange("name", this.name, name);
		this.name = name;
	}

	public Long _persistence_get_id() {
		_persistence_checkFetched("id");
		return this.id;
	}

	public void _persistence_set_id(Long id) {
		_persistence_checkFetchedForSet("id");
		_persistence_propertyChange("id", this.id, id);
		this.id = id;
	}

	public LocalizedString _persistence_get_label() {
		_persistence_checkFetched("label");
		return this.label;
	}

	public void _persistence_set_label(LocalizedString label) {
		_persistence_checkFetchedForSet("label");
		_persistence_propertyChange("label", this.label, label);
		this.label = label;
	}

	public ModelAttributeType _persistence_get_type() {
		_persistence_checkFetched("type");
		return this.type;
	}

	public void _persistence_set_type(ModelAttributeType type) {
		_persistence_checkFetchedForSet("type");
		_persistence_propertyChange("type", this.type, type);
		this.type = type;
	}
}
