/*
 * Middle link between Entity1 and Entity3. It stores a name, a lazily loaded parent Entity1 in the
 * ENTITY1_ID column, and the Entity3 children that point back to it. Deleting an Entity2 cascades
 * to its Entity3 children, and through their own rule on down to Entity4.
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
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@NamePattern("%s|name")
@Table(name = "UNTITLED_ENTITY2")
@Entity(name = "untitled$Entity2")
public class Entity2 extends StandardEntity {
    private static final long serialVersionUID = 5757952999812441346L;

    @Column(name = "NAME")
    protected String name;

    /**
     * Owning side of the Entity1 link, so this field, not Entity1's set, decides the stored
     * ENTITY1_ID value. LAZY keeps the parent from being fetched with each row.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ENTITY1_ID")
    protected Entity1 entity1;

    public void setEntity1(Entity1 entity1) {
        this.entity1 = entity1;
    }

    public Entity1 getEntity1() {
        return entity1;
    }

    @Composition
    @OnDelete(DeletePolicy.CASCADE)
    @OneToMany(mappedBy = "entity2")
    protected Set<Entity3> entity3;

    public void setEntity3(Set<Entity3> entity3) {
        this.entity3 = entity3;
    }

    public Set<Entity3> getEntity3() {
        return entity3;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }


}
