/*
 * Persists a named record in table UNTITLED_ENTITY3 that points to one Entity2 and owns a set of
 * Entity4 children. The entity2 reference is lazy, so its value lives in an EclipseLink value
 * holder and the entity2 field is kept as a copy that every read and write refreshes. Name and
 * entity4 are plain fields behind fetch-group checks. Public setters compare old and new with
 * Objects.equals and fire CUBA's propertyChanged only on a real change, after the persistence
 * setter has already reported the write to EclipseLink.
 */
package com.company.untitled.entity;

import com.haulmont.chile.core.annotations.Composition;
import com.haulmont.chile.core.annotations.NamePattern;
import com.haulmont.cuba.core.entity.StandardEntity;
import com.haulmont.cuba.core.entity.annotation.OnDelete;
import com.haulmont.cuba.core.entity.annotation.OnDeleteInverse;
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
@Table(name = "UNTITLED_ENTITY3")
@Entity(name = "untitled$Entity3")
public class Entity3 extends StandardEntity implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedLazy, PersistenceWeavedChangeTracking, CubaEnhanced {
    private static final long serialVersionUID = 7328683932665839508L;

    @Column(name = "NAME")
    protected String name;

    /**
     * Lazy many-to-one held in column ENTITY2_ID; this is the attribute Entity2.entity3 is mapped
     * by.
     */
    @JoinColumn(name = "ENTITY2_ID")
    @ManyToOne(fetch = FetchType.LAZY)
    protected Entity2 entity2;

    /**
     * Deleting an Entity3 cascades to each Entity4 in this set; Entity4.entity3 with column
     * ENTITY3_ID is the owning side.
     */
    @Composition
    @OnDelete(DeletePolicy.CASCADE)
    @OnDeleteInverse(DeletePolicy.UNLINK)
    @OneToMany(mappedBy = "entity3")
    protected Set<Entity4> entity4;

    /**
     * Reading the old value through getEntity2 can trigger a lazy load before the new value is
     * stored.
     */
    public void setEntity2(Entity2 value) {
        Entity2 __oldValue = getEntity2();
        _persistence_set_entity2(value);
        if (!Objects.equals(__oldValue, value)) {
            propertyChanged("entity2", __oldValue, value);
        }
    }

    public Entity2 getEntity2() {
        return _persistence_get_entity2();
    }

    public void setEntity4(Set<Entity4> value) {
        Set<Entity4> __oldValue = getEntity4();
        _persistence_set_entity4(value);
        if (!Objects.equals(__oldValue, value)) {
            propertyChanged("entity4", __oldValue, value);
        }
    }

    public Set<Entity4> getEntity4() {
        return _persistence_get_entity4();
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
     * Transient and excluded from XML so the holder is neither persisted nor marshalled; it is
     * created on first need by _persistence_initialize_entity2_vh.
     */
    @XmlTransient
    @Transient
    protected WeavedAttributeValueHolderInterface _persistence_entity2_vh;

    @Override
    public Object _persistence_post_clone()  {
        super._persistence_post_clone();
        // Each clone receives its own holder copy; a shared holder would let a write to entity2 on
        // one instance show up on the other.
        if (_persistence_entity2_vh != null)  {
            _persistence_entity2_vh = (WeavedAttributeValueHolderInterface)this._persistence_entity2_vh.clone();
        }
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }
    @Override
    public Object _persistence_new(PersistenceObject __objectForDeferredCall) {
        return new Entity3();
    }
    @Override
    public Object _persistence_get(String __name) {
        if (__name == "entity2") { return entity2; }
        if (__name == "name") { return name; }
        if (__name == "entity4") { return entity4; }
        return super._persistence_get(__name);
    }
    @Override
    public void _persistence_set(String __name, Object __value) {
        // Raw field write with no fetch check, no change report and no holder update; the next
        // _persistence_get_entity2 replaces the field with the holder's value.
        if (__name == "entity2") { entity2 = (Entity2)__value; return; }
        if (__name == "name") { name = (String)__value; return; }
        if (__name == "entity4") { entity4 = (Set)__value; return; }
        super._persistence_set(__name, __value);
    }


    /**
     * Only runs when no holder exists yet; it captures the current field value and marks the
     * holder as newly created so the holder getter synchronises it.
     */
    protected void _persistence_initialize_entity2_vh() {
        if (this._persistence_entity2_vh == null)  {
            this._persistence_entity2_vh = new ValueHolder(entity2);
            this._persistence_entity2_vh.setIsNewlyWeavedValueHolder(true);
         }
    }

    public WeavedAttributeValueHolderInterface _persistence_get_entity2_vh() {
        _persistence_initialize_entity2_vh();
        // If the variable is coordinated with its property or it is new, then try to update it.
        if (_persistence_entity2_vh.isCoordinatedWithProperty() || _persistence_entity2_vh.isNewlyWeavedValueHolder()) {
            Entity2 tmpAttribute = this._persistence_get_entity2();
            if (tmpAttribute != _persistence_entity2_vh.getValue())   {
                _persistence_set_entity2(tmpAttribute);
            }
        }
        return _persistence_entity2_vh;
    }

    /**
     * An instantiated holder has its value copied into the field through the setter when the
     * references differ; otherwise the field is cleared so a later read goes through the holder
     * and can load lazily.
     */
    public void _persistence_set_entity2_vh(WeavedAttributeValueHolderInterface entity2_vh) {
        this._persistence_entity2_vh = entity2_vh;
        if (_persistence_entity2_vh.isInstantiated())  {
            Entity2 tmpEntity2Attribute = this._persistence_get_entity2();
            Object tmpEntity2VHValue = this._persistence_entity2_vh.getValue();
            // If the value of the variable is not equal the value of the value holder, then try to update it.
            if (tmpEntity2Attribute !=  tmpEntity2VHValue) {
                _persistence_set_entity2((Entity2) tmpEntity2VHValue);
            }
        } else {
            this.entity2 =  null;
        }
    }

    /**
     * The holder's value wins over the field, and reading it may load the referenced Entity2; the
     * field is overwritten to match.
     */
    public Entity2 _persistence_get_entity2() {
        _persistence_checkFetched("entity2");
        _persistence_initialize_entity2_vh();
        entity2 = (Entity2)_persistence_entity2_vh.getValue();
        return entity2;
    }


    /**
     * The old value comes from the holder rather than the field, so the change reported to
     * EclipseLink is accurate even if the field was stale.
     */
    public void _persistence_set_entity2(Entity2  newValue) {
        _persistence_checkFetchedForSet("entity2");
        _persistence_initialize_entity2_vh();
        this.entity2 = (Entity2) _persistence_entity2_vh.getValue();
        _persistence_propertyChange("entity2", this.entity2, newValue);
        this.entity2 = newValue;
        // Updating the holder last keeps field and holder equal after the write.
        _persistence_entity2_vh.setValue(newValue);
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
    public Set _persistence_get_entity4() {
        _persistence_checkFetched("entity4");
        return this.entity4;
    }
    /**
     * The fetch-group check runs before the change report; the set itself is stored as given.
     */
    public void _persistence_set_entity4(Set  newValue) {
        _persistence_checkFetchedForSet("entity4");
        _persistence_propertyChange("entity4", entity4, newValue);
        this.entity4 = newValue;
    }
}
