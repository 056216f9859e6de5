/*
 * Leaf of the chain: a named entity with a lazily fetched reference to the Entity3 that owns it,
 * stored in ENTITY3_ID. It has no children, so its delete rules concern only that one reference.
 */
package com.company.untitled.entity;

import com.haulmont.chile.core.annotations.NamePattern;
import com.haulmont.cuba.core.entity.StandardEntity;
import com.haulmont.cuba.core.entity.annotation.OnDelete;
import com.haulmont.cuba.core.entity.annotation.OnDeleteInverse;
import com.haulmont.cuba.core.global.DeletePolicy;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@NamePattern("%s|name")
@Table(name = "UNTITLED_ENTITY4")
@Entity(name = "untitled$Entity4")
public class Entity4 extends StandardEntity {
    private static final long serialVersionUID = 4324976433403803669L;

    @Column(name = "NAME")
    protected String name;

    /**
     * OnDeleteInverse CASCADE deletes this Entity4 when its Entity3 is deleted. OnDelete UNLINK
     * leaves the Entity3 in place when this Entity4 is deleted.
     */
    @OnDeleteInverse(DeletePolicy.CASCADE)
    @OnDelete(DeletePolicy.UNLINK)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ENTITY3_ID")
    protected Entity3 entity3;

    public void setEntity3(Entity3 entity3) {
        this.entity3 = entity3;
    }

    public Entity3 getEntity3() {
        return entity3;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }


}
