/*
 * Persists a named record in table UNTITLED_ENTITY1 that owns a set of Entity2 children, built on
 * CUBA's StandardEntity and EclipseLink's persistence hooks. Each public setter reads the old
 * value through its getter and writes through the matching _persistence_set_ method, which runs
 * the fetch-group check and reports the change to EclipseLink. It then raises CUBA's
 * propertyChanged only when the value really differs. The _persistence_get and _persistence_set
 * pair gives EclipseLink raw field access that skips those checks and notifications.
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
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * The instance name shown for this entity is the name attribute formatted through %s.
 */
@NamePattern("%s|name")
@Table(name = "UNTITLED_ENTITY1")
@Entity(name = "untitled$Entity1")
public class Entity1 extends StandardEntity implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking, CubaEnhanced {
    /**
     * Fixed serialization id; changing it stops previously serialized instances from being read
     * back.
     */
    private static final long serialVersionUID = -1018145621634798911L;

    /**
     * Deleting an Entity1 cascades to every Entity2 in this set; the foreign key lives on
     * Entity2.entity1, so this side owns no column.
     */
    @Composition
    @OnDelete(DeletePolicy.CASCADE)
    @OneToMany(mappedBy = "entity1")
    protected Set<Entity2> entity2;

    @Column(name = "NAME")
    protected String name;

    public void setEntity2(Set<Entity2> value) {
        Set<Entity2> __oldValue = getEntity2();
        _persistence_set_entity2(value);
        // Objects.equals decides, so writing an equal set, or null over null, skips
        // propertyChanged even though the persistence setter has already reported the write.
        if (!Objects.equals(__oldValue, value)) {
            propertyChanged("entity2", __oldValue, value);
        }
    }

    public Set<Entity2> getEntity2() {
        return _persistence_get_entity2();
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
     * Clears the copy's listener, fetch group, session and primary key so that it carries none of
     * the original's tracking state or identity.
     */
    @Override
    public Object _persistence_post_clone()  {
        super._persistence_post_clone();
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }
    @Override
    public Object _persistence_new(PersistenceObject __objectForDeferredCall) {
        return new Entity1();
    }
    @Override
    public Object _persistence_get(String __name) {
        if (__name == "entity2") { return entity2; }
        if (__name == "name") { return name; }
        return super._persistence_get(__name);
    }
    @Override
    public void _persistence_set(String __name, Object __value) {
        // Writes the raw field only, with no fetch check or change report; names not listed here
        // go to the superclass.
        if (__name == "entity2") { entity2 = (Set)__value; return; }
        if (__name == "name") { name = (String)__value; return; }
        super._persistence_set(__name, __value);
    }
    public Set _persistence_get_entity2() {
        _persistence_checkFetched("entity2");
        return this.entity2;
    }
    public void _persistence_set_entity2(Set  newValue) {
        _persistence_checkFetchedForSet("entity2");
        _persistence_propertyChange("entity2", entity2, newValue);
        this.entity2 = newValue;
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
}
