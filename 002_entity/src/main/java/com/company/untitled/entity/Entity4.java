/*
 * Persists a named record in table UNTITLED_ENTITY4 that belongs to one Entity3 and is the leaf of
 * the chain. The lazy entity3 reference is kept in an EclipseLink value holder, and the entity3
 * field is re-read from that holder on every access, so the holder always decides the current
 * value. Public setters write through the persistence setters, which run fetch-group checks and
 * report the change, and then fire CUBA's propertyChanged only when the value differs by
 * Objects.equals.
 */
package com.company.untitled.entity;

import com.haulmont.chile.core.annotations.NamePattern;
import com.haulmont.cuba.core.entity.StandardEntity;
import com.haulmont.cuba.core.entity.annotation.OnDelete;
import com.haulmont.cuba.core.entity.annotation.OnDeleteInverse;
import com.haulmont.cuba.core.global.DeletePolicy;
import com.haulmont.cuba.core.sys.CubaEnhanced;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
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
@Table(name = "UNTITLED_ENTITY4")
@Entity(name = "untitled$Entity4")
public class Entity4 extends StandardEntity implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedLazy, PersistenceWeavedChangeTracking, CubaEnhanced {
    private static final long serialVersionUID = 4324976433403803669L;

    @Column(name = "NAME")
    protected String name;

    /**
     * When the referenced Entity3 is deleted, the inverse CASCADE policy deletes this Entity4 too;
     * the link is stored in column ENTITY3_ID and loaded lazily.
     */
    @OnDeleteInverse(DeletePolicy.CASCADE)
    @JoinColumn(name = "ENTITY3_ID")
    @ManyToOne(fetch = FetchType.LAZY)
    @OnDelete(DeletePolicy.UNLINK)
    protected Entity3 entity3;

    /**
     * getEntity3 is used for the old value, which may load a lazy reference before the write.
     */
    public void setEntity3(Entity3 value) {
        Entity3 __oldValue = getEntity3();
        _persistence_set_entity3(value);
        if (!Objects.equals(__oldValue, value)) {
            propertyChanged("entity3", __oldValue, value);
        }
    }

    public Entity3 getEntity3() {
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
     * Kept out of persistence and XML; it is filled by EclipseLink or by
     * _persistence_initialize_entity3_vh.
     */
    @XmlTransient
    @Transient
    protected WeavedAttributeValueHolderInterface _persistence_entity3_vh;

    @Override
    public Object _persistence_post_clone()  {
        super._persistence_post_clone();
        // Without a separate holder copy, the clone and the original would share one holder and
        // see each other's entity3 writes.
        if (_persistence_entity3_vh != null)  {
            _persistence_entity3_vh = (WeavedAttributeValueHolderInterface)this._persistence_entity3_vh.clone();
        }
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }
    @Override
    public Object _persistence_new(PersistenceObject __objectForDeferredCall) {
        return new Entity4();
    }
    @Override
    public Object _persistence_get(String __name) {
        if (__name == "name") { return name; }
        if (__name == "entity3") { return entity3; }
        return super._persistence_get(__name);
    }
    @Override
    public void _persistence_set(String __name, Object __value) {
        if (__name == "name") { name = (String)__value; return; }
        // Writes only the field, bypassing the holder, the fetch check and change tracking; the
        // holder keeps its own value.
        if (__name == "entity3") { entity3 = (Entity3)__value; return; }
        super._persistence_set(__name, __value);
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

    /**
     * A missing holder is replaced by one wrapping the current field value and flagged as new,
     * which _persistence_get_entity3_vh uses to trigger synchronisation.
     */
    protected void _persistence_initialize_entity3_vh() {
        if (this._persistence_entity3_vh == null)  {
            this._persistence_entity3_vh = new ValueHolder(entity3);
            this._persistence_entity3_vh.setIsNewlyWeavedValueHolder(true);
        }
    }

    public WeavedAttributeValueHolderInterface _persistence_get_entity3_vh() {
        _persistence_initialize_entity3_vh();
        // If the variable is coordinated with its property or it is new, then try to update it.
        if (_persistence_entity3_vh.isCoordinatedWithProperty() || _persistence_entity3_vh.isNewlyWeavedValueHolder()) {
            Entity3 tmpAttribute = this._persistence_get_entity3();
            if (tmpAttribute != _persistence_entity3_vh.getValue())   {
                _persistence_set_entity3(tmpAttribute);
            }
        }
        return _persistence_entity3_vh;
    }

    /**
     * An instantiated holder pushes its value into the field through the setter when they differ;
     * an uninstantiated one leaves the field null until the getter loads through the holder.
     */
    public void _persistence_set_entity3_vh(WeavedAttributeValueHolderInterface entity3_vh) {
        this._persistence_entity3_vh = entity3_vh;
        if (_persistence_entity3_vh.isInstantiated())  {
            Entity3 tmpEntity3Attribute = this._persistence_get_entity3();
            Object tmpEntity3VHValue = this._persistence_entity3_vh.getValue();
            // If the value of the variable is not equal the value of the value holder, then try to update it.
            if (tmpEntity3Attribute !=  tmpEntity3VHValue) {
                _persistence_set_entity3((Entity3) tmpEntity3VHValue);
            }
        } else {
            this.entity3 =  null;
        }
    }

    /**
     * The field is overwritten with the holder's value, which may require loading the referenced
     * Entity3.
     */
    public Entity3 _persistence_get_entity3() {
        _persistence_checkFetched("entity3");
        _persistence_initialize_entity3_vh();
        entity3 = (Entity3)_persistence_entity3_vh.getValue();
        return entity3;
    }


    /**
     * The old value is refreshed from the holder before being reported, so EclipseLink never sees
     * a stale field as the previous value.
     */
    public void _persistence_set_entity3(Entity3  newValue) {
        _persistence_checkFetchedForSet("entity3");
        _persistence_initialize_entity3_vh();
        this.entity3 = (Entity3) _persistence_entity3_vh.getValue();
        _persistence_propertyChange("entity3", this.entity3, newValue);
        this.entity3 = newValue;
        // The holder is set after the field so that both hold newValue once the method returns.
        _persistence_entity3_vh.setValue(newValue);
    }
}
