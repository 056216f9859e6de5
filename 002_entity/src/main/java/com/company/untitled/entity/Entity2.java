/*
 * Persists a named record in table UNTITLED_ENTITY2 that belongs to one Entity1 and owns a set of
 * Entity3 children. The name and entity3 attributes are plain fields guarded by fetch-group
 * checks. The lazy entity1 reference is mirrored between its field and a value holder in
 * _persistence_entity1_vh, and the holder is treated as the source of truth: reads copy its value
 * into the field, and writes update both. Public accessors wrap these methods and add CUBA's
 * propertyChanged event.
 */
package com.company.untitled.entity;

import com.haulmont.chile.core.annotations.Composition;
import com.haulmont.chile.core.annotations.NamePattern;
import com.haulmont.cuba.core.entity.StandardEntity;
import com.haulmont.cuba.core.entity.annotation.OnDelete;
import com.haulmont.cuba.core.global.DeletePolicy;
import com.haulmont.cuba.core.sys.CubaEnhanced;

import java.util.Objects;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedLazy;

@NamePattern("%s|name")
@Table(name = "UNTITLED_ENTITY2")
@Entity(name = "untitled$Entity2")
public class Entity2 extends StandardEntity implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedLazy, PersistenceWeavedChangeTracking, CubaEnhanced {
    private static final long serialVersionUID = 5757952999812441346L;

    @Column(name = "NAME")
    protected String name;

    /**
     * Many-to-one reference stored in column ENTITY1_ID and loaded lazily; Entity1.entity2 maps
     * back onto this attribute.
     */
    @JoinColumn(name = "ENTITY1_ID")
    @ManyToOne(fetch = FetchType.LAZY)
    protected Entity1 entity1;

    /**
     * Deleting an Entity2 cascades to each Entity3 in this set, whose ENTITY2_ID column is the
     * owning side.
     */
    @Composition
    @OnDelete(DeletePolicy.CASCADE)
    @OneToMany(mappedBy = "entity2")
    protected Set<Entity3> entity3;

    /**
     * The old value is read through getEntity1, which may load a lazy reference before the write
     * happens.
     */
    public void setEntity1(Entity1 value) {
        Entity1 __oldValue = getEntity1();
        _persistence_set_entity1(value);
        if (!Objects.equals(__oldValue, value)) {
            propertyChanged("entity1", __oldValue, value);
        }
    }

    public Entity1 getEntity1() {
        return _persistence_get_entity1();
    }

    public void setEntity3(Set<Entity3> value) {
        Set<Entity3> __oldValue = getEntity3();
        _persistence_set_entity3(value);
        if (!Objects.equals(__oldValue, value)) {
            propertyChanged("entity3", __oldValue, value);
        }
    }

    public Set<Entity3> getEntity3() {
        return _persistence_get_entity3();
    }

    public void setName(String value) {
        String __oldValue = getName();
        _persistence_set_name(value);
        if (!Objects.equals(__oldValue, value)) {
            propertyChanged("name", __oldValue, value);
        }
    }

    public String getName() {
        return _persistence_get_name();
    }

    /**
     * Holds the lazy entity1 value; marked transient and hidden from XML so it is neither mapped
     * to a column nor marshalled.
     */
    @XmlTransient
    @Transient
    protected WeavedAttributeValueHolderInterface _persistence_entity1_vh;

    @Override
    public Object _persistence_post_clone()  {
        super._persistence_post_clone();
        // The holder is copied for the clone so that setting entity1 on the copy cannot change the
        // original through a shared holder.
        if (_persistence_entity1_vh != null)  {
            _persistence_entity1_vh = (WeavedAttributeValueHolderInterface)this._persistence_entity1_vh.clone();
        }
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }
    @Override
    public Object _persistence_new(PersistenceObject __objectForDeferredCall) {
        return new Entity2();
    }
    @Override
    public Object _persistence_get(String __name) {
        if (__name == "entity1") { return entity1; }
        if (__name == "name") { return name; }
        if (__name == "entity3") { return entity3; }
        return super._persistence_get(__name);
    }
    @Override
    public void _persistence_set(String __name, Object __value) {
        // Sets only the field and leaves _persistence_entity1_vh as it was, so a later
        // _persistence_get_entity1 overwrites this field with the holder's value.
        if (__name == "entity1") { entity1 = (Entity1)__value; return; }
        if (__name == "name") { name = (String)__value; return; }
        if (__name == "entity3") { entity3 = (Set)__value; return; }
        super._persistence_set(__name, __value);
    }


