/*
 * Third level of the chain: a named entity held by one Entity2 through ENTITY2_ID, owning a set of
 * Entity4 rows that refer back to it. Unlike the levels above, its child collection carries delete
 * rules for both directions.
 */
package com.company.untitled.entity;

import com.haulmont.chile.core.annotations.Composition;
import com.haulmont.chile.core.annotations.NamePattern;
import com.haulmont.cuba.core.entity.StandardEntity;
import com.haulmont.cuba.core.entity.annotation.OnDelete;
import com.haulmont.cuba.core.entity.annotation.OnDeleteInverse;
import com.haulmont.cuba.core.global.DeletePolicy;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@NamePattern("%s|name")
@Table(name = "UNTITLED_ENTITY3")
@Entity(name = "untitled$Entity3")
public class Entity3 extends StandardEntity {
    private static final long serialVersionUID = 7328683932665839508L;

    @Column(name = "NAME")
    protected String name;

    /**
     * A new Entity3 must have this reference set for ENTITY2_ID to be written; adding it only to
     * the parent's set is not persisted.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ENTITY2_ID")
    protected Entity2 entity2;

    public void setEntity2(Entity2 entity2) {
        this.entity2 = entity2;
    }

    public Entity2 getEntity2() {
        return entity2;
    }

    /**
     * OnDelete CASCADE removes the Entity4 rows in this set when this Entity3 is deleted.
     */
    @Composition
    @OnDeleteInverse(DeletePolicy.UNLINK)
    @OnDelete(DeletePolicy.CASCADE)
    @OneToMany(mappedBy = "entity3")
    protected Set<Entity4> entity4;

    public void setEntity4(Set<Entity4> entity4) {
        this.entity4 = entity4;
    }

    public Set<Entity4> getEntity4() {
        return entity4;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }


}
