/*
 * Persistent root of a four-level ownership chain, where Entity1 owns Entity2 rows, which own
 * Entity3 rows, which own Entity4 rows. It holds a name, from which CUBA builds the instance name,
 * and its child set.
 */
package com.company.untitled.entity;

import com.haulmont.chile.core.annotations.Composition;
import com.haulmont.chile.core.annotations.NamePattern;
import com.haulmont.cuba.core.entity.StandardEntity;
import com.haulmont.cuba.core.entity.annotation.OnDelete;
import com.haulmont.cuba.core.global.DeletePolicy;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@NamePattern("%s|name")
@Table(name = "UNTITLED_ENTITY1")
@Entity(name = "untitled$Entity1")
public class Entity1 extends StandardEntity {
    private static final long serialVersionUID = -1018145621634798911L;

    /**
     * The ENTITY1_ID column on Entity2 owns this link, so filling this set alone writes no foreign
     * keys. CASCADE deletes the children along with the parent.
     */
    @Composition
    @OnDelete(DeletePolicy.CASCADE)
    @OneToMany(mappedBy = "entity1")
    protected Set<Entity2> entity2;

    @Column(name = "NAME")
    protected String name;

    public void setEntity2(Set<Entity2> entity2) {
        this.entity2 = entity2;
    }

    public Set<Entity2> getEntity2() {
        return entity2;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }


}
