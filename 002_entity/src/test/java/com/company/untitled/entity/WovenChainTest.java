/*
 * Runs against the woven entity classes: after checking that Entity2's descriptor is woven, it
 * reads, renames and partially fetches one chain that storeChain stores once for all tests. The
 * tests share that chain through e1 and e4, so a test that changes it restores it, as the rename
 * test puts back "four". Each test takes its EntityManager from freshEntityManager, which clears
 * the shared cache first so that rows, lazy references and fetch groups are read anew.
 */
package com.company.untitled.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.PersistenceUnitUtil;

import org.eclipse.persistence.config.QueryHints;
import org.eclipse.persistence.descriptors.ClassDescriptor;
import org.eclipse.persistence.internal.descriptors.PersistenceObjectAttributeAccessor;
import org.eclipse.persistence.internal.indirection.WeavedObjectBasicIndirectionPolicy;
import org.eclipse.persistence.jpa.JpaCache;
import org.eclipse.persistence.jpa.JpaHelper;
import org.eclipse.persistence.mappings.ForeignReferenceMapping;
import org.eclipse.persistence.queries.FetchGroup;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class WovenChainTest {
    private static EntityManagerFactory factory;
    /**
     * Only their ids are used after storeChain, and the tests load their own copies.
     */
    private static Entity1 e1;
    private static Entity4 e4;

    @BeforeClass
    public static void storeChain() {
        factory = Persistence.createEntityManagerFactory("untitled");
        e1 = new Entity1();
        e1.setName("one");
        Entity2 e2 = new Entity2();
        e2.setName("two");
        e2.setEntity1(e1);
        Entity3 e3 = new Entity3();
        e3.setName("three");
        e3.setEntity2(e2);
        e4 = new Entity4();
        e4.setName("four");
        e4.setEntity3(e3);
        EntityManager em = factory.createEntityManager();
        em.getTransaction().begin();
        em.persist(e1);
        em.persist(e2);
        em.persist(e3);
        em.persist(e4);
        em.getTransaction().commit();
        em.close();
    }

    @AfterClass
    public static void close() {
        factory.close();
    }

    private static EntityManager freshEntityManager() {
        ((JpaCache) factory.getCache()).clear();
        return factory.createEntityManager();
    }

    private static Object id(Object entity) {
        return factory.getPersistenceUnitUtil().getIdentifier(entity);
    }

    @Test
    public void loadsTheChainThroughTheWovenCode() {
        ClassDescriptor descriptor = JpaHelper.getServerSession(factory).getDescriptor(Entity2.class);
        // Attribute change tracking, the woven value-holder indirection on entity1 and the
        // PersistenceObject accessor on name all show that the classes were woven.
        assertTrue(descriptor.getObjectChangePolicy().isAttributeChangeTrackingPolicy());
        assertTrue(((ForeignReferenceMapping) descriptor.getMappingForAttributeName("entity1")).getIndirectionPolicy()
                instanceof WeavedObjectBasicIndirectionPolicy);
        assertTrue(descriptor.getMappingForAttributeName("name").getAttributeAccessor()
                instanceof PersistenceObjectAttributeAccessor);

        EntityManager em = freshEntityManager();
        Entity1 loaded1 = em.find(Entity1.class, id(e1));
        assertEquals("one", loaded1.getName());
        assertEquals(1, loaded1.getEntity2().size());
        Entity2 loaded2 = loaded1.getEntity2().iterator().next();
        assertEquals("two", loaded2.getName());
        // assertSame holds because one EntityManager keeps one instance per row, so the back
        // reference resolves to loaded1 itself.
        assertSame(loaded1, loaded2.getEntity1());
        assertEquals(1, loaded2.getEntity3().size());
        Entity3 loaded3 = loaded2.getEntity3().iterator().next();
        assertEquals("three", loaded3.getName());
        assertEquals(1, loaded3.getEntity4().size());
        Entity4 loaded4 = loaded3.getEntity4().iterator().next();
        assertEquals("four", loaded4.getName());
        assertSame(loaded3, loaded4.getEntity3());
        em.close();
    }

    @Test
    public void changeToALoadedEntityIsCommittedThroughChangeTracking() {
        EntityManager em = freshEntityManager();
        em.getTransaction().begin();
        // Under attribute change tracking the commit writes only what the change listener
        // recorded, so the rename reaches the database only if the setter reports it.
        em.find(Entity4.class, id(e4)).setName("renamed");
        em.getTransaction().commit();
        em.close();

        em = freshEntityManager();
        Entity4 loaded = em.find(Entity4.class, id(e4));
        assertEquals("renamed", loaded.getName());
        em.getTransaction().begin();
        // Restores the name so that tests run later still find "four", whatever order they run in.
        loaded.setName("four");
        em.getTransaction().commit();
        em.close();
    }

    @Test
    public void lazyReferenceAndUnfetchedAttributeLoadOnFirstGet() {
        PersistenceUnitUtil util = factory.getPersistenceUnitUtil();
        EntityManager em = freshEntityManager();
        Entity4 loaded = em.find(Entity4.class, id(e4));
        // entity3 is a lazy reference: find leaves it unloaded, and the first getEntity3
        // instantiates it.
        assertFalse(util.isLoaded(loaded, "entity3"));
        assertEquals("three", loaded.getEntity3().getName());
        assertTrue(util.isLoaded(loaded, "entity3"));

        FetchGroup idOnly = new FetchGroup();
        idOnly.addAttribute("id");
        // With a fetch group of only id, name is left unfetched. The test expects getName to load
        // it on the first call, which StandardEntity's _persistence_checkFetched does for an
        // attribute outside the fetch group.
        Entity1 partial = em.createQuery("select e from untitled$Entity1 e where e.id = :id", Entity1.class)
                .setParameter("id", id(e1)).setHint(QueryHints.FETCH_GROUP, idOnly).getSingleResult();
        assertFalse(util.isLoaded(partial, "name"));
        assertEquals("one", partial.getName());
        assertTrue(util.isLoaded(partial, "name"));
        em.close();
    }

    @Test
    public void setterNotifiesListenersOnlyOnARealChange() {
        Entity3 entity = new Entity3();
        entity.setName("old");
        List<PropertyChangeEvent> events = new ArrayList<>();
        entity.addPropertyChangeListener(events::add);

        // This is a distinct String equal to the current value. The test expects no event, so the
        // setter must compare by equality, not identity, because StandardEntity's propertyChanged
        // itself fires on every call.
        entity.setName(new String("old"));
        assertTrue(events.isEmpty());
        entity.setName("new");
        assertEquals(1, events.size());
        assertEquals("name", events.get(0).getPropertyName());
        assertEquals("old", events.get(0).getOldValue());
        assertEquals("new", events.get(0).getNewValue());
    }

    @Test
    public void shallowCloneGetsItsOwnValueHolderAndNoTrackingState() {
        FetchGroup group = new FetchGroup();
        // Querying with a fetch group, rather than using find, leaves the instance with a non-null
        // fetch group for the check below.
        group.addAttribute("entity3");
        EntityManager em = freshEntityManager();
        Entity4 original = em.createQuery("select e from untitled$Entity4 e where e.id = :id", Entity4.class)
                .setParameter("id", id(e4)).setHint(QueryHints.FETCH_GROUP, group).getSingleResult();
        assertNotNull(original._persistence_getPropertyChangeListener());
        assertNotNull(original._persistence_getFetchGroup());
        assertNotNull(original._persistence_getSession());
        assertNotNull(original._persistence_getId());

        // The copy must not share the entity3 value holder, since instantiating it on one would
        // fill it on both. It must also carry none of the original's listener, fetch group,
        // session or cached id.
        Entity4 copy = (Entity4) original._persistence_shallow_clone();
        assertNotSame(original._persistence_entity3_vh, copy._persistence_entity3_vh);
        assertNull(copy._persistence_getPropertyChangeListener());
        assertNull(copy._persistence_getFetchGroup());
        assertNull(copy._persistence_getSession());
        assertNull(copy._persistence_getId());
        em.close();
    }
}
