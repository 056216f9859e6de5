/*
 * Checks that the unwoven entity classes get plain EclipseLink descriptors, and that a four-level
 * chain stored through its owning references reads back whole. The factory is opened once before
 * all tests and closed after them. The persist helper commits the given entities in an
 * EntityManager of its own and then clears the shared cache, so each later find reads rows from
 * the database rather than the objects the test built.
 */
package com.company.untitled.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.eclipse.persistence.descriptors.ClassDescriptor;
import org.eclipse.persistence.internal.descriptors.PersistenceObjectAttributeAccessor;
import org.eclipse.persistence.jpa.JpaCache;
import org.eclipse.persistence.jpa.JpaHelper;
import org.eclipse.persistence.mappings.ForeignReferenceMapping;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ChainTest {
    private static EntityManagerFactory factory;

    @BeforeClass
    public static void open() {
        factory = Persistence.createEntityManagerFactory("untitled");
    }

    @AfterClass
    public static void close() {
        factory.close();
    }

    private static void persist(Object... entities) {
        EntityManager em = factory.createEntityManager();
        em.getTransaction().begin();
        for (Object entity : entities) {
            em.persist(entity);
        }
        em.getTransaction().commit();
        em.close();
        ((JpaCache) factory.getCache()).clear();
    }

    private static Object id(Object entity) {
        return factory.getPersistenceUnitUtil().getIdentifier(entity);
    }

    @Test
    public void storesTheChainAndLoadsItBack() {
        // These three checks pin down that weaving is off: no attribute change tracking, no
        // indirection on the entity1 reference, and name not read through the PersistenceObject
        // accessor.
        ClassDescriptor descriptor = JpaHelper.getServerSession(factory).getDescriptor(Entity2.class);
        assertFalse(descriptor.getObjectChangePolicy().isAttributeChangeTrackingPolicy());
        assertFalse(((ForeignReferenceMapping) descriptor.getMappingForAttributeName("entity1")).usesIndirection());
        assertFalse(descriptor.getMappingForAttributeName("name").getAttributeAccessor()
                instanceof PersistenceObjectAttributeAccessor);

        Entity1 e1 = new Entity1();
        e1.setName("one");
        Entity2 e2 = new Entity2();
        e2.setName("two");
        // Only the owning reference of each level is set, and the child sets stay unfilled until
        // the chain is read back.
        e2.setEntity1(e1);
        Entity3 e3 = new Entity3();
        e3.setName("three");
        e3.setEntity2(e2);
        Entity4 e4 = new Entity4();
        e4.setName("four");
        e4.setEntity3(e3);
        persist(e1, e2, e3, e4);

        EntityManager em = factory.createEntityManager();
        Entity1 loaded1 = em.find(Entity1.class, id(e1));
        assertEquals("one", loaded1.getName());
        Entity2 loaded2 = loaded1.getEntity2().iterator().next();
        assertEquals(1, loaded1.getEntity2().size());
        assertEquals("two", loaded2.getName());
        Entity3 loaded3 = loaded2.getEntity3().iterator().next();
        assertEquals(1, loaded2.getEntity3().size());
        assertEquals("three", loaded3.getName());
        Entity4 loaded4 = loaded3.getEntity4().iterator().next();
        assertEquals(1, loaded3.getEntity4().size());
        assertEquals("four", loaded4.getName());
        assertEquals(loaded3, loaded4.getEntity3());
        em.close();
    }

    @Test
    public void childOnlyInItsParentsSetIsStoredWithoutTheLink() {
        Entity2 parent = new Entity2();
        parent.setName("parent");
        Entity3 child = new Entity3();
        child.setName("child");
        Set<Entity3> children = new HashSet<>();
        children.add(child);
        parent.setEntity3(children);
        // The child is never given its parent through setEntity2, so the test expects its stored
        // link to be null and the parent's set to come back empty: adding to the set alone writes
        // nothing.
        persist(parent, child);

        EntityManager em = factory.createEntityManager();
        assertNull(em.find(Entity3.class, id(child)).getEntity2());
        assertTrue(em.find(Entity2.class, id(parent)).getEntity3().isEmpty());
        em.close();
    }
}