    /**
     * Wraps whatever the field currently holds in a plain holder when none was supplied; the
     * newly-created flag makes _persistence_get_entity1_vh synchronise it on first use.
     */
    protected void _persistence_initialize_entity1_vh() {
        if (this._persistence_entity1_vh == null)  {
            this._persistence_entity1_vh = new ValueHolder(entity1);
            this._persistence_entity1_vh.setIsNewlyWeavedValueHolder(true);
         }
    }

    public WeavedAttributeValueHolderInterface _persistence_get_entity1_vh() {
        _persistence_initialize_entity1_vh();
        // If the variable is coordinated with its property or it is new, then try to update it.
        if (_persistence_entity1_vh.isCoordinatedWithProperty() || _persistence_entity1_vh.isNewlyWeavedValueHolder()) {
            Entity1 tmpAttribute = this._persistence_get_entity1();
            if (tmpAttribute != _persistence_entity1_vh.getValue())   {
                _persistence_set_entity1(tmpAttribute);
            }
        }
        return _persistence_entity1_vh;
    }

    /**
     * An instantiated holder has its value pushed into the field through the setter; an
     * uninstantiated one nulls the field, so the next getter reads through the holder instead of a
     * stale object.
     */
    public void _persistence_set_entity1_vh(WeavedAttributeValueHolderInterface entity1_vh) {
        this._persistence_entity1_vh = entity1_vh;
        if (_persistence_entity1_vh.isInstantiated())  {
            Entity1 tmpEntity1Attribute = this._persistence_get_entity1();
            Object tmpEntity1VHValue = this._persistence_entity1_vh.getValue();
            // If the value of the variable is not equal the value of the value holder, then try to update it.
            if (tmpEntity1Attribute !=  tmpEntity1VHValue) {
                _persistence_set_entity1((Entity1) tmpEntity1VHValue);
            }
        } else {
            this.entity1 =  null;
        }
    }

    /**
     * Reading through the holder may load the referenced Entity1; the result is cached in the
     * field so field and holder agree.
     */
    public Entity1 _persistence_get_entity1() {
        _persistence_checkFetched("entity1");
        _persistence_initialize_entity1_vh();
        entity1 = (Entity1)_persistence_entity1_vh.getValue();
        return entity1;
    }


    /**
     * The field is refreshed from the holder first so EclipseLink receives the real old value
     * rather than a stale field; the holder is updated last, leaving both equal to newValue.
     */
    public void _persistence_set_entity1(Entity1  newValue) {
        _persistence_checkFetchedForSet("entity1");
        _persistence_initialize_entity1_vh();
        this.entity1 = (Entity1) _persistence_entity1_vh.getValue();
        _persistence_propertyChange("entity1", this.entity1, newValue);
        this.entity1 = newValue;
        _persistence_entity1_vh.setValue(newValue);
    }
    public String _persistence_get_name() {
        _persistence_checkFetched("name");
        return this.name;
    }
    public void _persistence_set_name(String newValue) {
        _persistence_checkFetchedForSet("name");
        _persistence_propertyChange("name", name, newValue);
        this.name = newValue;
    }
    public Set _persistence_get_entity3() {
        _persistence_checkFetched("entity3");
        return this.entity3;
    }
    /**
     * Reports the old and new set to EclipseLink, then stores the given reference as it is.
     */
    public void _persistence_set_entity3(Set  newValue) {
        _persistence_checkFetchedForSet("entity3");
        _persistence_propertyChange("entity3", entity3, newValue);
        this.entity3 = newValue;
    }
}
