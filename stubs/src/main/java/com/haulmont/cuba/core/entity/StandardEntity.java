/*
 * Stand-in for the CUBA platform: the persistent base of every entity, with an id made when an
 * instance is created and listeners that propertyChanged notifies. It is laid out as EclipseLink's
 * weaving leaves a base class: it keeps the tracking state that the woven subclasses read and
 * write, and gives EclipseLink change tracking, fetch groups, cached primary keys and shallow
 * clones through its interfaces. It does not declare PersistenceObject, since unwoven subclasses
 * extend it too; the woven ones declare it and inherit its _persistence_shallow_clone.
 */
package com.haulmont.cuba.core.entity;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.eclipse.persistence.descriptors.changetracking.ChangeTracker;
import org.eclipse.persistence.internal.descriptors.PersistenceEntity;
import org.eclipse.persistence.internal.identitymaps.CacheKey;
import org.eclipse.persistence.internal.jpa.EntityManagerImpl;
import org.eclipse.persistence.queries.FetchGroup;
import org.eclipse.persistence.queries.FetchGroupTracker;
import org.eclipse.persistence.sessions.Session;

/**
 * In this stub the base declares only an id and tracking state, while CUBA's StandardEntity also
 * carries version, creation, update and soft-delete fields.
 */
@MappedSuperclass
public abstract class StandardEntity implements Serializable, Cloneable, ChangeTracker, FetchGroupTracker,
        PersistenceEntity {
    private static final long serialVersionUID = 1L;

    /**
     * The id here is a String of 36 characters made from a random UUID, while in CUBA it is a UUID
     * inherited from BaseUuidEntity.
     */
    @Id
    @Column(name = "ID", length = 36)
    protected String id = UUID.randomUUID().toString();

    protected transient Collection<PropertyChangeListener> __propertyChangeListeners;

    protected transient PropertyChangeListener _persistence_listener;
    protected transient FetchGroup _persistence_fetchGroup;
    protected transient boolean _persistence_shouldRefreshFetchGroup;
    protected transient Session _persistence_session;
    protected transient Object _persistence_primaryKey;
    protected transient CacheKey _persistence_cacheKey;

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (__propertyChangeListeners == null) {
            __propertyChangeListeners = new ArrayList<>();
        }
        __propertyChangeListeners.add(listener);
    }

    protected void propertyChanged(String name, Object oldValue, Object newValue) {
        if (__propertyChangeListeners != null) {
            PropertyChangeEvent event = new PropertyChangeEvent(this, name, oldValue, newValue);
            for (PropertyChangeListener listener : __propertyChangeListeners) {
                listener.propertyChange(event);
            }
        }
    }

    public Object _persistence_shallow_clone() {
        try {
            return ((StandardEntity) clone())._persistence_post_clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The copy gets no listeners of the original's; the woven subclasses clear EclipseLink's state.
     */
    public Object _persistence_post_clone() {
        __propertyChangeListeners = null;
        return this;
    }

    public Object _persistence_get(String __name) {
        if (__name == "id") { return id; }
        return null;
    }

    public void _persistence_set(String __name, Object __value) {
        if (__name == "id") { id = (String) __value; }
    }

    public void _persistence_propertyChange(String name, Object oldValue, Object newValue) {
        if (_persistence_listener != null && oldValue != newValue) {
            _persistence_listener.propertyChange(new PropertyChangeEvent(this, name, oldValue, newValue));
        }
    }

    @Override
    public PropertyChangeListener _persistence_getPropertyChangeListener() {
        return _persistence_listener;
    }

    @Override
    public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {
        _persistence_listener = listener;
    }

    public void _persistence_checkFetched(String attribute) {
        if (!_persistence_isAttributeFetched(attribute)) {
            EntityManagerImpl.processUnfetchedAttribute(this, attribute);
        }
    }

    public void _persistence_checkFetchedForSet(String attribute) {
        if (!_persistence_isAttributeFetched(attribute)) {
            EntityManagerImpl.processUnfetchedAttributeForSet(this, attribute);
        }
    }

    @Override
    public boolean _persistence_isAttributeFetched(String attribute) {
        return _persistence_fetchGroup == null || _persistence_fetchGroup.containsAttributeInternal(attribute);
    }

    @Override
    public FetchGroup _persistence_getFetchGroup() {
        return _persistence_fetchGroup;
    }

    @Override
    public void _persistence_setFetchGroup(FetchGroup group) {
        _persistence_fetchGroup = group;
    }

    @Override
    public void _persistence_resetFetchGroup() {
    }

    @Override
    public boolean _persistence_shouldRefreshFetchGroup() {
        return _persistence_shouldRefreshFetchGroup;
    }

    @Override
    public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefreshFetchGroup) {
        _persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup;
    }

    @Override
    public Session _persistence_getSession() {
        return _persistence_session;
    }

    @Override
    public void _persistence_setSession(Session session) {
        _persistence_session = session;
    }

    @Override
    public Object _persistence_getId() {
        return _persistence_primaryKey;
    }

    @Override
    public void _persistence_setId(Object primaryKey) {
        _persistence_primaryKey = primaryKey;
    }

    @Override
    public CacheKey _persistence_getCacheKey() {
        return _persistence_cacheKey;
    }

    @Override
    public void _persistence_setCacheKey(CacheKey cacheKey) {
        _persistence_cacheKey = cacheKey;
    }
}
